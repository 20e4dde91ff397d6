/*
 * Runs when ADActivity's video is prepared. It starts playback, uses up any pending
 * Parameter.tempSeek, hides the progress bar, stores the player for the sound toggles and sets the
 * volume from soundOn. A button column is added to the activity's mainLayout only for the
 * xml_video type.
 */
package com.alteto;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alteto.unit.Parameter;
import com.alteto.unit.ReLog;

final class AdXmlVideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final ADActivity activity;

    AdXmlVideoPreparedListener (ADActivity parent) {
        activity = parent;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
             activity.videoView.start();
            // A nonzero tempSeek is a shared resume point; it is reset to 0 after use so it
            // applies only once.
            if (Parameter.tempSeek != 0) {
                ReLog.i("ADActivity", "setVideo seekTo=" + Parameter.tempSeek);
                activity.videoView.seekTo(Parameter.tempSeek);
                Parameter.tempSeek = 0;
            }
            activity.progressBar.setVisibility(View.GONE);

            activity.mediaPlayer = mp;

            if (activity.soundOn) {
                activity.mediaPlayer.setVolume(1.0f, 1.0f);
            } else {
                activity.mediaPlayer.setVolume(0.0f, 0.0f);
            }
            // Only type xml_video gets buttons; for any other type playback runs without the
            // button column.
            if (activity.type.equals("xml_video")) {
                final LinearLayout buttonLayout = activity.buttonManager.getButtonView(activity,
                        activity.nowLevel, activity.buttonData);

                // Width is one banner height and height is the level's button count times banner
                // height, so two buttons at 60 give 60 by 120.
                final RelativeLayout.LayoutParams buttonViewLayoutParams = new RelativeLayout.LayoutParams(
                        Parameter.bannerHight, activity.buttonManager.getButtonSize(activity.nowLevel)
                                * Parameter.bannerHight);

                buttonViewLayoutParams.addRule((RelativeLayout.ALIGN_PARENT_RIGHT));
                buttonViewLayoutParams.addRule((RelativeLayout.CENTER_VERTICAL));

                activity.mainLayout.addView(buttonLayout, buttonViewLayoutParams);

                activity.buttonManager.showButton(activity.nowLevel);
            }
    }
}
