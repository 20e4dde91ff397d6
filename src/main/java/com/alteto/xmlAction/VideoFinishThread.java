/*
 * A background thread that posts a video-finish report to Parameter.actionClick. It takes the
 * action by its position in the controller's list, so any entry can be reported, not only the
 * first.
 */
package com.alteto.xmlAction;

import com.alteto.unit.Parameter;
import com.alteto.unit.PostHttp;
import com.alteto.unit.ReLog;

final class VideoFinishThread extends Thread {
	final ActionController controller;
	private final int index;
	private final int playTime;

	VideoFinishThread(ActionController controller, int index, int playTime) {
		this.controller = controller;
		this.index = index;
		this.playTime = playTime;
	}

	@Override
	public final void run() {
		try {
			ReLog.d("xmlAction", "Parameter.actionClick="
					+ Parameter.actionClick);
			// An index outside the list throws IndexOutOfBoundsException; the catch logs it and no
			// report is sent.
			ActionData d = controller.actionData.get(index);
			PostHttp post = new PostHttp(Parameter.actionClick,
					controller.params);
			post.addParams("actiontype", "video_finish");
			post.addParams("adid", controller.adid);
			post.addParams("actionid", d.getActionid());
			post.addParams("bid", "0");
			post.addParams("play_time", playTime + "");
			ReLog.d("xmlAction", "video_finish getParams=" + post.getParams());
			post.requestStr();

		} catch (Exception e) {

			ReLog.e("xmlAction", "video_finish:" + e);
		}
	}

}
