/*
 * Runs once VideoPool's player has prepared, and by VideoPool.splash sends it either to
 * SplashaActivity or to the HodoADView that requested it.
 */
package com.alteto;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

/**
 * The shared player is ready: it plays full screen in SplashaActivity or on the HodoADView.
 */
final class VideoPoolPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoPrepareThread thread;
    final HodoADView adView;

    VideoPoolPreparedListener(VideoPrepareThread thread, HodoADView adView) {
        this.thread = thread;
        this.adView = adView;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (VideoPool.splash) {
            Context context = adView.getContext();
            // FLAG_ACTIVITY_NEW_TASK is required because the view's context is not necessarily an
            // activity.
            context.startActivity(new Intent(context, SplashaActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            adView.showPoolVideo();
        }
    }
}
