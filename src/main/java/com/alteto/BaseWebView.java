/*
 * Shows one banner. loadAD queries the ad server on a background thread, and showAd, run through
 * handler, loads the answered page in the WebView. Depending on the ad type, it also loads a video
 * banner in place or hands the video to the shared VideoPool. startTimmer posts turn, which after
 * Parameter.refreshSeconds asks the owning HodoADView to switch to its other banner; stopTimmer
 * cancels it. closeVideoBannerView removes a video banner and shows the page again. Methods that
 * reach adView need an owning HodoADView, which the single-page uses in ADActivity and
 * InterActivity do not pass.
 */
package com.alteto;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.alteto.cmd.HodoCmd;
import com.alteto.listener.BannerListener;
import com.alteto.unit.Parameter;
import com.alteto.unit.PostData;
import com.alteto.unit.PostHttp;
import com.alteto.unit.ReLog;
import com.alteto.unit.VideoLinkLoader;
import com.alteto.xmlAction.ButtonManager;
import com.alteto.xmlAction.VideoTimmer;

import org.json.JSONObject;

/**
 * 一個橫幅: 在 WebView 中顯示廣告頁, 或在其位置播放影片橫幅.
 * The ad server answers a request with the ad: its adid, its type (0 page, 1 video banner,
 * 2 video in the shared pool, 3 splash video), the page's url (the "no ad" url when it has none),
 * and for a video its link and click url.
 */
