/*
 * Completion listener for ADActivity that does nothing when playback completes, so the activity
 * stays open.
 */
package com.alteto;

import android.media.MediaPlayer;

final class AdVideoNoOpCompletionListener implements MediaPlayer.OnCompletionListener {

    final ADActivity activity;

    AdVideoNoOpCompletionListener (ADActivity parent) {
        activity = parent;
    }

    public final void onCompletion(MediaPlayer mp) {
    }
}
