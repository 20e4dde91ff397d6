/*
 * One cell of the coupon list, read from one object of the server's data array.
 */
package com.alteto.lib.api;

import org.json.JSONObject;

/**
 * 優惠券清單的一格.
 */
public class CouponsData {
	public String mdse_id = "";
	public String cover_title = "";
	public String mdse_price = "";
	public String original_mdse_price = "";
	public String img_url = "";

	/**
	 * Missing keys become "" through optString.
	 */
	CouponsData(JSONObject row) {
		mdse_id = row.optString("mdse_id");
		cover_title = row.optString("cover_title");
		mdse_price = row.optString("mdse_price");
		original_mdse_price = row.optString("original_mdse_price");
		img_url = row.optString("img_url");
	}
}
