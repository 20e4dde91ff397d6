/*
 * Covers the SDK's video paths: a banner that swaps its page for a looping VideoView, the
 * VideoTimmer watchdog, VideoLinkLoader turning a link into a media url, and the static VideoPool
 * player shared by pool ads and the splash activity. Setup makes the server answer "video:v1" with
 * the media url, which the banner and loader tests then resolve through /hodo/video/v1.
 * VideoPool's static flags outlive a test, so tests that prepare the pool reset isPrepare, and
 * splash where used, before they return.
 */
package com.alteto;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.alteto.unit.Parameter;
import com.alteto.unit.VideoLinkLoader;
import com.alteto.unit.VideoLoadListener;
import com.alteto.xmlAction.TimmerListener;
import com.alteto.xmlAction.VideoTimmer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {
	private StandInServer server;
	private String media;

	@Before
	public void setUp() throws Exception {
		server = SdkTestSupport.server();
		media = server.url("/media/v1.mp4");
		server.give("video:v1", media);
	}

	private HodoADView view(int bannerType) {
		HodoADView view = new HodoADView(Robolectric.buildActivity(Activity.class).setup().get());
		view.setBannerType(bannerType);
		return view;
	}

	@Test
	public void videoBannerPlaysInPlaceOfThePage() throws Exception {
		// Ad type 1 pairs a poster page with a video link; with banner type 3 the banner resolves
		// the link and plays the media it points to.
		server.give("ad:v", "{\"adid\":\"a2\",\"type\":1,\"page\":\"<p>poster</p>\",\"video\":\"" + server.url("/hodo/video/v1") + "\"}");
		HodoADView view = view(3);
		view.requestAD("v");
		BaseWebView banner = view.firstBanner;
		waitFor(() -> banner.videoView != null);
		assertEquals(media, shadowOf(banner.videoView).getVideoURIString());
		// A player reporting a 320 by 180 video gives onPrepared a size to work with; after it the
		// view fills its parent in both directions.
		MediaPlayer player = new MediaPlayer() {
			@Override
			public int getVideoWidth() {
				return 320;
			}

			@Override
			public int getVideoHeight() {
				return 180;
			}
		};
		shadowOf(banner.videoView).getOnPreparedListener().onPrepared(player);
		// The prepared video starts muted and looping, and once posted work runs, the page WebView
		// is hidden and videoReady is set.
		assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
		assertTrue(player.isLooping());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, banner.webView.getVisibility());
		assertTrue(banner.videoReady);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.videoView.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.videoView.getLayoutParams().height);
		// Each click flips soundOn and sets the volume to match, 1 for on and 0 for off.
		banner.soundButton.performClick();
		assertTrue(banner.soundOn);
		assertEquals(1f, shadowOf(player).getLeftVolume(), 0f);
		banner.soundButton.performClick();
		assertFalse(banner.soundOn);
		assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);

		// Tapping the video opens ADActivity in video mode with the resolved media url, not the
		// link it came from.
		banner.videoView.performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("video", opened.getStringExtra("type"));
		assertEquals(media, opened.getStringExtra("url"));

		// On completion the banner drops its video view and sound button and shows the page again.
		shadowOf(banner.videoView).getOnCompletionListener().onCompletion(player);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(banner.videoView);
		assertNull(banner.soundButton);
		assertEquals(View.VISIBLE, banner.webView.getVisibility());
	}

	@Test
	public void watchdogContinuesOncePlayingAndTimesOut() {
		final List<String> results = new ArrayList<>();
		TimmerListener listener = new TimmerListener() {
			public void onContinue() { results.add("continue"); }
			public void onTimeout() { results.add("timeout"); }
		};
		VideoView idle = new VideoView(RuntimeEnvironment.getApplication());
		VideoTimmer timer = new VideoTimmer(RuntimeEnvironment.getApplication(), idle);
		timer.setTimmerListener(listener);
		timer.start();
		// For half the timeout the view stays idle and neither callback fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VideoTimmer.TIMEOUT_MS / 2));
		assertTrue(results.isEmpty());
		// Once the view is playing, the next check reports onContinue within a second.
		idle.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(List.of("continue"), results);
		// A view that never starts lets the full timeout pass, which gives onTimeout.
		VideoTimmer late = new VideoTimmer(RuntimeEnvironment.getApplication(), new VideoView(RuntimeEnvironment.getApplication()));
		late.setTimmerListener(listener);
		late.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VideoTimmer.TIMEOUT_MS + 500));
		assertEquals(List.of("continue", "timeout"), results);
	}

	@Test
	public void linksThatCannotBeResolvedFail() throws Exception {
		final List<String> results = new ArrayList<>();
		VideoLoadListener listener = new VideoLoadListener() {
			public void onDone(String url) { results.add(url); }
			public void onFailed() { results.add("failed"); }
		};
		// run() is called directly, so each load finishes on the test thread before the next
		// starts: a server link and a direct media url both yield the media url, while a key with
		// no reply, a link whose answer is a page and an ftp url all fail.
		new VideoLinkLoader(server.url("/hodo/video/v1"), listener).run();
		new VideoLinkLoader(media, listener).run();
		new VideoLinkLoader(server.url("/hodo/video/none"), listener).run();
		server.give("video:page", server.url("/page.html"));
		new VideoLinkLoader(server.url("/hodo/video/page"), listener).run();
		new VideoLinkLoader("ftp://x/v.mp4", listener).run();
		assertEquals(List.of(media, media, "failed", "failed", "failed"), results);
	}

	@Test
	public void poolPreparesOnceAndPlaysOnTheView() throws Exception {
		// A 5000 ms duration for this url lets the shadow player prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), new ShadowMediaPlayer.MediaInfo(5000, 0));
		// Type 2 sends the ad to the pool player, which draws on a SurfaceView inside the view.
		server.give("ad:pool", "{\"adid\":\"a3\",\"type\":2,\"page\":\"<p>p</p>\",\"video\":\"" + media + "\",\"click\":\"" + media + "\"}");
		// Clearing the static flag makes this request prepare the pool afresh.
		VideoPool.isPrepare = false;
		HodoADView view = view(1);
		view.requestAD("pool");
		waitFor(() -> find(view, SurfaceView.class) != null);
		MediaPlayer pooled = VideoPool.mediaPlayer;
		// Running the prepare thread again keeps the same pooled player, since the pool is already
		// prepared.
		new VideoPrepareThread(view).run();
		assertSame(pooled, VideoPool.mediaPlayer);
		SurfaceView surface = find(view, SurfaceView.class);
		// Surface creation is signalled to the registered callbacks by hand, and that is what
		// starts playback.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		assertTrue(VideoPool.mediaPlayer.isPlaying());
		// While the pool video plays, both banners are gone.
		assertEquals(View.GONE, view.firstBanner.getVisibility());
		assertEquals(View.GONE, view.secondBanner.getVisibility());
		VideoPool.isPrepare = false;
	}

	@Test
	public void splashPlaysTogglesSoundOpensTheAdAndFinishes() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), new ShadowMediaPlayer.MediaInfo(5000, 0));
		// Type 3 makes the request start SplashaActivity rather than show a banner; the test waits
		// for that intent and builds the activity from it.
		server.give("ad:splash", "{\"adid\":\"a4\",\"type\":3,\"page\":\"<p>s</p>\",\"video\":\"" + media + "\",\"click\":\"" + media + "\"}");
		VideoPool.isPrepare = false;
		view(1).requestAD("splash");
		waitFor(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return next != null && next.getComponent().getClassName().equals(SplashaActivity.class.getName());
		});
		SplashaActivity splash = Robolectric.buildActivity(SplashaActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		SurfaceView surface = find(splash.getWindow().getDecorView(), SurfaceView.class);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		assertTrue(VideoPool.mediaPlayer.isPlaying());
		splash.soundButton.performClick();
		assertTrue(splash.soundOn);
		assertEquals(1f, shadowOf(VideoPool.mediaPlayer).getLeftVolume(), 0f);
		splash.soundButton.performClick();
		assertEquals(0f, shadowOf(VideoPool.mediaPlayer).getLeftVolume(), 0f);

		// Tapping the surface opens the click url in video mode and sends a click report with type
		// 1.
		surface.performClick();
		Intent opened = shadowOf(splash).getNextStartedActivity();
		assertEquals("video", opened.getStringExtra("type"));
		waitFor(() -> !server.received("/hodo/click").isEmpty());
		assertEquals("a4", server.received("/hodo/click").get(0).params.get("adid"));
		assertEquals("1", server.received("/hodo/click").get(0).params.get("type"));
		// A later pool ad while this one plays: a tap still opens and reports this one.
		server.give("ad:later", "{\"adid\":\"a5\",\"type\":2,\"page\":\"<p>l</p>\",\"video\":\"" + media + "\",\"click\":\"" + server.url("/later.mp4") + "\"}");
		// This later pool ad has a different click url, so the checks below tell whether it took
		// over the splash's tap.
		HodoADView later = view(1);
		later.requestAD("later");
		waitFor(() -> shadowOf(later.firstBanner.webView).getLastLoadedUrl() != null);
		surface.performClick();
		assertEquals(media, shadowOf(splash).getNextStartedActivity().getStringExtra("url"));
		waitFor(() -> server.received("/hodo/click").size() > 1);
		assertEquals("a4", server.received("/hodo/click").get(1).params.get("adid"));

		// The splash finishes itself within six seconds on the looper clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(splash.isFinishing());
		// Resets the pool's static flags for later tests.
		VideoPool.isPrepare = false;
		VideoPool.splash = false;
	}
}
