/*
 * Closes the owning ADActivity as soon as its media player reports that playback has completed.
 */
package com.alteto;

import android.media.MediaPlayer;

final class AdVideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final ADActivity activity;

    AdVideoCompletionListener (ADActivity parent) {
        activity = parent;
    }

    public final void onCompletion(MediaPlayer mp) {
        activity.finish();
    }
}
