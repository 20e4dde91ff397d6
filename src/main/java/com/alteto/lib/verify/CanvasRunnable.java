/*
 * Defers a call to the fragment's canvas method, with its fragmentView and the captured GetData,
 * until this runnable is run.
 */
package com.alteto.lib.verify;

import com.alteto.lib.httprequest.GetData;

final class CanvasRunnable implements Runnable {

	final BaseFragment fragment;

	private final GetData data;

	CanvasRunnable(BaseFragment fragment, GetData data) {
		this.fragment = fragment;
		this.data = data;
	}

	@Override
	public final void run() {
		fragment.canvas(fragment.fragmentView, data);
	}
}
