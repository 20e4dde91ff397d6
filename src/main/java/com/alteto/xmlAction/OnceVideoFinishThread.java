/*
 * A background thread that posts a video-finish report to a URL the caller passes in, rather than
 * Parameter.actionClick. It sends the given play time with bid fixed at zero.
 */
package com.alteto.xmlAction;

import com.alteto.unit.PostHttp;
import com.alteto.unit.ReLog;

final class OnceVideoFinishThread extends Thread {
	final ActionController controller;
	private final int playTime;
	private final String url;

	OnceVideoFinishThread(ActionController controller, String url, int playTime) {
		this.controller = controller;
		this.url = url;
		this.playTime = playTime;
	}

	@Override
	public final void run() {
		try {
			ReLog.d("xmlAction", "once_video_finish =" + url);
			// The action id always comes from the first list entry; an empty list throws, and the
			// catch below logs it.
			ActionData d = controller.actionData.get(0);
			PostHttp post = new PostHttp(url, controller.params);
			post.addParams("actiontype", "video_finish");
			post.addParams("adid", controller.adid);
			post.addParams("actionid", d.getActionid());
			post.addParams("bid", "0");
			post.addParams("play_time", playTime + "");
			post.requestStr();

		} catch (Exception e) {

			ReLog.e("xmlAction", "video_finish:" + e);
		}
	}

}
