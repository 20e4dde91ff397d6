/*
 * Subclass of the SDK's PostHttp whose requestStr turns an IOException into a logged error and an
 * empty answer.
 */
package com.alteto.lib.httprequest;

import com.alteto.lib.util.ReLog;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 以表單 POST 送出參數, 與 SDK 的相同; 連線失敗時回應為空字串.
 */
public class PostHttp extends com.alteto.unit.PostHttp {
	public PostHttp(String url, List<NameValuePair> params) {
		super(url, params);
	}

	@Override
	public String requestStr() {
		try {
			return super.requestStr();
		} catch (IOException e) {
			ReLog.e("PostHttp", "request e=" + e);
			// Callers treat "" as a failed request; other exceptions still propagate.
			return "";
		}
	}
}
