/*
 * Click handler that switches ADActivity between sound on and muted by flipping soundOn, then
 * setting the matching button image and the player volume to 1.0 or 0.0 on both channels.
 */
package com.alteto;

import android.view.View;

final class AdSoundToggleListener implements View.OnClickListener {

    final ADActivity activity;

    AdSoundToggleListener (ADActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick(View v) {
        // Exceptions from these steps are caught and ignored, so the click never throws back into
        // the view system.
        try {
            if (activity.soundOn == false) {
                activity.soundOn = true;
                activity.soundButton.setBackgroundDrawable(activity.getDrawable("/speaker.png"));
                activity.mediaPlayer.setVolume(1.0f, 1.0f);
            } else {
                activity.soundOn = false;

                activity.soundButton.setBackgroundDrawable(activity.getDrawable("/mute.png"));
                activity.mediaPlayer.setVolume(0.0f, 0.0f);
            }
        } catch (Exception exception) {
        }
    }
}