public class BaseWebView extends RelativeLayout {
    String logTag;
    BannerListener bannerListener;
    boolean isPaused = false;
    int now_bannerType;
    HodoCmd hodoCmd;
    WebView webView;
    HodoADView adView;
    VideoView videoView;
    int videoWidth;
    int videoHeight;
    RelativeLayout.LayoutParams videoLayoutParams;
    boolean videoReady = false;
    ButtonManager buttonManager;
    int nowLevel = 0;
    ImageButton soundButton;
    Context context;
    boolean soundOn = false;
    DisplayMetrics metrics;
    String videoUrl;
    PostData postData;
    int type = -1;
    String adid = "";
    Handler handler;
    VideoTimmer videoTimmer;
    MediaPlayer mediaPlayer;
    /**
     * Posted by startTimmer and removed by stopTimmer; it hands over to the other banner instead
     * of reloading this one.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            adView.changeBanner(BaseWebView.this);
        }
    };

    BaseWebView(Context context, HodoADView adView, String logTag) {
        super(context);
        this.context = context;
        this.adView = adView;
        this.logTag = logTag;
        metrics = context.getResources().getDisplayMetrics();
        handler = new BaseWebViewHandler(this);
        hodoCmd = new HodoCmd(context);
        postData = new PostData(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BaseWebViewClient(this));
        webView.setOnTouchListener(new BaseWebViewTouchListener(this));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Asks the ad server for an ad of key, off the main thread, and shows what it answers. */
    void loadAD(final String key) {
        // The banner type is read at request time, so a setBannerType call takes effect on the
        // next request.
        now_bannerType = adView.getBannerType();
        postData.put("key", key);
        postData.put("banner_type", String.valueOf(now_bannerType));
        handler.post(new BaseWebViewLocationUpdater(this));
        new Thread() {
            @Override
            public void run() {
                String answer;
                try {
                    // The query string is built here on the worker, after key and banner_type were
                    // put.
                    answer = PostHttp.get(Parameter.adUrl + "?" + postData.getParamsStr());
                } catch (Exception e) {
                    ReLog.e("webbb", logTag + "loadAD e=" + e);
                    // A failed request passes null on to showAd, where parsing it throws and the
                    // error path runs.
                    answer = null;
                }
                final String ad = answer;
                // showAd runs on handler's thread, not on this worker.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showAd(ad);
                    }
                });
            }
        }.start();
    }

    /**
     * Any exception, from a null answer, malformed JSON or a video type without a video key, ends
     * in the logged error and bannerListener.onError.
     */
    private void showAd(String answer) {
        try {
            JSONObject ad = new JSONObject(answer);
            adid = ad.optString("adid");
            // A missing type counts as 0, a plain page.
            type = ad.optInt("type", 0);
            // The page always loads, also for video types, and noAdUrl is used when the answer has
            // no url.
            webView.loadUrl(ad.optString("url", Parameter.noAdUrl));
            if (type == 1) {
                new VideoLinkLoader(ad.getString("video"), new BaseWebViewVideoLoadListener(this)).start();
            } else if ((type == 2 || type == 3) && !VideoPool.isPrepare) {
                VideoPool.videoUrl = ad.getString("video");
                Parameter.nowadid = adid;
                VideoPool.clickUrl = ad.optString("click");
                // Type 3 marks the pool video for SplashaActivity, which VideoPoolPreparedListener
                // checks once the player is prepared.
                VideoPool.splash = type == 3;
                new VideoPrepareThread(adView).start();
            }
        } catch (Exception e) {
            ReLog.e("webbb", logTag + "showAd e=" + e);
            // InterActivity leaves bannerListener unset, so there the error is only logged.
            if (bannerListener != null) {
                bannerListener.onError("connection failed");
            }
        }
    }

    /** Tells the app that this banner is shown, and with auto refresh starts its turn's timer. */
    void startTimmer() {
        if (adView.getListener() != null) {
            adView.getListener().onGetBanner();
        }
        // Removing before posting keeps at most one pending turn, however often this is called.
        handler.removeCallbacks(turn);
        if (adView.autoRefresh) {
            // Example: refreshSeconds 30 gives a delay of 30000 ms.
            handler.postDelayed(turn, Parameter.refreshSeconds * 1000L);
        }
    }

    void stopTimmer() {
        handler.removeCallbacks(turn);
    }

    /** Prepares the video banner, muted, out of sight until its timer says it plays. */
    void loadVideo(String url) {
        videoView = new VideoView(context);
        // Starts at 1 by 1 pixel, so the video exists and loads while barely showing.
        videoLayoutParams = new LayoutParams(1, 1);
        videoView.setOnPreparedListener(new BaseWebViewVideoPreparedListener(this, url));
        videoView.setOnCompletionListener(new BaseWebViewVideoCompletionListener(this));
        videoView.setOnErrorListener(new BaseWebViewVideoErrorListener(this));
        videoView.setOnClickListener(new BaseWebViewVideoClickListener(this));
        addView(videoView, videoLayoutParams);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    /** A tap on the ready video opens it full screen. */
    void showVideo() {
        // Goes through the same command path as page links, so ADActivity opens with type video
        // and this banner's videoUrl.
        hodoCmd.parserCmd("openVideoAdView|" + videoUrl);
    }

    void closeVideoBannerView() {
        // Each part is checked for null, so closing works at any stage of loading and also when
        // repeated.
        if (videoTimmer != null) {
            videoTimmer.finish();
        }
        if (videoView != null) {
            videoView.stopPlayback();
            removeView(videoView);
            videoView = null;
        }
        if (soundButton != null) {
            removeView(soundButton);
            soundButton = null;
        }
        videoReady = false;
        // After this, toggleSound needs a new mediaPlayer and soundButton before it may run.
        mediaPlayer = null;
        webView.setVisibility(VISIBLE);
    }

    void toggleSound() {
        soundOn = !soundOn;
        // Volume 1 on both channels when sound is on and 0 when muted; the icon follows the same
        // flag.
        mediaPlayer.setVolume(soundOn ? 1.0f : 0.0f, soundOn ? 1.0f : 0.0f);
        soundButton.setBackgroundDrawable(getDrawable(soundOn ? "/speaker.png" : "/mute.png"));
    }

    /** Opens the interstitial with the ad page at url. */
    void openInterNormal(String url) {
        // Set before the activity starts; InterActivity clears it in onDestroy.
        Parameter.isInter_Normal = true;
        context.startActivity(new Intent(context, InterActivity.class).putExtra("url", url)
                .putExtra("adid", adid).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Art shipped with the SDK on the class path, such as "/mute.png". */
    Drawable getDrawable(String path) {
        return Drawable.createFromStream(BaseWebView.class.getResourceAsStream(path), path);
    }
}
