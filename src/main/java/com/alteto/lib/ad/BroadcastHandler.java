/*
 * Handles the "enable" broadcasts exchanged between apps using this library, calling into
 * HodoAdApplication's static helpers. Other STATE values are only logged.
 */
package com.alteto.lib.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alteto.lib.util.ReLog;

/**
 * Decides which app of several with this library detects beacons. Each app announces itself once
 * a process ("enable" with its PACKAGE): the first announcement an app hears starts its detection;
 * one from another app lets this app announce itself again at its next start. An app that claims
 * the detection (setMainDetect, "enable" without PACKAGE) detects, and the others stop.
 */
final class BroadcastHandler extends BroadcastReceiver {
	final HodoAdApplication application;

	BroadcastHandler(HodoAdApplication application) {
		this.application = application;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = intent.getStringExtra("PACKAGE");
		ReLog.d("HodoBroadcast", "received " + intent.getStringExtra("STATE") + " from " + packageName);
		if (!"enable".equals(intent.getStringExtra("STATE"))) {
			return;
		}
		// Before this process is initialized, any enable message starts its detection.
		if (!Parameter.isInitialized) {
			HodoAdApplication.initializeDetect(application);
		} else if (packageName == null) {
			// A claim without PACKAGE: the app whose mainDetecting flag is set enables its
			// detection again, and every other app pauses and clears its claim.
			if (application.mainDetecting) {
				HodoAdApplication.enableMainDetect(application);
			} else {
				application.pauseDetect();
				HodoAdApplication.clearMainDetect(application);
			}
		} else if (!packageName.equals(application.getPackageName())) {
			// An app's own announcement coming back is ignored; only one from another app resets
			// the sent flag.
			HodoAdApplication.resetBroadcastSent();
		}
	}
}
