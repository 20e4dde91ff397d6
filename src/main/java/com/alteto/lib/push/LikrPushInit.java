/*
 * Thread that sends the push setup request. setParams must run before start, because run uses the
 * post it builds. The listener is told only when the answer is non-empty, and it is called on this
 * thread.
 */
package com.alteto.lib.push;

import android.content.Context;

import com.alteto.lib.ad.Parameter;
import com.alteto.lib.httprequest.PostHttp;
import com.alteto.lib.listener.LikrPushListener;
import com.alteto.lib.util.ReLog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * 推播的初始設定: 向伺服器登記此 app, 伺服器有回應時才通知 listener.
 */
public class LikrPushInit extends Thread {
	private final Context context;
	private PostHttp post;
	private LikrPushListener listener;

	public LikrPushInit(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setParams() {
		// The URL and parameters are taken when this runs, so Parameter.app_id must be set first.
		post = new PostHttp(Parameter.pushInitUrl, new ArrayList<NameValuePair>());
		post.addParams("appid", Parameter.app_id);
		post.addParams("package", context.getPackageName());
		post.addParams("android_id", Parameter.getAndroid_id(context));
	}

	public void setListener(LikrPushListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			String answer = post.requestStr();
			ReLog.d("LikrPushInit", "push init: " + answer);
			// PostHttp gives "" after a connection failure, so only a non-empty answer counts as
			// success; the answer's content is not checked.
			if (listener != null && answer.length() > 0) {
				listener.onSetLikrPushSuccess();
			}
		} catch (Exception e) {
			ReLog.e("LikrPushInit", "push init e=" + e);
		}
	}
}
