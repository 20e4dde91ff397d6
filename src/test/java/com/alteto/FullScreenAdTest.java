/*
 * Tests ADActivity, the full-screen screen started from banners, in three modes: a web page with a
 * progress bar, a plain video with a mute toggle, and "xml_video", whose JSON spec adds levels of
 * buttons and sends action reports. Each test opens the activity through ADActivity.intent with a
 * type and url, then fires the WebView, WebChromeClient or VideoView listeners by hand and checks
 * the views, the static Parameter.tempSeek and the requests the server received. The last test
 * points the report url at a failing path and checks that the report is then dropped, not sent to
 * the normal endpoint.
 */
package com.alteto;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alteto.unit.Parameter;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;

import static com.alteto.SdkTestSupport.find;
import static com.alteto.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest {
	private StandInServer server;
	private String media;

	@Before
	public void setUp() throws Exception {
		server = SdkTestSupport.server();
		media = server.url("/media/v2.mp4");
	}

	private ADActivity open(String type, String url) {
		// setup() takes the activity through create, start and resume, so its views already exist
		// when the test reads them.
		return Robolectric.buildActivity(ADActivity.class, ADActivity.intent(RuntimeEnvironment.getApplication(), type, url)).setup().get();
	}

	@Test
	public void webPageWithProgressAndAnErrorPage() {
		ADActivity activity = open("web", server.url("/hodo/page/k"));
		assertEquals(server.url("/hodo/page/k"), shadowOf(activity.webView).getLastLoadedUrl());
		shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 40);
		// Progress below 100 is copied to the bar, and 100 hides the bar.
		assertEquals(40, activity.progressBar.getProgress());
		shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
		assertEquals(View.GONE, activity.progressBar.getVisibility());
		// A load error replaces the page with inline HTML loaded with a base url, so the check
		// searches that data for the error text.
		shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, -2, "failed", "u");
		assertTrue(shadowOf(activity.webView).getLastLoadDataWithBaseURL().data.contains("\u9023\u7dda\u932f\u8aa4"));
	}

	@Test
	public void videoPlaysWithTheMuteToggleAndFinishesAtItsEnd() throws Exception {
		ADActivity activity = open("video", media);
		// The video view appears only after asynchronous setup, so the test waits for it.
		waitFor(() -> activity.videoView != null);
		// tempSeek holds a position to resume from: onPrepared seeks the view to it, here 1500 ms,
		// and then sets it back to 0.
		Parameter.tempSeek = 1500;
		MediaPlayer player = new MediaPlayer();
		shadowOf(activity.videoView).getOnPreparedListener().onPrepared(player);
		assertEquals(1500, activity.videoView.getCurrentPosition());
		assertEquals(0, Parameter.tempSeek);
		assertEquals(View.GONE, activity.progressBar.getVisibility());
		// Video starts muted, and each click on the sound button sets the player volume to 1 or
		// back to 0.
		assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
		// A plain video has no button bar, so no LinearLayout is found.
		assertEquals(null, find(activity.mainLayout, LinearLayout.class));
		activity.soundButton.performClick();
		assertEquals(1f, shadowOf(player).getLeftVolume(), 0f);
		activity.soundButton.performClick();
		assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
		// Reaching the end of the video closes the activity.
		shadowOf(activity.videoView).getOnCompletionListener().onCompletion(player);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void xmlVideoButtonsByLevelAndTheirReports() throws Exception {
		// The spec has two action ids and two levels of buttons: level 0 with two buttons, level 1
		// with one; the cmd values use the same command|argument form as banner links.
		server.give("xml:k1", "{\"adid\":\"x1\",\"video\":\"" + media + "\",\"actions\":[{\"actionid\":\"act0\"},{\"actionid\":\"act1\"}],"
				+ "\"levels\":[[{\"bid\":\"b1\",\"text\":\"Go\",\"cmd\":\"openUrl|http://y.example/\"},{\"bid\":\"b2\",\"text\":\"Two\",\"cmd\":\"none\"}],"
				+ "[{\"bid\":\"b3\",\"text\":\"Three\",\"cmd\":\"none\"}]]}");
		ADActivity activity = open("xml_video", server.url("/hodo/xml/k1"));
		waitFor(() -> activity.videoView != null);
		// Giving the shadow player a 5000 ms duration lets it be prepared and seeked; 700 is the
		// position that the button later reads.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), new ShadowMediaPlayer.MediaInfo(5000, 0));
		MediaPlayer player = new MediaPlayer();
		player.setDataSource(media);
		player.prepare();
		player.seekTo(700);
		// Idling lets the seek finish before onPrepared hands the player to the activity.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(activity.videoView).getOnPreparedListener().onPrepared(player);
		// The first LinearLayout in the tree is the button bar, showing level 0.
		LinearLayout buttons = find(activity.mainLayout, LinearLayout.class);
		assertEquals(View.VISIBLE, buttons.getVisibility());
		assertEquals(2, buttons.getChildCount());
		assertEquals(2, activity.buttonManager.getButtonSize(0));
		assertEquals(1, activity.buttonManager.getButtonSize(1));

		((Button) buttons.getChildAt(0)).performClick();
		// The first button's openUrl command starts a browser intent and stores the player's
		// position, 700, in tempSeek for resuming.
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals(700, Parameter.tempSeek);
		// A seek to 1200 and a tap on the video send a video_click, and finish sends a
		// video_finish, so with the button click three reports are expected.
		activity.videoView.seekTo(1200);
		activity.videoView.performClick();
		activity.finish();
		waitFor(() -> server.received("/hodo/action").size() == 3);
		Map<String, String> click = report("button_click");
		assertEquals("x1", click.get("adid"));
		assertEquals("act0", click.get("actionid"));
		assertEquals("b1", click.get("bid"));
		// The button click reports play_time 0, while the video_click and video_finish carry 1200,
		// the view's position when they happened.
		assertEquals("0", click.get("play_time"));
		assertEquals("1200", report("video_click").get("play_time"));
		// A video tap has no button, so its bid is "0".
		assertEquals("0", report("video_click").get("bid"));
		assertEquals("act0", report("video_finish").get("actionid"));
		assertEquals("1200", report("video_finish").get("play_time"));
		assertEquals(activity.getPackageName(), report("video_finish").get("package"));

		// The player in a bad state: the position falls back to 0.
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		player.release();
		((Button) buttons.getChildAt(1)).performClick();
		assertEquals(0, Parameter.tempSeek);
	}

	@Test
	public void aFailedReportIsDropped() throws Exception {
		// actionClick is a static url, so it is saved and put back in finally to keep later tests
		// on the normal endpoint.
		String saved = Parameter.actionClick;
		Parameter.actionClick = server.url("/missing");
		try {
			com.alteto.xmlAction.ActionController controller = new com.alteto.xmlAction.ActionController("p", "x", new java.util.Vector<>());
			// The report is sent on another thread; the test waits for the request to the failing
			// url and then checks that nothing reached the regular action endpoint.
			controller.button_click("a", "b");
			waitFor(() -> server.received("/missing").size() == 1);
			assertTrue(server.received("/hodo/action").isEmpty());
		} finally {
			Parameter.actionClick = saved;
		}
	}

	/**
	 * Returns the parameters of the first action report with the given actiontype, and fails the
	 * test when none arrived.
	 */
	private Map<String, String> report(String actionType) {
		for (StandInServer.Received received : server.received("/hodo/action")) {
			if (actionType.equals(received.params.get("actiontype"))) {
				return received.params;
			}
		}
		throw new AssertionError("no " + actionType);
	}
}
