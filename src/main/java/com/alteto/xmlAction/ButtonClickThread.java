/*
 * A background thread that posts one button-click report to Parameter.actionClick. It sends the
 * controller's shared params plus the action type, ad id, action id and button id.
 */
package com.alteto.xmlAction;

import com.alteto.unit.Parameter;
import com.alteto.unit.PostHttp;
import com.alteto.unit.ReLog;

final class ButtonClickThread extends Thread {
	private final String bid;
	private final String actionId;
	final ActionController controller;

	ButtonClickThread(ActionController controller, String actionId, String bid) {
		this.controller = controller;
		this.actionId = actionId;
		this.bid = bid;
	}

	@Override
	public final void run() {
		try {

			ReLog.w("xmlAction", "button_clicked,send information to" + Parameter.actionClick);
			PostHttp post = new PostHttp(Parameter.actionClick,
					controller.params);
			post.addParams("actiontype", "button_click");
			post.addParams("adid", controller.adid);
			post.addParams("actionid", actionId);
			post.addParams("bid", bid);
			// A button click has no playback time, so play_time is sent as the literal zero.
			post.addParams("play_time", "0");
			ReLog.d("xmlAction", "getParams"+post.getParams());
			// The server reply is not read; a failure is only logged.
			post.requestStr();
		} catch (Exception e) {

			ReLog.e("xmlAction", "button_click:" + e);
		}
	}

}
