/*
 * Loads a coupon list as soon as its view is created and shows it as a two-column grid below the
 * title. When the error_code is "000", canvas rebuilds the grid and adapter from couponsDataList
 * and replaces any earlier grid. Tapping a cell opens a CouponsWebviewFragment for that coupon's
 * mdse_id through VerifyMainActivity. The same static Parameter.isOpenedCouponList flag used by
 * the reserved list reloads the data on resumes after the first one that follows onDestroyView.
 */
package com.alteto.lib.verify;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alteto.lib.ad.HodoAdApplication;
import com.alteto.lib.ad.Parameter;
import com.alteto.lib.api.CouponsData;
import com.alteto.lib.api.GetCouponsListData;
import com.alteto.lib.couponview.CouponsListAdapter;
import com.alteto.lib.httprequest.GetData;
import com.alteto.lib.util.ReLog;
import com.alteto.lib.verify.frontcover.FrontCoverView;

/**
 * The coupons list **/
public class CouponsListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	String TAG = "CouponsListFragment";
	private FrontCoverView frontCover;
	private Handler mHandler = new Handler();
	HodoAdApplication mApplication;

	GridView gridView;
	CouponsListAdapter couponsAdapter;
	
	GetCouponsListData couponsListData;
	/**
	 * Returns 0 when no string resource has this name or when the lookup throws.
	 */
	private static int getStringResourceId(Context context, String aString) {
		  String packageName = context.getApplicationContext().getPackageName();
		  int resId = 0;
		  try {
		    resId=context.getResources().getIdentifier(packageName+":string/"+aString, null, null);
		  } catch(Exception e) {
		    e.printStackTrace();
		  }
		  return resId;
	}
	
	/**
	 * The cast throws unless the context is the HodoAdApplication instance.
	 */
	public CouponsListFragment(Context context) {
		super();
		mApplication = (HodoAdApplication)context;
	}
	
	@Override
	public void canvas(LinearLayout linearLayout, GetData getData) {
		ReLog.d(TAG, "canvas in CouponsListFragment");
		ReLog.d(TAG, "canvas data size=" + couponsListData.couponsDataList.size());
		
		//update title 
		Context ctxContext = getActivity().getApplicationContext();
		// This stays the title when app_name does not resolve to a resource.
		String title = "Default Title";
		int appNameId = getStringResourceId(ctxContext, "app_name");
		if (appNameId != 0) {
			title = ctxContext.getResources().getString(appNameId);
		}
		setTitle(title, true);
		if (getData.error_code.equals("000")) {
			ReLog.d(TAG, "SUCCESS");
			
			//init list
			if (gridView != null) linearLayout.removeView(gridView);

			couponsAdapter = new CouponsListAdapter(mApplication);
			couponsAdapter.setData(couponsListData.couponsDataList);
			gridView = new GridView(mApplication);
			AbsListView.LayoutParams gridParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
			// These padding and spacing values are raw pixels, not dp, so their visual size varies
			// with screen density.
			gridView.setPadding(15, 15, 15, 15);
			
			// The columns are fixed at two, and STRETCH_COLUMN_WIDTH widens them to fill the row.
			gridView.setNumColumns(2);
			gridView.setColumnWidth(GridView.AUTO_FIT);
			gridView.setVerticalSpacing(10);
			gridView.setHorizontalSpacing(20);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH); 
			gridView.setOnItemClickListener(this);
			gridView.setAdapter(couponsAdapter);
			linearLayout.addView(gridView);
		}
	}

	
	@Override
	public void onCreatFragmentView(LinearLayout linearLayout) {
	    ReLog.d(TAG, "onCreatFragmentView in GoodsListFragment");
		// The request starts while the view is being built, during onCreateView, so the progress
		// dialog appears before the view is returned.
		requestCouponsListData();
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ReLog.d(TAG, "onCreate");

	}
	
	@Override
	public void onDestroyView() {
		ReLog.d(TAG, "onDestroyView in CouposnListFragment");
		Parameter.isOpenedCouponList = false;
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
		ReLog.d(TAG, "click arg2=" + arg2);
		int select = -1;
		if (frontCover != null) {
			// When a front cover view exists it occupies position 0, so a tap at position 1 maps
			// to index 0.
			select = arg2 - 1; //first item is the frontCover View
		}else{
			select = arg2;
		}
		CouponsData couponsData = couponsListData.couponsDataList.get(select);
		ReLog.i(TAG, "select=" + select);
		ReLog.d(TAG, "goods_id=" + couponsData.mdse_id);
		ReLog.d(TAG, "goodsName=" + couponsData.cover_title);
		VerifyMainActivity gma = (VerifyMainActivity)getActivity();
		CouponsWebviewFragment cwbf = new CouponsWebviewFragment();
		cwbf.mdse_id = couponsData.mdse_id;
		// Only mdse_id is passed, so the web fragment's store_id stays empty.
		gma.addFragmentOnView(cwbf);
	}

	
	@Override
	public void onResume() {
		ReLog.d(TAG, "onResume in CouponsListFragment");
		super.onResume();
		ReLog.d(TAG, "isOpenedList=" + Parameter.isOpenedCouponList);
		
		// The flag is true only on resumes after the first since onDestroyView, and each of those
		// resumes reloads the list.
		if (Parameter.isOpenedCouponList) {
			requestCouponsListData();
		}
		Parameter.isOpenedCouponList = true;
	}
	
	public void requestCouponsListData() {
		ReLog.d(TAG, "do request");
		showProgress();
		couponsListData = new GetCouponsListData(getActivity().getApplicationContext());
		couponsListData.setListener(this);
		couponsListData.start();
	}
}
