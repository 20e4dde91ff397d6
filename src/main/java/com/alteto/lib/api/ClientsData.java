/*
 * One row of the reserved or history list, copied field by field from a JSON object.
 */
package com.alteto.lib.api;

import org.json.JSONObject;

/**
 * 預約或已兌換清單的一列.
 */
public class ClientsData {
	public String goodsName = "";
	public String mdse_price = "";
	public String original_mdse_price = "";
	/** 商品圖 */
	public String url = "";
	public String goods_id = "";
	public String store_id = "";

	/**
	 * optString gives "" for a missing key, so every field holds a string after construction.
	 */
	ClientsData(JSONObject row) {
		goodsName = row.optString("goodsName");
		mdse_price = row.optString("mdse_price");
		original_mdse_price = row.optString("original_mdse_price");
		url = row.optString("url");
		goods_id = row.optString("goods_id");
		store_id = row.optString("store_id");
	}
}
