/*
 * Shows a full-screen ad chosen by the intent's type extra: a web page in a BaseWebView, a plain
 * video, or a video with overlay buttons. For the button form, an action description is fetched
 * from the url. Network work runs on background threads, and handler's messages start playback
 * through playVideo, with what == 1 selecting the button form. setActions is posted to the main
 * thread before the video link is resolved. It builds actionController, which the video click
 * listener and finish use. finish reports the playback position to actionController once, then
 * closes.
 */
package com.alteto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.alteto.cmd.HodoCmd;
import com.alteto.unit.PostHttp;
import com.alteto.unit.ReLog;
import com.alteto.unit.VideoLinkLoader;
import com.alteto.xmlAction.ActionController;
import com.alteto.xmlAction.ActionData;
import com.alteto.xmlAction.ButtonData;
import com.alteto.xmlAction.ButtonManager;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全螢幕廣告: 廣告頁 ("web"), 影片 ("video"), 或有按鈕的影片 ("xml_video", 其 url 是動作描述:
 * adid, video, actions[{actionid}], levels[[{bid, text, cmd}]]).
 */
public class ADActivity extends Activity {
    WebView webView;
    boolean soundOn = false;
    ImageButton soundButton;
    public MediaPlayer mediaPlayer;
    ProgressBar progressBar;
    String videoUrl;
    Handler handler;
    VideoView videoView;
    ButtonManager buttonManager;
    int nowLevel = 0;
    Vector<Vector<ButtonData>> buttonData;
    String type;
    RelativeLayout mainLayout;
    ActionController actionController;

    /**
     * Builds the intent that onCreate reads back: type picks the ad form and url its content.
     */
    public static Intent intent(Context context, String type, String url) {
        return new Intent(context, ADActivity.class).putExtra("type", type).putExtra("url", url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainLayout = new RelativeLayout(this);
        // A horizontal bar from 0 to 100, pinned to the top of the layout above the content added
        // later at index 0.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mainLayout.addView(progressBar, barParams);
        setContentView(mainLayout);
        // Bound to the main looper, so background threads can reach the views through it.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                playVideo(msg.what == 1);
            }
        };
        type = getIntent().getStringExtra("type");
        final String url = getIntent().getStringExtra("url");
        ReLog.d("ADActivity", type + " " + url);
        if ("web".equals(type)) {
            BaseWebView page = new BaseWebView(this, null, "ADActivity ");
            page.bannerListener = new AdBannerErrorListener(this);
            webView = page.webView;
            webView.setWebChromeClient(new AdWebChromeClient(this));
            mainLayout.addView(page, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            webView.loadUrl(url);
        } else if ("video".equals(type)) {
            new VideoLinkLoader(url, new AdVideoLoadFirstListener(this)).start();
        } else if ("xml_video".equals(type)) {
            // The description is fetched off the main thread. setActions is posted back so the
            // fields it sets are written on the main thread, and the video link lookup starts only
            // after the description parsed.
            new Thread() {
                @Override
                public void run() {
                    try {
                        final JSONObject description = new JSONObject(PostHttp.get(url));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setActions(description);
                            }
                        });
                        new VideoLinkLoader(description.getString("video"), new AdVideoLoadSecondListener(ADActivity.this)).start();
                    } catch (Exception e) {
                        ReLog.e("ADActivity", "xml_video e=" + e);
                        // Any failure, including a description without a video key, closes the
                        // activity.
                        finish();
                    }
                }
            }.start();
        } else {
            // A missing or unknown type closes the activity at once.
            finish();
        }
    }

    /** The xml ad's actions and its buttons by level. */
    void setActions(JSONObject description) {
        // Missing actions or levels arrays leave the lists empty, and a missing actionid, bid,
        // text or cmd becomes an empty string through optString.
        Vector<ActionData> actions = new Vector<ActionData>();
        JSONArray list = description.optJSONArray("actions");
        for (int i = 0; list != null && i < list.length(); i++) {
            actions.add(new ActionData(list.optJSONObject(i).optString("actionid")));
        }
        // The outer index is the level; the inner vector holds that level's buttons in document
        // order.
        buttonData = new Vector<Vector<ButtonData>>();
        JSONArray levels = description.optJSONArray("levels");
        for (int i = 0; levels != null && i < levels.length(); i++) {
            Vector<ButtonData> level = new Vector<ButtonData>();
            JSONArray buttons = levels.optJSONArray(i);
            for (int j = 0; buttons != null && j < buttons.length(); j++) {
                JSONObject button = buttons.optJSONObject(j);
                level.add(new ButtonData(button.optString("bid"), button.optString("text"), button.optString("cmd")));
            }
            buttonData.add(level);
        }
        actionController = new ActionController(getPackageName(), description.optString("adid"), actions);
        // Binding the command runner to this activity makes its commands start from here rather
        // than as a new task.
        HodoCmd cmd = new HodoCmd(this);
        cmd.setActivity(this);
        buttonManager = new ButtonManager(actionController, cmd, buttonData);
    }

    /** Plays videoUrl, with the overlay buttons when xml. */
    void playVideo(final boolean xml) {
        // Inserted at index 0, so it lies under the progress bar and under the sound button added
        // after it.
        videoView = new VideoView(this);
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.addView(videoView, 0, videoParams);
        soundButton = new ImageButton(this);
        // soundOn starts false, so the mute icon shows first.
        soundButton.setBackgroundDrawable(getDrawable(soundOn ? "/speaker.png" : "/mute.png"));
        // Button ads report taps with the current level and playback position; plain videos get
        // different prepared and sound listeners and no click reporting.
        if (xml) {
            videoView.setOnPreparedListener(new AdVideoPreparedWithLayoutListener(this, mainLayout));
            soundButton.setOnClickListener(new AdSoundToggleListener(this));
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionController.video_click(nowLevel, videoView.getCurrentPosition());
                }
            });
        } else {
            videoView.setOnPreparedListener(new AdXmlVideoPreparedListener(this));
            soundButton.setOnClickListener(new AdMuteToggleListener(this));
        }
        videoView.setOnCompletionListener(new AdVideoCompletionListener(this));
        mainLayout.addView(soundButton);
        videoView.setVideoURI(Uri.parse(videoUrl));
    }

    /** An xml ad that closes reports how far its video played. */
    @Override
    public void finish() {
        // actionController is cleared after reporting, so a second finish call reports nothing.
        if (actionController != null && videoView != null) {
            actionController.video_finish(nowLevel, videoView.getCurrentPosition());
            actionController = null;
        }
        super.finish();
    }

    /** Art shipped with the SDK on the class path, such as "/mute.png". */
    Drawable getDrawable(String path) {
        // The leading slash makes the path absolute on the class path instead of relative to this
        // class's package.
        return Drawable.createFromStream(ADActivity.class.getResourceAsStream(path), path);
    }
}
