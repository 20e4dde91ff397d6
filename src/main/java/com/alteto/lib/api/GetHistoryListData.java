/*
 * Same request and parsing as GetClientsListData, sent to the history list URL.
 */
package com.alteto.lib.api;

import android.content.Context;

import com.alteto.lib.ad.Parameter;

/**
 * 取得已完成兌換的清單.
 */
public class GetHistoryListData extends GetClientsListData {
	public GetHistoryListData(Context context) {
		super(context, Parameter.historyListUrl);
	}
}
