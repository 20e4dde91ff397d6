/*
 * Background thread that prepares the shared VideoPool player once, using VideoPool.isPrepare as a
 * guard, and installs a prepared listener that knows the ad view.
 */
package com.alteto;

final class VideoPrepareThread extends Thread {

    private final HodoADView adView;

    VideoPrepareThread (HodoADView parent) {
        adView = parent;
    }

    @Override
    public final void run() {
        if (!VideoPool.isPrepare) {
            VideoPool.isPrepare = true;

            VideoPool.initMediaPlayer();

            VideoPool.mediaPlayer.setOnPreparedListener(new VideoPoolPreparedListener(this, adView));
        }
    }
}
