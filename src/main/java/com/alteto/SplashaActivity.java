/*
 * Plays the shared VideoPool player full screen on a surface, with a sound button over it at the
 * frame's top-start corner. The player must already exist when this starts, since onCreate mutes
 * it and sets its completion listener at once. The surface callback and the click and sound
 * listeners drive the rest.
 */
package com.alteto;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * 啟動影片: 全螢幕播放共用播放器的影片, 點擊開啟廣告, 播完結束.
 */
public class SplashaActivity extends Activity {
    boolean soundOn = false;
    ImageButton soundButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        SurfaceView surface = new SurfaceView(this);
        surface.getHolder().addCallback(new SplashVideoSurfaceCallback(this));
        surface.setOnClickListener(new SplashVideoClickListener(this));
        layout.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        soundButton = new ImageButton(this);
        soundButton.setImageResource(android.R.drawable.ic_lock_silent_mode);
        soundButton.setOnClickListener(new SplashSoundToggleListener(this));
        layout.addView(soundButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        // Starts muted, matching soundOn false and the silent-mode icon.
        VideoPool.mediaPlayer.setVolume(0.0f, 0.0f);
        VideoPool.mediaPlayer.setOnCompletionListener(new SplashVideoCompletionListener(this));
    }
}
