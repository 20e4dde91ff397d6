/*
 * Replaces BaseFragment's onCreateView, so there is no title bar. Its view is a
 * CouponWebViewLayout, and creating it shows progress and starts a GetSingleCouponUrl request for
 * mdse_id. When the base canvas runs, canvasHandler loads the returned url into the web layout and
 * closes the dialog. Callers set the public fields before the view is created.
 */
package com.alteto.lib.verify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alteto.lib.api.GetSingleCouponUrl;
import com.alteto.lib.util.ReLog;

/**
 * Shows a single coupon page in a web view **/
public class CouponsWebviewFragment extends BaseFragment{
	String TAG = "CouponsWebviewFragment";
	
	/**
	 * Created in onCreateView, so canvasHandler depends on the view already existing.
	 */
	public CouponWebViewLayout webLayout;
	GetSingleCouponUrl couponUrlRequest;
	
	/**
	 * When true, onCreateView also calls addCouponParams, which adds nothing in this class.
	 */
	public Boolean isCoupon = false;
	public String store_id = "";
	public String boss = "";
	public String device_token = "";
	public String ticket_id = "";
	public String user_id = "";
	public String user_email = "";
	public String latitude = "";
	public String longitude = "";
	public String mdse_id = ""; //goods_id
	
	public void addCouponParams() {
		
		
	}
	@Override
	public void canvasHandler() {
		super.canvasHandler();
		// Loads the address that the finished request stored in its url field.
		webLayout.loadUrl(couponUrlRequest.url);
		dismissProgress();
	}

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ReLog.d(TAG, "onCreateView");
		showProgress();
		
		webLayout = new CouponWebViewLayout(getActivity());
		android.view.ViewGroup.LayoutParams webLP = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webLayout.setLayoutParams(webLP);
		couponUrlRequest = new GetSingleCouponUrl(getActivity());
		// mdse_id must be set before the view is created, because it is read only here.
		couponUrlRequest.setParams(mdse_id);
		if (isCoupon) {
			addCouponParams();
		}
		couponUrlRequest.setListener(this);
		couponUrlRequest.start();
		
		return webLayout;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
