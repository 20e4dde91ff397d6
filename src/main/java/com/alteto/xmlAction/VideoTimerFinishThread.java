/*
 * Calls the given timer's finish method on a thread of its own.
 */
package com.alteto.xmlAction;

final class VideoTimerFinishThread extends Thread {
	final VideoTimmer timer;

	VideoTimerFinishThread(VideoTimmer timer) {
		this.timer = timer;

	}

	@Override
	public final void run() {

		timer.finish();

	}

}
