/*
 * Click handler for the refusing button of the push permission dialog: it records the refusal
 * through the application's setIsPushPermit(false) and then closes the dialog.
 */
package com.alteto.lib.ad;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The push permission dialog's answer: push is refused.
 */
final class PermitNegativeListener implements DialogInterface.OnClickListener {
	final HodoAdApplication application;
	final Activity activity;

	PermitNegativeListener(HodoAdApplication application, Activity activity) {
		this.application = application;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		application.setIsPushPermit(false);
		dialog.dismiss();
	}
}
