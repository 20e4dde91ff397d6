/*
 * Stand-in for Google Analytics' Tracker (see GoogleAnalytics): records and logs each hit it is sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	private final String trackingId;
	private String screenName;
	public final List<Map<String, String>> sent = new ArrayList<>();

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String name) {
		screenName = name;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<>(params);
		hit.put("&tid", trackingId);
		hit.put("&cd", screenName);
		sent.add(hit);
		Log.i("Analytics", "sent " + hit.get("&t") + " " + screenName + " to " + trackingId);
	}
}
