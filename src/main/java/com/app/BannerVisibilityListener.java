package com.app;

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
		// 8 is View.GONE, so a failed load takes no layout space.
		activity.frontCoverView.setVisibility(8);
	}

	@Override
	public final void onGetBanner() {
		// 0 is View.VISIBLE, shown only once a banner has arrived.
		activity.frontCoverView.setVisibility(0);
	}

	final HodoADActivity activity;
}
