/*
 * Drives the banner view end to end under Robolectric against the test server, with no real
 * browser: each test builds a HodoADView whose listener appends every callback to the shared
 * events list, starts a request, and then fires the WebViewClient callbacks by hand through the
 * SdkTestSupport helpers. The tests cover the no-ad and error paths, the two banners taking turns
 * on the refresh timer, links carrying commands after the Parameter.cmdUrl prefix, the
 * interstitial's click report and delayed close, and PostHttp's parameter handling. Setup stores a
 * JSON ad reply under "ad:android3", which requestAD("android3") then loads.
 */
package com.alteto;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alteto.listener.HodoADListener;
import com.alteto.unit.Parameter;
import com.alteto.unit.PostHttp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static com.alteto.SdkTestSupport.log;
import static com.alteto.SdkTestSupport.pageLoaded;
import static com.alteto.SdkTestSupport.tapLink;
import static com.alteto.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
	private StandInServer server;
	/**
	 * Callbacks are appended in arrival order, so comparing the whole list checks both which
	 * callbacks fired and in what sequence.
	 */
	private final List<String> events = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = SdkTestSupport.server();
		server.give("ad:android3", "{\"adid\":\"a1\",\"type\":0,\"page\":\"<html>ad one</html>\"}");
	}

	/**
	 * Each call hosts the view in a freshly built Activity, but every view made in one test writes
	 * to the same events list.
	 */
	private HodoADView view(int bannerType) {
		HodoADView view = new HodoADView(Robolectric.buildActivity(Activity.class).setup().get());
		view.setBannerType(bannerType);
		view.setListener(new HodoADListener() {
			public void onBannerChange() { events.add("change"); }
			public void onFailed(String message) { events.add("failed " + message); }
			public void onGetBanner() { events.add("banner"); }
		});
		return view;
	}

	@Test
	public void noAdAndErrorPagesFail() throws Exception {
		HodoADView view = view(1);
		view.requestAD("none");
		// requestAD works off the main thread, so the test polls until the first banner's WebView
		// has been handed a url before checking which one.
		waitFor(() -> shadowOf(view.firstBanner.webView).getLastLoadedUrl() != null);
		assertEquals(Parameter.noAdUrl, shadowOf(view.firstBanner.webView).getLastLoadedUrl());
		// The failure event only appears once page-finished is delivered for the no-ad url, not
		// when the url is merely loaded.
		pageLoaded(view.firstBanner.webView);
		assertEquals(List.of("failed no ad"), events);
		assertTrue(view.bannerFailed);
		// A later network error on the same WebView passes its description to onFailed, so the
		// second event ends in "host lookup".
		shadowOf(view.firstBanner.webView).getWebViewClient().onReceivedError(view.firstBanner.webView, -2, "host lookup", "u");
		assertEquals("failed host lookup", events.get(1));
	}

	@Test
	public void bannersTakeTurns() throws Exception {
		HodoADView view = view(1);
		view.requestAD("android3");
		waitFor(() -> shadowOf(view.firstBanner.webView).getLastLoadedUrl() != null);
		pageLoaded(view.firstBanner.webView);
		assertEquals(View.VISIBLE, view.firstBanner.getVisibility());
		assertEquals(View.INVISIBLE, view.secondBanner.getVisibility());
		// Advancing the main looper by exactly one refresh period fires the rotation: "banner"
		// came from the first page load and "change" from the timer starting the second banner.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Parameter.refreshSeconds));
		assertEquals(List.of("banner", "change"), events);
		waitFor(() -> shadowOf(view.secondBanner.webView).getLastLoadedUrl() != null);
		pageLoaded(view.secondBanner.webView);
		assertEquals(View.VISIBLE, view.secondBanner.getVisibility());
		assertEquals(View.INVISIBLE, view.firstBanner.getVisibility());
		// After the swap the state reads 2, matching the second banner being the visible one.
		assertEquals(2, view.bannerState);
		view.setAutoRefresh(false);
		// Two more full periods with auto refresh off still leave only four events in all, so
		// rotation does not keep going period after period.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Parameter.refreshSeconds * 2));
		assertEquals(List.of("banner", "change", "banner", "change"), events);
	}

	@Test
	public void tappedLinks() throws Exception {
		HodoADView view = view(1);
		BaseWebView banner = view.firstBanner;
		// A url with the command prefix is read as command|argument; openWebAdView starts
		// ADActivity with the argument as its "url" extra.
		assertTrue(tapLink(banner.webView, Parameter.cmdUrl + "openWebAdView|" + server.url("/p")));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ADActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(server.url("/p"), started.getStringExtra("url"));
		// The prefix is still found when it sits inside the query of an ordinary link, and openUrl
		// hands its argument to an ACTION_VIEW intent.
		assertTrue(tapLink(banner.webView, "http://x.example/?go=" + Parameter.cmdUrl + "openUrl|http://y.example/"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		// An unknown command is not handled, so shouldOverrideUrlLoading returns false and loading
		// is left to the WebView.
		assertFalse(tapLink(banner.webView, Parameter.cmdUrl + "unknown|x"));
		// A plain link returns true, and the SDK loads it into the same WebView itself, as the
		// last loaded url shows.
		assertTrue(tapLink(banner.webView, "http://y.example/plain"));
		assertEquals("http://y.example/plain", shadowOf(banner.webView).getLastLoadedUrl());

		// Banner type 5 is the interstitial cover; the test waits until the banner has taken that
		// type from the request.
		HodoADView cover = view(5);
		cover.requestAD("android3");
		waitFor(() -> cover.firstBanner.now_bannerType == 5);
		// In this mode a link without xxtime is reported as a failed interstitial request.
		tapLink(cover.firstBanner.webView, "http://y.example/plain");
		assertEquals("failed Interstitial ad request failed", events.get(events.size() - 1));
		// A link carrying xxtime starts InterActivity instead.
		tapLink(cover.firstBanner.webView, "http://y.example/inter?xxtime=3");
		Intent inter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(InterActivity.class.getName(), inter.getComponent().getClassName());
		// Resets the static isInter_Normal flag so later tests in the same process start from
		// false.
		Parameter.isInter_Normal = false;
	}

	@Test
	public void tapReportsTheClickAndClosesTheInterstitial() throws Exception {
		InterActivity inter = Robolectric.buildActivity(InterActivity.class,
				new Intent().putExtra("url", server.url("/hodo/page/android3")).putExtra("adid", "a7")).setup().get();
		// The interstitial has no banner listener: its page going to the "no ad" url is only loaded.
		assertTrue(tapLink(inter.banner.webView, Parameter.noAdUrl));
		pageLoaded(inter.banner.webView);
		// An ACTION_UP at (1, 1) counts as a tap: the click report carries the adid from the
		// intent and type 0.
		long now = SystemClock.uptimeMillis();
		inter.banner.webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		waitFor(() -> !server.received("/hodo/click").isEmpty());
		assertEquals("a7", server.received("/hodo/click").get(0).params.get("adid"));
		assertEquals("0", server.received("/hodo/click").get(0).params.get("type"));
		assertFalse(inter.isFinishing());
		// The activity closes itself three seconds after the tap, measured on the main looper's
		// clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(inter.isFinishing());
	}

	@Test
	public void postHttpReplacesAParameterOfTheSameName() throws Exception {
		// The caller keeps this list so the test can check whether addParams writes into it.
		List<org.apache.http.NameValuePair> shared = new ArrayList<>();
		shared.add(new BasicNameValuePair("a", "1"));
		PostHttp post = new PostHttp(server.url("/hodo/action"), shared);
		post.addParams("b", "x y");
		// Adding a name already present replaces its value instead of appending a second pair, and
		// values are form-encoded, so "x y" becomes "x+y".
		post.addParams("a", "2");
		assertEquals("b=x+y&a=2", post.getParams());
		// The caller's list still has one entry, so addParams never adds to it.
		assertEquals(1, shared.size());
		assertEquals("ok", post.requestStr());
		assertEquals("2", server.received("/hodo/action").get(0).params.get("a"));
		try {
			// A 404 reply must come back as an IOException whose message holds the status; if none
			// is thrown, the next line fails the test.
			new PostHttp(server.url("/missing"), null).requestStr();
			assertTrue(false);
		} catch (java.io.IOException e) {
			assertTrue(e.getMessage().contains("404"));
		}
	}
}
