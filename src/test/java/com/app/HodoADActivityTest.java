/*
 * Checks the sample app's launcher screen end to end. HodoADActivity is built with a Test extra,
 * its banner web view requests the android3 ad from StandInServer, and the support helpers
 * complete page loads and read the log. The refresh button then fills the front cover; after the
 * server is cleared, the next banner gets no ad and the cover hides.
 */
package com.app;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alteto.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

import static com.alteto.SdkTestSupport.find;
import static com.alteto.SdkTestSupport.log;
import static com.alteto.SdkTestSupport.pageLoaded;
import static com.alteto.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HodoADActivityTest {
	@Test
	public void launcherScreenShowsTheBannerAndTheFrontCover() throws Exception {
		StandInServer server = SdkTestSupport.server();
		server.give("ad:android3", "{\"adid\":\"a1\",\"type\":0,\"page\":\"<html>ad one</html>\"}");
		// A line number is set on the telephony shadow so the log scan below can show it never
		// reaches any log entry.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number("0912345678");
		ActivityController<HodoADActivity> controller = Robolectric.buildActivity(HodoADActivity.class,
				new Intent().putExtra("Test", "extra one")).setup();
		HodoADActivity activity = controller.get();
		float density = activity.getResources().getDisplayMetrics().density;
		// The banner size in dp and in pixels scaled by density; at density 1.0 this reads 80x45
		// (80.0x45.0pixel), since the float product prints with a decimal.
		assertEquals("80x45 (" + 80 * density + "x" + 45 * density + "pixel)", ((TextView) activity.findViewById(R.id.infoText)).getText().toString());
		WebView banner = find(activity.findViewById(R.id.bannerView3), WebView.class);
		waitFor(() -> shadowOf(banner).getLastLoadedUrl() != null);
		assertEquals("android3", server.received("/hodo/ad").get(0).params.get("key"));
		// The onGetBanner log is checked only after the page load has been completed.
		pageLoaded(banner);
		assertTrue(log("HodoOnceAd").contains("onGetBanner"));
		assertTrue(log("HodoADActivity").contains("extra one"));
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg.contains("0912345678"));
		}
		// newIntent delivers a second extra, which must reach the log as well.
		controller.newIntent(new Intent().putExtra("Test", "extra two"));
		assertTrue(log("HodoADActivity").contains("extra two"));

		activity.refreshButton.performClick();
		WebView cover = find(activity.frontCoverView, WebView.class);
		waitFor(() -> shadowOf(cover).getLastLoadedUrl() != null);
		// The refresh asks the server with banner_type 5 for the cover.
		assertEquals("5", server.received("/hodo/ad").get(1).params.get("banner_type"));
		pageLoaded(cover);
		assertEquals(View.VISIBLE, activity.frontCoverView.getVisibility());
		server.clear();
		activity.refreshButton.performClick();
		// The second banner takes the turn; the server has no ad now: the cover hides.
		WebView second = find(activity.frontCoverView.getChildAt(1), WebView.class);
		waitFor(() -> shadowOf(second).getLastLoadedUrl() != null);
		pageLoaded(second);
		assertEquals(View.GONE, activity.frontCoverView.getVisibility());
		assertTrue(log("HodoADActivity").contains("FrontCoverView onFailed msg=no ad"));
	}

	@Test
	public void activity2FinishesWithoutAOneShotAd() {
		// With no one-shot ad shown, finish still leaves the activity finishing.
		Activity2 activity = Robolectric.buildActivity(Activity2.class).setup().get();
		activity.finish();
		assertTrue(activity.isFinishing());
	}
}
