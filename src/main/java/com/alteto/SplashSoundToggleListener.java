/*
 * Click handler for the splash sound button. It flips SplashaActivity's soundOn flag, swaps the
 * system speaker icon and sets the shared VideoPool player to full or zero volume.
 */
package com.alteto;

import android.view.View;

final class SplashSoundToggleListener implements View.OnClickListener {

    final SplashaActivity activity;

    SplashSoundToggleListener (SplashaActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick(View v) {
        // Any exception from these steps is caught and ignored, so the click never throws.
        try {
            if (activity.soundOn == false) {
                activity.soundOn = true;
                activity.soundButton.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
                VideoPool.mediaPlayer.setVolume(1.0f, 1.0f);
            } else {
                activity.soundOn = false;
                activity.soundButton.setImageResource(android.R.drawable.ic_lock_silent_mode);
                VideoPool.mediaPlayer.setVolume(0.0f, 0.0f);
            }
        } catch (Exception exception) {
        }
    }
}
