/*
 * Request whose answer's "data" array becomes ClientsData rows. GetData runs the request and calls
 * parse only when error_code is "000".
 */
package com.alteto.lib.api;

import android.content.Context;

import com.alteto.lib.ad.Parameter;
import com.alteto.lib.httprequest.GetData;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 取得預約兌換的清單.
 */
public class GetClientsListData extends GetData {
	public Vector<ClientsData> clientsDataList = new Vector<ClientsData>();

	public GetClientsListData(Context context) {
		this(context, Parameter.reservedListUrl);
	}

	/**
	 * Lets GetHistoryListData reuse this parsing with another URL.
	 */
	GetClientsListData(Context context, String url) {
		super(context, url);
	}

	@Override
	protected void parse(JSONObject answer) throws Exception {
		// A missing "data" array throws, and GetData turns that into error_code "999"; an empty
		// array leaves the list empty.
		JSONArray rows = answer.getJSONArray("data");
		for (int i = 0; i < rows.length(); i++) {
			clientsDataList.add(new ClientsData(rows.getJSONObject(i)));
		}
	}
}
