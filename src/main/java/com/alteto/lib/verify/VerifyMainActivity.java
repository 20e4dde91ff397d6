/*
 * Locks the screen to portrait and removes the window title. It builds a white RelativeLayout
 * holding one full-size FrameLayout with id 9 and registers that frame as the place where
 * fragments are shown. It initialises CouponImageTool and then installs either CouponsListFragment
 * or ConfirmCouponsFragment as the root, chosen by the "root" intent extra. Activity results are
 * passed on to the fragment that getTopFragment returns.
 */
package com.alteto.lib.verify;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alteto.lib.ad.HodoAdApplication;
import com.alteto.lib.util.CouponImageTool;
import com.alteto.lib.util.ReLog;

public class VerifyMainActivity extends VerifyNavigationActivity {

	private static String TAG = "VerifyMainActicvity";

	private int counterA = 0;
	private int counterB = 0;
	RelativeLayout rootLayout;
	FrameLayout fragmentContainer;
	HodoAdApplication mApplication;
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
       ReLog.d(TAG, "onActivityResult");
       // The same request and result codes go to the top fragment after the activity's own
       // handling.
       getTopFragment().onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ReLog.d(TAG, "VerifyMainActicvity onCreate");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Android requires window features to be requested before setContentView, which runs
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The application object is passed to both root fragments, whose constructors cast it to
		// HodoAdApplication.
		mApplication = (HodoAdApplication)getApplicationContext();
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.WHITE);
		fragmentContainer = new FrameLayout(this);
		fragmentContainer.setBackgroundColor(Color.GRAY);
		RelativeLayout.LayoutParams fragmentParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The container takes its id from the static FragmentDisplayViewId, so it is 9 unless that
		// field is changed before onCreate.
		fragmentContainer.setId(FragmentDisplayViewId);
		rootLayout.addView(fragmentContainer, fragmentParam);
		setContentView(rootLayout);
		// The container's id is registered only after the container is part of the content view.
		setFragmentDisplayViewId(fragmentContainer.getId());
		CouponImageTool.Init(this);
		
		BaseFragment baseFragment;
		// ConfirmCouponsFragment is the first screen shown, or the coupon grid with the extra root=coupons.
		if ("coupons".equals(getIntent().getStringExtra("root"))) {
			baseFragment = new CouponsListFragment(mApplication);
		} else {
			baseFragment = new ConfirmCouponsFragment(mApplication);
		}
		topFragment = baseFragment;
		setRootFragment(baseFragment);
	}
	
	/**
	 * A mutable static field, so every instance of this activity shares it.
	 */
	public static int FragmentDisplayViewId = 9;
	 
	private BaseFragment topFragment;
}
