/*
 * Swaps the fragment's progress dialog for an alert that shows the given message. It needs a
 * non-null progressDialog and an attached fragment, because getActivity supplies the alert's
 * context.
 */
package com.alteto.lib.verify;

import android.app.AlertDialog;

final class ShowMessageRunnable implements Runnable {
	
	private final String message;
	final BaseFragment fragment  ;
	
	ShowMessageRunnable(BaseFragment fragment,String message) {
		this.fragment = fragment ; 
		this.message = message;
	}
	
	@Override
	public final void run() {
		fragment.progressDialog.dismiss();
		AlertDialog alertDialog = new AlertDialog.Builder(fragment.getActivity())
		.setMessage(message
			)
			.create();
			alertDialog.show();
	}
}
