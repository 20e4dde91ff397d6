package com.app;

import android.view.View;

import com.alteto.listener.HodoADListener;
import com.alteto.unit.ReLog;

final class BannerVisibilityListener
  implements HodoADListener
{
	BannerVisibilityListener(HodoADActivity hodoADActivity) {
		activity = hodoADActivity;
	}

	@Override
	public final void onBannerChange() {
	}

	@Override
	public final void onFailed(String message) {
		ReLog.d(HodoADActivity.TAG, "FrontCoverView onFailed msg="+message);
		// Gone, so a failed load takes no layout space.
		activity.frontCoverView.setVisibility(View.GONE);
	}

	@Override
	public final void onGetBanner() {
		// Shown only once a banner has arrived.
		activity.frontCoverView.setVisibility(View.VISIBLE);
	}

	final HodoADActivity activity;
}
