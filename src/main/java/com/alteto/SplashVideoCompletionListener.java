/*
 * Closes SplashaActivity as soon as the video playback reports completion.
 */
package com.alteto;

import android.media.MediaPlayer;

final class SplashVideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final SplashaActivity activity;

    SplashVideoCompletionListener (SplashaActivity parent) {
        activity = parent;
    }

    public final void onCompletion(MediaPlayer mp) {
        activity.finish();
    }
}
