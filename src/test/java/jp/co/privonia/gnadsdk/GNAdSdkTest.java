/*
 * Robolectric tests of the SDK: GNAdViewRequest loads against a local StandInServer, zone id
 * checks, the AdMob mediation adapter, and the GNUtil and GNGender helpers. Each test gets a fresh
 * server and a set-up Activity, and the server is cleared afterwards. Load outcomes reach the test
 * through the shared results list: the listener fills it, and load() polls it while running the
 * main looper.
 */
package jp.co.privonia.gnadsdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import jp.co.privonia.gnadsdk.banner.GNAdSize;
import jp.co.privonia.gnadsdk.banner.GNAdView;
import jp.co.privonia.gnadsdk.banner.GNAdViewRequest;
import jp.co.privonia.gnadsdk.banner.GNAdViewRequestListener;
import jp.co.privonia.gnadsdk.banner.GNGender;
import jp.co.privonia.gnadsdk.common.GNUtil;
import jp.co.privonia.gnadsdk.mediation.GNAdCustomEventBannerListener;
import jp.co.privonia.gnadsdk.mediation.GNAdMediationAdmobAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GNAdSdkTest {
	private StandInServer server;
	private Activity activity;
	/**
	 * Holds each load outcome in arrival order, either the GNAdView array on success or the string
	 * "failed". load() removes what it reads, so later loads in the same test start from an empty
	 * list.
	 */
	private final List<Object> results = new ArrayList<>();
	private final GNAdViewRequestListener listener = new GNAdViewRequestListener() {
		@Override
		public void onGNAdViewsLoaded(GNAdView[] views) {
			results.add(views);
		}

		@Override
		public void onGNAdViewsFailedToLoad() {
			results.add("failed");
		}
	};

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.clear();
	}

	/** Loads twice at once: the second load, while the first runs, is ignored. */
	private Object load(String zoneIds, boolean twice) throws Exception {
		GNAdViewRequest request = new GNAdViewRequest(activity, zoneIds);
		request.setAdListener(listener);
		request.loadAds(activity);
		if (twice) {
			request.loadAds(activity);
		}
		// Polls at most 100 rounds of 50 ms, about 5 s. Each round idles the main looper so that
		// callbacks posted to the main thread can run, and polling stops at the first outcome.
		for (int i = 0; i < 100 && results.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Exactly one outcome shows that the repeated loadAds call had added no second callback by
		// the time the first outcome arrived.
		assertEquals(1, results.size());
		return results.remove(0);
	}

	@Test
	public void loadsOneViewPerZoneWithItsBanner() throws Exception {
		// Zone 101's tag holds a raw &, and the first view's body must contain it unescaped.
		server.give("gn:101", "{\"cycle\":30,\"browser_type\":0,\"detectblank\":false,\"js_tag\":\"<b>first & one</b>\"}");
		server.give("gn:102", "{\"cycle\":60,\"browser_type\":1,\"detectblank\":true,\"js_tag\":\"<i>second</i>\"}");
		GNAdView[] views = (GNAdView[]) load("101,102", true);
		assertEquals(2, views.length);
		assertTrue(shadowOf(views[0]).getLastLoadDataWithBaseURL().data.contains("<body><b>first & one</b></body>"));
		assertTrue(shadowOf(views[1]).getLastLoadDataWithBaseURL().data.contains("<body><i>second</i></body>"));
		// Both zones go in one request to /yie/ld/ms, as the comma-joined zoneid parameter.
		assertEquals("101,102", server.received("/yie/ld/ms").get(0).params.get("zoneid"));
	}

	@Test
	public void emptyOrBadAnswersAndNoNetworkFail() throws Exception {
		// Nothing is given for zone 103, so the load reports failure.
		assertEquals("failed", load("103", true));
		// The endpoint now answers with bytes that are not JSON, which also ends in failure.
		server.giveFile("/yie/ld/ms", "not json".getBytes());
		assertEquals("failed", load("101", true));
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the request fails as well.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertEquals("failed", load("101", false));
	}

	@Test
	public void zoneIdsAreChecked() {
		for (String zones : new String[] {"", null, "12,a"}) {
			try {
				new GNAdViewRequest(activity, zones);
				fail();
			} catch (IllegalArgumentException e) {
				// A null or empty string gives a message with E003, while a non-numeric id such as
				// the "a" in "12,a" gives E004.
				assertTrue(e.getMessage().contains(zones == null || zones.isEmpty() ? "E003" : "E004"));
			}
		}
	}

	@Test
	public void admobAdapterForwardsTheBannerEvents() {
		final List<String> events = new ArrayList<>();
		final View[] loaded = new View[1];
		GNAdCustomEventBannerListener bannerListener = new GNAdCustomEventBannerListener() {
			public void onAdLoaded(View adView) { loaded[0] = adView; events.add("loaded"); }
			public void onAdFailedToLoad(int errorCode) { events.add("failed " + errorCode); }
			public void onAdClicked() { events.add("clicked"); }
			public void onAdClosed() { events.add("closed"); }
			public void onAdOpened() { events.add("opened"); }
			public void onAdLeftApplication() { events.add("left"); }
		};
		// Created by class name through GNUtil, which returns null for an unknown class, as
		// utilities() checks.
		GNAdMediationAdmobAdapter adapter = (GNAdMediationAdmobAdapter) GNUtil.createClassWithName(GNAdMediationAdmobAdapter.class.getName());
		Bundle extra = new Bundle();
		// This id is logged after the emulator id among the request's test devices.
		extra.putString("AdmobTestDevice", "device1");
		// Only "unit1", the part before the comma, is used as the ad unit, as the logged loadAd
		// line shows.
		adapter.requestBannerAd(activity, bannerListener, "m1", "unit1,x", GNAdSize.W320H50, extra);
		// The AdView answers loadAd with a post to the main looper, so onAdLoaded arrives only
		// after this idle.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(loaded[0] instanceof AdView);
		// The expected events show onAdClosed forwarding a click and then a close, and
		// onAdLeftApplication a click and then a leave. Pause, resume and destroy add no event,
		// only log lines.
		adapter.onAdClosed();
		adapter.onAdLeftApplication();
		adapter.onPause();
		adapter.onResume();
		adapter.onDestroy();
		// An empty ad unit, and then a negative width, each fail with ERROR_CODE_INVALID_REQUEST
		// at once. Neither writes a loadAd log line, and neither needs the looper to be idled.
		adapter.requestBannerAd(activity, bannerListener, "m1", "", GNAdSize.W320H50, null);
		adapter.requestBannerAd(activity, bannerListener, "m1", "unit1", new GNAdSize(-3, 50), null);
		String invalid = "failed " + AdRequest.ERROR_CODE_INVALID_REQUEST;
		assertEquals(List.of("loaded", "clicked", "closed", "clicked", "left", invalid, invalid), events);
		List<String> adsLog = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
			adsLog.add(item.msg);
		}
		assertEquals(List.of("loadAd unit1 320x50 test devices [emulator, device1]", "pause unit1", "resume unit1", "destroy unit1"), adsLog);
	}

	@Test
	public void utilities() {
		// Space and & are percent-encoded, while ( ) ! ' ~ * stay as they are.
		assertEquals("a%20b(c)!'~*%26", GNUtil.encodeURIComponent("a b(c)!'~*&"));
		server.giveFile("/page", "body".getBytes());
		// The agent string must reach the server as the User-agent header.
		assertEquals("body", GNUtil.getHttp(server.url("/page"), 5, "agent/1"));
		assertEquals("agent/1", server.received("/page").get(0).headers.get("User-agent").get(0));
		// An unreachable address gives null rather than an exception.
		assertNull(GNUtil.getHttp("http://127.0.0.1:1/", 5, null));
		assertTrue(GNUtil.isYDNBanner("<b class=privonia_sdk_tagtype_ydn>"));
		assertNull(GNUtil.createClassWithName("no.such.Class"));
		// Allows one minute of difference, since the two clock reads can straddle a minute
		// boundary.
		assertTrue(Math.abs(GNUtil.getCurMinutes() - System.currentTimeMillis() / 60000) <= 1);
		assertEquals("FEMALE", GNGender.toString(GNGender.FEMALE));
		// toRepr accepts an unknown value and wraps it in angle brackets, where toString throws.
		assertEquals("<7>", GNGender.toRepr(7));
		try {
			GNGender.toString(7);
			fail();
		} catch (InvalidParameterException e) {
			// Checks the exact exception class, not a subclass.
			assertSame(InvalidParameterException.class, e.getClass());
		}
	}
}
