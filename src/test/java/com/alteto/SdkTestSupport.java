/*
 * Shared helpers for the SDK tests: a cleared server for each test, polling that also drains the
 * Robolectric main looper so that work posted from background threads runs, calls that replay
 * WebViewClient callbacks, a log reader and a depth-first view search.
 */
package com.alteto;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the ad SDK's tests: waiting for the app's threads and playing the WebView host. */
public final class SdkTestSupport {
	private SdkTestSupport() {
	}

	public static StandInServer server() throws Exception {
		StandInServer server = StandInServer.start();
		// Clearing empties the recorded requests, so each test's checks see only requests made
		// after this point.
		server.clear();
		return server;
	}

	/** Idles the main looper until the condition holds, failing after 10 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 200 rounds of an idle and a 50 ms sleep make the 10 s limit; the sleep gives the SDK's
		// threads time for network work, and idle runs what they posted.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// A last idle and check, so a condition that comes true during the final round still
		// passes, and one that stays false fails the test.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(condition.getAsBoolean());
	}

	/** Plays the WebView host for a page that loaded, or for the "no ad" url the page went to. */
	public static void pageLoaded(WebView webView) {
		String url = shadowOf(webView).getLastLoadedUrl();
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// An appscheme: url gets onPageFinished alone, with no onPageStarted before it.
		if (!url.startsWith("appscheme:")) {
			client.onPageStarted(webView, url, null);
		}
		client.onPageFinished(webView, url);
	}

	/** Plays the host for a link tapped on the page. */
	public static boolean tapLink(WebView webView, String url) {
		return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
	}

	/**
	 * Collects the messages ShadowLog recorded under the tag, in the order they were logged.
	 */
	public static List<String> log(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return (T) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
