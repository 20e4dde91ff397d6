/*
 * Base request thread. The constructor adds appid and android_id, and subclasses or callers add
 * more parameters. start() then posts them, reads a JSON answer and calls parse only on success.
 * The outcome goes to the listener on the main thread, so setListener should be called before
 * start.
 */
package com.alteto.lib.httprequest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alteto.lib.ad.Parameter;
import com.alteto.lib.util.ReLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 向伺服器請求資料的執行緒: POST 參數, 讀回 JSON (error_code "000" 為成功, alert_msg 為訊息),
 * 由子類別取出資料, 再於主執行緒交給 listener.
 */
public class GetData extends Thread {
	/**
	 * After run, holds the server's code, or "999" after any exception.
	 */
	public String error_code = "";
	public String alert_msg = "";
	protected final String url;
	protected final List<NameValuePair> params = new ArrayList<NameValuePair>();
	private GetDataListener listener;

	/** A request to url that names this app and device. */
	public GetData(Context context, String url) {
		this.url = url;
		addParams("appid", Parameter.app_id);
		addParams("android_id", Parameter.getAndroid_id(context));
	}

	public void setListener(GetDataListener listener) {
		this.listener = listener;
	}

	public void addParams(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	/** Reads the answer's data; subclasses fill their fields. */
	protected void parse(JSONObject answer) throws Exception {
	}

	@Override
	public void run() {
		boolean ok;
		try {
			// PostHttp returns "" when the connection fails, and new JSONObject("") throws, so
			// that case ends in the catch.
			JSONObject answer = new JSONObject(new PostHttp(url, params).requestStr());
			error_code = answer.optString("error_code");
			alert_msg = answer.optString("alert_msg");
			// Any code other than "000" is a failure without an exception, and alert_msg keeps the
			// server's text.
			ok = error_code.equals("000");
			if (ok) {
				parse(answer);
			}
		} catch (Exception e) {
			ReLog.e("GetData", url + " e=" + e);
			// Exceptions thrown by parse land here too, so a "000" code is replaced with "999".
			error_code = "999";
			alert_msg = "\u9023\u7dda\u932f\u8aa4";
			ok = false;
		}
		final boolean success = ok;
		// A new Handler on the main looper for each run, so both listener calls happen on the main
		// thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// With no listener, the outcome stays only in the fields.
				if (listener == null) {
					return;
				}
				if (success) {
					listener.onGetData(GetData.this);
				} else {
					listener.onFailed(GetData.this);
				}
			}
		});
	}
}
