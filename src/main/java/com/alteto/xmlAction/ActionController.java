/*
 * Holds what the ad's action reports share: the ad id, a parameter list seeded with the package
 * name, and the ad's actions. Each report method starts a new thread that is handed this
 * controller and returns at once, so the threads read adid, params and actionData from here.
 * buttonListener builds the click listener that ButtonManager attaches to each button.
 */
package com.alteto.xmlAction;

import android.media.MediaPlayer;
import android.view.View;

import com.alteto.cmd.HodoCmd;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * xml 廣告的動作回報: 按鈕點擊, 影片點擊, 影片播完, 各在自己的執行緒送到伺服器.
 */
public class ActionController {
	final String adid;
	/**
	 * Every thread started here shares this list; this class adds only the "package" pair.
	 */
	final List<NameValuePair> params = new ArrayList<NameValuePair>();
	final Vector<ActionData> actionData;

	public ActionController(String packageName, String adid, Vector<ActionData> actionData) {
		this.adid = adid;
		this.actionData = actionData;
		params.add(new BasicNameValuePair("package", packageName));
	}

	View.OnClickListener buttonListener(HodoCmd cmd, ButtonData data, ActionData action, MediaPlayer player) {
		return new ButtonClickListener(this, cmd, data, action, player);
	}

	public void button_click(String actionId, String bid) {
		new ButtonClickThread(this, actionId, bid).start();
	}

	public void video_click(int index, int playTime) {
		// The action is looked up on the calling thread, so a bad index throws
		// ArrayIndexOutOfBoundsException there before any thread starts.
		new VideoClickThread(this, actionData.get(index), playTime).start();
	}

	public void video_finish(int index, int playTime) {
		// Unlike video_click, this passes the raw index to the thread.
		new VideoFinishThread(this, index, playTime).start();
	}
}
