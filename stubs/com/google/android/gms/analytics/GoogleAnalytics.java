/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics), which no registry serves here:
 * only the members this app calls. Nothing is sent anywhere: each tracker records what it is given.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private final Map<String, Tracker> trackers = new HashMap<>();
	private int dispatchPeriod;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/**
	 * Only stores the period, and nothing reads it; Google Analytics sends queued hits at that
	 * interval instead.
	 */
	public void setLocalDispatchPeriod(int seconds) {
		dispatchPeriod = seconds;
	}

	/** One tracker per tracking id. */
	public synchronized Tracker newTracker(String trackingId) {
		return trackers.computeIfAbsent(trackingId, Tracker::new);
	}
}
