/*
 * The application's listener for push setup. On success it only writes a debug line with the
 * current Parameter.app_id.
 */
package com.alteto.lib.ad;

import com.alteto.lib.listener.LikrPushListener;
import com.alteto.lib.util.ReLog;

/**
 * The application's push listener: logs that push is set up.
 */
final class PushInitListener implements LikrPushListener {
	final HodoAdApplication application;

	PushInitListener(HodoAdApplication application) {
		this.application = application;
	}

	@Override
	public void onSetLikrPushSuccess() {
		ReLog.d("HodoAdApplication", "LikrPush ready, appid=" + Parameter.app_id);
	}
}
