/*
 * Once the banner video is prepared, starts it muted and looping and records the player and its
 * size on the BaseWebView. It then starts a VideoTimmer whose callbacks post 123 or 124 through
 * VideoTimerListener. The recorded width and height decide which layout message 123 applies.
 */
package com.alteto;

import android.media.MediaPlayer;

import com.alteto.unit.ReLog;
import com.alteto.xmlAction.VideoTimmer;

final class BaseWebViewVideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final BaseWebView view;

    private final String url;

    BaseWebViewVideoPreparedListener (BaseWebView parent, String u) {
        view = parent;
        url = u;
    }

    public final void onPrepared(MediaPlayer mp) {
        ReLog.d("loadVideo1", "onPrepared");

        mp.setVolume(0, 0);

        view.videoTimmer = new VideoTimmer(view.context, view.videoView);
        view.videoTimmer.setPlayType("banner video");
        view.videoTimmer.setVide_url(url);
        view.mediaPlayer = mp;
        view.videoWidth = mp.getVideoWidth();
        view.videoHeight = mp.getVideoHeight();
        view.videoTimmer.setTimmerListener(new VideoTimerListener(this));
        mp.setLooping(true);
        view.videoTimmer.start();
        ReLog.d("loadVideo1", "videoTimmer.start");
    }
}
