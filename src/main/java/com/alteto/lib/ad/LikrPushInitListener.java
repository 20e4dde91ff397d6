/*
 * When push setup succeeds, stores "likrInit" = "true" in the library's preferences and then
 * passes the event on to the application's pushListener.
 */
package com.alteto.lib.ad;

import com.alteto.lib.listener.LikrPushListener;
import com.alteto.lib.util.SaveData;

/**
 * The push init succeeded: it is saved, so later starts skip it, and the application is told.
 */
final class LikrPushInitListener implements LikrPushListener {
	final HodoAdApplication application;

	LikrPushInitListener(HodoAdApplication application) {
		this.application = application;
	}

	@Override
	public void onSetLikrPushSuccess() {
		SaveData.saveSetting_Preference(application.getApplicationContext(), "likrInit", "true");
		// pushListener may be null, and the flag is saved either way.
		if (application.pushListener != null) {
			application.pushListener.onSetLikrPushSuccess();
		}
	}
}
