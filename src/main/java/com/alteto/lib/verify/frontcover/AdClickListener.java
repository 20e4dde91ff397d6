/*
 * Click handler for one front-cover page. It reads the FrontCoverData at its index, logs that
 * entry's action and params, and pushes a new CouponsWebviewFragment carrying the entry's mdse_id
 * onto the activity's fragment stack.
 */
package com.alteto.lib.verify.frontcover;

import android.util.Log;
import android.view.View;

import com.alteto.lib.verify.CouponsWebviewFragment;
import com.alteto.lib.verify.VerifyMainActivity;

/**
 * 針對廣告跳轉
 *
 */
final class AdClickListener implements View.OnClickListener {

	final SetPageView pageView;

	/**
	 * Position in the data vector, not the pager page, so a wrap-around copy page opens the same
	 * item as the real page.
	 */
	private final int index;

	private VerifyMainActivity activity;

	AdClickListener(SetPageView pageView, int index) {
		this.pageView = pageView;
		this.index = index;
		// The page view's context must be a VerifyMainActivity, or this cast throws when the
		// listener is built.
		this.activity = (VerifyMainActivity)pageView.context;
	}

	@Override
	public final void onClick(final View view) {
		Log.w("FrontCoverView", "onClick");
		Log.w("params","action=" + ((FrontCoverData) pageView.data.get(index)).action);
		Log.w("params","params=" + ((FrontCoverData) pageView.data.get(index)).params);
		
		CouponsWebviewFragment fragment = new CouponsWebviewFragment();
		fragment.mdse_id=((FrontCoverData) pageView.data.get(index)).mdse_id;
		// The push records a back stack entry, so the back key returns to the cover pages.
		activity.pushFragmentOnView(fragment);
		
	}
}
