/*
 * Dialog button handler that finishes the stored activity, whichever dialog or button raised the
 * click.
 */
package com.alteto.lib.verify;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
		
		final VerifyNavigationActivity activity;
		
		FinishClickListener(VerifyNavigationActivity activity) {
		
			this.activity = activity;
		}
		
		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			 activity.finish();
		}
	}
