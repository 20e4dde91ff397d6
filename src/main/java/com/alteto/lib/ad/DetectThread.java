/*
 * On its own thread, builds a request to Parameter.detectUrl with the app id and the application's
 * detectMessage, then logs the request string or the error.
 */
package com.alteto.lib.ad;

import com.alteto.lib.httprequest.PostHttp;
import com.alteto.lib.util.ReLog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * Sends the application's detect message to the server (test mode only).
 */
final class DetectThread extends Thread {
	final HodoAdApplication application;

	DetectThread(HodoAdApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		try {
			// Any failure is caught and logged, so the thread simply ends.
			PostHttp post = new PostHttp(Parameter.detectUrl, new ArrayList<NameValuePair>());
			post.addParams("appid", Parameter.app_id);
			post.addParams("message", application.detectMessage);
			ReLog.d("HodoAdApplication", "detect message sent: " + post.requestStr());
		} catch (Exception e) {
			ReLog.e("HodoAdApplication", "detect message e=" + e);
		}
	}
}
