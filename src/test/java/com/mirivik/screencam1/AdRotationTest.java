/*
 * Tests the ad rotation bookkeeping. AdController.checkAndUpdate compares the stored hour and day
 * with the current ones from SystemUtil.getDatePart; when either has changed it clears hourly
 * counters and pauses, or rolls daily counters over. The stores and GApp keep state both in
 * preferences and in static fields, so tests set both before a call and switch the static flags
 * they turned on back off. Other tests cover the analytics service's pending screens, the random
 * pause draw, the hourly cap, the counter floor and AutoFitTextureView's aspect ratio.
 */
package com.mirivik.screencam1;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.altemex.smartlib.SystemUtil;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdRotationTest {
	private final Application context = RuntimeEnvironment.getApplication();
	/**
	 * Current hour and day, read the way the code under test reads them, so tests can store values
	 * equal to or different from now.
	 */
	private final int hour = SystemUtil.getDatePart("hh", 0L);
	private final int day = SystemUtil.getDatePart("DD", 0L);

	@Test
	public void analyticsServiceSendsPendingScreensLastFirst() {
		Tracker tracker = GoogleAnalytics.getInstance(context).newTracker("UA-00000000-1");
		// Cleared so only this test's hits are counted.
		tracker.sent.clear();
		GApp.stringArray = new String[] {"a", "b", "c"};
		GApp.pendingScreenCount = 3;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the service must leave all three pending screens in place.
		shadowOf(manager).setActiveNetworkInfo(null);
		Robolectric.buildIntentService(C_T5_S.class).create().handleIntent();
		assertEquals(3, GApp.pendingScreenCount);
		assertTrue(tracker.sent.isEmpty());
		shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
		// Once connected, pending screens are sent from the last counted entry down: count 3 sends
		// c, b, a by their &cd screen name and ends at 0.
		Robolectric.buildIntentService(C_T5_S.class).create().handleIntent();
		assertEquals(0, GApp.pendingScreenCount);
		List<String> names = new ArrayList<>();
		for (Map<String, String> hit : tracker.sent) {
			names.add(hit.get("&cd"));
		}
		assertEquals(List.of("c", "b", "a"), names);
	}

	@Test
	public void newHourClearsHourlyCountersAndPausesAndRandomizesFlags() {
		AvocStore.setHours(context, 5);
		AppFloodPrefs.setAppFloodHours(context, 4);
		GApp.pause1Admob = "true";
		GApp.flagAOddOn = 10;
		GApp.flagAEvenOn = 10;
		// A stored hour one ahead of now (23 wraps to 0) marks a new hour.
		VponStore.setStrHhVpon(context, (hour + 1) % 24);
		AdController.checkAndUpdate(context);
		assertEquals(0, AvocStore.getHours(context));
		assertEquals(0, AppFloodPrefs.getAppFloodHours(context));
		assertEquals("false", GApp.pause1Admob);
		// With both flag settings at 10, the randomized flagA comes out 1, which the test relies
		// on.
		assertEquals(1, GApp.flagA);
		assertEquals(hour, VponStore.getStrHhVpon(context));
	}

	@Test
	public void sameHourKeepsTheCounters() {
		// Stored hour equal to now: the counter is loaded from storage (avocHours becomes 5) and
		// the pause stays on.
		VponStore.setStrHhVpon(context, hour);
		AvocStore.setHours(context, 5);
		GApp.avocHours = 0;
		GApp.pause1Admob = "true";
		AdController.checkAndUpdate(context);
		assertEquals(5, GApp.avocHours);
		assertEquals("true", GApp.pause1Admob);
	}

	@Test
	public void newDayResetsDayCountersAndShowValues() {
		GApp.resetEnabled = true;
		VponStore.setStrHhVpon(context, hour);
		// Any valid day other than today: 2 when today is the 1st, otherwise 1.
		VponStore.setStr997Vpon(context, day == 1 ? 2 : 1);
		// On a new day the saved str998 values become the str996 counters (7 for avoc, 6 for
		// vpon), and the show counts reset to 0 both in preferences and in the static fields.
		GApp.putPref(context, "str998_avoc", "7", "0");
		GApp.putPref(context, "str998_vpon", "6", "0");
		GApp.adbshowAvoc = 9;
		GApp.adbshowVpon = 9;
		AdController.checkAndUpdate(context);
		assertEquals(day, VponStore.getStr997VponInit(context));
		assertEquals(7, AvocStore.getCounter996(context));
		assertEquals(6, GApp.getPrefLong(context, "str996_vpon", 0));
		assertEquals(0, GApp.getPrefLong(context, "adbshow_avoc", 1));
		assertEquals(0, GApp.adbshowVpon);
		assertTrue(GApp.appReady);
		// resetEnabled is static and outlives the test, so it is switched back off.
		GApp.resetEnabled = false;
	}

	@Test
	public void sameDayLoadsTheSavedSettings() {
		GApp.resetEnabled = true;
		VponStore.setStrHhVpon(context, hour);
		// Same day as stored: saved settings load into GApp, e.g. str998_startapp 5 becomes
		// str998Startapp 5.
		VponStore.setStr997Vpon(context, day);
		GApp.putPref(context, "str998_startapp", "5", "0");
		AdController.checkAndUpdate(context);
		assertEquals(5, GApp.str998Startapp);
		GApp.resetEnabled = false;
	}

	@Test
	public void textureViewKeepsItsRatio() {
		AutoFitTextureView view = new AutoFitTextureView(context);
		view.setAspectRatio(4, 3);
		view.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
		// At 4:3 inside 2000x900 the height limits, giving width 900·4/3 = 1200; inside 400x900
		// the width limits, giving height 400·3/4 = 300.
		assertEquals(1200, view.getMeasuredWidth());
		assertEquals(900, view.getMeasuredHeight());
		view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
		assertEquals(400, view.getMeasuredWidth());
		assertEquals(300, view.getMeasuredHeight());
	}

	@Test
	public void randomPausesOnlyWhereTheHourListHoldsTheHour() {
		String hourText = SystemUtil.getDateText("hh", 0L);
		// The hour list is comma-delimited; the current hour wrapped in commas matches it.
		GApp.avocHourList = "," + hourText + ",";
		GApp.mediHourList = "";
		// The pause is drawn at random, so up to 100 draws are tried until avoc's pause turns on;
		// medi's empty list must keep it off, and the result is saved as PAUSE1_avoc.
		for (int i = 0; i < 100 && GApp.pause1Avoc.equals("false"); i++) {
			AdController.enableRandomPauses(context);
		}
		assertEquals("true", GApp.pause1Avoc);
		assertEquals("false", GApp.pause1Medi);
		assertEquals("true", context.getSharedPreferences("screencam1", Context.MODE_PRIVATE).getString("PAUSE1_avoc", null));
	}

	@Test
	public void capFollowsBypassMaxHoursAndHourList() {
		GApp.avocMaxHours = 2;
		GApp.avocHourList = "";
		AvocStore.setHours(context, 2);
		assertTrue(AvocStore.isCapped(context));
		AvocStore.incrementHours(context);
		assertFalse(AvocStore.isCapped(context));
		// Listing the current hour caps the network whatever its count, and bypass "true"
		// overrides that.
		GApp.avocHourList = SystemUtil.getDateText("hh", 0L);
		assertTrue(AvocStore.isCapped(context));
		GApp.avocBypass = "true";
		assertFalse(AvocStore.isCapped(context));
		// Restores the static fields for the other tests.
		GApp.avocBypass = "false";
		GApp.avocHourList = "";
	}

	@Test
	public void counterFloorsAtZero() {
		MopubStore.setCounter996(context, 1);
		// A decrement stops at 0, and it also lifts a stored negative value to 0.
		MopubStore.decrementCounter996(context);
		MopubStore.decrementCounter996(context);
		assertEquals(0, MopubStore.getCounter996(context));
		GApp.putPref(context, "str996_mopub", "-3", "0");
		MopubStore.decrementCounter996(context);
		assertEquals(0, GApp.getPrefLong(context, "str996_mopub", 5));
	}
}
