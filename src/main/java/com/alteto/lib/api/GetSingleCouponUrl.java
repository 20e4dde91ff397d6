/*
 * Asks the server for one coupon's page URL. Call setParams before starting the thread so that
 * mdse_id is sent.
 */
package com.alteto.lib.api;

import android.content.Context;

import com.alteto.lib.ad.Parameter;
import com.alteto.lib.httprequest.GetData;

import org.json.JSONObject;

/**
 * 取得一張優惠券的網頁網址.
 */
public class GetSingleCouponUrl extends GetData {
	public String url = "";

	public GetSingleCouponUrl(Context context) {
		super(context, Parameter.couponUrl);
	}

	public void setParams(String mdseId) {
		addParams("mdse_id", mdseId);
	}

	@Override
	protected void parse(JSONObject answer) throws Exception {
		// getString throws when "url" is absent, so GetData reports failure and url stays "".
		url = answer.getString("url");
	}
}
