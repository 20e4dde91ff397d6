/*
 * Static state for one video shared by the banners and the splash screen. BaseWebView.showAd fills
 * videoUrl, clickUrl and splash, and initMediaPlayer builds the player muted.
 */
package com.alteto;

import android.media.MediaPlayer;

import com.alteto.unit.ReLog;

/**
 * 共用的影片播放器: 準備一次, 在 HodoADView 或 SplashaActivity 播放.
 */
public class VideoPool {
    static MediaPlayer mediaPlayer;
    static String videoUrl;
    static String clickUrl = "";
    static boolean isPrepare = false;
    /** 準備好後以 SplashaActivity 全螢幕播放 */
    static boolean splash = false;

    /** Creates the player for videoUrl and starts preparing it; onPrepared follows. */
    static void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.setVolume(0.0f, 0.0f);
            // prepareAsync returns at once. If setting the source fails, isPrepare is cleared, so
            // a later ad can use the pool again.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            ReLog.e("VideoPool", "initMediaPlayer e=" + e);
            isPrepare = false;
        }
    }
}
