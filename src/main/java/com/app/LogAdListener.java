/*
 * Ad listener that only logs each of the three ad callbacks at error level under the "HodoOnceAd"
 * tag.
 */
package com.app;

import com.alteto.listener.HodoADListener;
import com.alteto.unit.ReLog;

final class LogAdListener implements HodoADListener
{
	LogAdListener(HodoADActivity hodoADActivity) {
		activity = hodoADActivity;
	}

	@Override
	public final void onBannerChange() {
		ReLog.e("HodoOnceAd", "onBannerChange");
	}

	@Override
	public final void onFailed(String message) {
		ReLog.e("HodoOnceAd", "onFailed " + message);
	}

	@Override
	public final void onGetBanner() {
		ReLog.e("HodoOnceAd", "onGetBanner");
	}

	final HodoADActivity activity;
}
