/*
 * Writes android.util.Log messages under one tag, each prefixed with "[name] ". A message is
 * written only when the threshold is at or below its level, and the threshold can be changed at
 * any time.
 */
package jp.co.privonia.gnadsdk.common;

import android.util.Log;

/**
 * SDKのログ出力. priority以上の優先度(android.util.Log)のメッセージだけを出す.
 */
public class GNAdLogger {
	private final String tag;
	private int priority;

	public GNAdLogger(String tag, int priority) {
		this.tag = tag;
		this.priority = priority;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void i(String name, String msg) {
		// With priority Log.WARN (5), i is skipped because 5 > Log.INFO (4), while both w methods
		// print.
		if (priority <= Log.INFO) {
			Log.i(tag, "[" + name + "] " + msg);
		}
	}

	public void w(String name, String msg) {
		if (priority <= Log.WARN) {
			Log.w(tag, "[" + name + "] " + msg);
		}
	}

	public void w(String name, String msg, Throwable t) {
		// This form passes the throwable on, so Log prints its stack trace as well.
		if (priority <= Log.WARN) {
			Log.w(tag, "[" + name + "] " + msg, t);
		}
	}
}
