/*
 * Sends the user's push choice from a thread: setParams fills the POST, then start sends it and
 * logs the answer.
 */
package com.alteto.lib.push;

import android.content.Context;

import com.alteto.lib.ad.Parameter;
import com.alteto.lib.httprequest.PostHttp;
import com.alteto.lib.util.ReLog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * 把使用者是否接收推播 ("1" 或 "0") 送到伺服器.
 */
public class PermitPush extends Thread {
	private final Context context;
	/**
	 * Built at construction, so Parameter.permitUrl is read at that moment.
	 */
	private final PostHttp post = new PostHttp(Parameter.permitUrl, new ArrayList<NameValuePair>());

	public PermitPush(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Call once before start, because each call adds another appid, android_id and permit.
	 */
	public void setParams(String isPushPermit) {
		post.addParams("appid", Parameter.app_id);
		post.addParams("android_id", Parameter.getAndroid_id(context));
		post.addParams("permit", isPushPermit);
	}

	@Override
	public void run() {
		try {
			// Failures are only logged, and a connection failure gives an empty answer.
			ReLog.d("PermitPush", "permit sent: " + post.requestStr());
		} catch (Exception e) {
			ReLog.e("PermitPush", "permit e=" + e);
		}
	}
}
