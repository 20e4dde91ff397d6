/*
 * A background thread that posts a video-click report for one action to Parameter.actionClick,
 * with the controller's params, bid zero and the given play time. It then logs the sent parameters
 * and the server's reply.
 */
package com.alteto.xmlAction;

import com.alteto.unit.Parameter;
import com.alteto.unit.PostHttp;
import com.alteto.unit.ReLog;

final class VideoClickThread extends Thread {
	private final int playTime;
	private final ActionData data;
	final ActionController controller;

	VideoClickThread(ActionController controller, ActionData data,
					  int playTime) {
		this.controller = controller;
		this.data = data;
		this.playTime = playTime;
	}

	@Override
	public final void run() {
		try {

			ReLog.d("xmlAction", "action id=" + data.getActionid());
			ReLog.d("xmlAction", "Parameter.actionClick="
					+ Parameter.actionClick);
			PostHttp post = new PostHttp(Parameter.actionClick,
					controller.params);
			post.addParams("actiontype", "video_click");
			post.addParams("adid", controller.adid);
			post.addParams("actionid", data.getActionid());
			post.addParams("bid", "0");
			// The int is turned into a decimal string by concatenation, so 1500 is sent as "1500".
			post.addParams("play_time", playTime + "");
			// requestStr runs on this thread, so the network wait does not block the caller that
			// started it.
			String result = post.requestStr();
			ReLog.d("xmlAction", "video_click getParams=" + post.getParams());
			ReLog.w("xmlAction", "result video_click" + result);
		} catch (Exception e) {

			ReLog.e("xmlAction", "video_click:" + e);
		}
	}

}
