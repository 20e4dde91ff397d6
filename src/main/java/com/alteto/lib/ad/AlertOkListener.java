/*
 * Dismisses the dialog it is attached to when its button is pressed.
 */
package com.alteto.lib.ad;

import android.content.DialogInterface;

/**
 * OK of LikeCmd's alert: closes it.
 */
final class AlertOkListener implements DialogInterface.OnClickListener {
	final LikeCmd cmd;

	AlertOkListener(LikeCmd cmd) {
		this.cmd = cmd;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
