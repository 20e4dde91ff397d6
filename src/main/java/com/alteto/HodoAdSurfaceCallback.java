/*
 * Once the surface exists, attaches the shared VideoPool player to it and starts playback. It then
 * hides both banners with GONE so they neither cover the video nor take layout space. setDisplay
 * needs a created surface, which is why playback starts here.
 */
package com.alteto;

import android.view.SurfaceHolder;
import android.widget.RelativeLayout;

final class HodoAdSurfaceCallback implements SurfaceHolder.Callback {

    final HodoADView adView;

    HodoAdSurfaceCallback (HodoADView parent) {
        adView = parent;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        VideoPool.mediaPlayer.setDisplay(holder);
        VideoPool.mediaPlayer.start();
        adView.firstBanner.setVisibility(RelativeLayout.GONE);
        adView.secondBanner.setVisibility(RelativeLayout.GONE);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }
}
