/*
 * Click handler that asks the activity's front-cover ad view for a new ad, using the same
 * "android3" argument as the banner.
 */
package com.app;

import android.view.View;

final class RefreshClickListener
  implements android.view.View.OnClickListener
{
	RefreshClickListener(HodoADActivity hodoADActivity) {
		activity = hodoADActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.frontCoverView.requestAD("android3");
	}

	final HodoADActivity activity;
}
