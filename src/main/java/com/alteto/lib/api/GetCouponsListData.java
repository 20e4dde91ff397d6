/*
 * Requests the coupon list. GetData calls parse only after a "000" answer, and each object in
 * "data" becomes one CouponsData, kept in order.
 */
package com.alteto.lib.api;

import android.content.Context;

import com.alteto.lib.ad.Parameter;
import com.alteto.lib.httprequest.GetData;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 取得優惠券清單.
 */
public class GetCouponsListData extends GetData {
	public Vector<CouponsData> couponsDataList = new Vector<CouponsData>();

	public GetCouponsListData(Context context) {
		super(context, Parameter.couponsListUrl);
	}

	@Override
	protected void parse(JSONObject answer) throws Exception {
		// If "data" is missing, the exception reaches GetData, which reports failure with "999".
		JSONArray rows = answer.getJSONArray("data");
		for (int i = 0; i < rows.length(); i++) {
			couponsDataList.add(new CouponsData(rows.getJSONObject(i)));
		}
	}
}
