/*
 * Runnable that sends the application's current targetBeacon to sendBeaconInfo again.
 */
package com.alteto.lib.ad;

import com.alteto.lib.util.ReLog;

/**
 * Asks the server again for the target beacon.
 */
final class RequestThread implements Runnable {
	final HodoAdApplication application;

	RequestThread(HodoAdApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		// targetBeacon is read when run executes, not when the runnable is built, and any
		// exception is logged rather than rethrown.
		try {
			application.sendBeaconInfo(application.targetBeacon);
		} catch (Exception e) {
			ReLog.e("HodoAdApplication", "request e=" + e);
		}
	}
}
