/*
 * Dialog button handler that closes its dialog by cancelling it, which also fires any cancel
 * listener set on that dialog.
 */
package com.alteto.lib.verify;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
		
		final VerifyNavigationActivity activity;
		
		CancelClickListener(VerifyNavigationActivity activity) {
		
			this.activity = activity;
		}
		
		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			dialog.cancel();
		}
	}
