/*
 * Attaches the shared VideoPool player to the splash surface as soon as the surface is created and
 * starts playback; size changes and destruction are only logged.
 */
package com.alteto;

import android.view.SurfaceHolder;

import com.alteto.unit.ReLog;

final class SplashVideoSurfaceCallback implements SurfaceHolder.Callback {

    final SplashaActivity activity;

    SplashVideoSurfaceCallback (SplashaActivity parent) {
        activity = parent;
    }

    public final void surfaceCreated(SurfaceHolder holder) {
        ReLog.d("Video", "surfaceCreated");
        // setDisplay needs the created surface, so playback can only start here. Any exception is
        // logged and swallowed, so surface creation never throws.
        try {
            VideoPool.mediaPlayer.setDisplay(holder);
            VideoPool.mediaPlayer.start();
        } catch (Exception e) {
            ReLog.d("Video", "mediaPlayer.setDisplay e" + e);
        }
    }

    public final void surfaceChanged(SurfaceHolder holder, int format,
            int width, int height) {
        ReLog.d("Video", "surfaceChanged ");
        ReLog.d("Video", "format= " + format);
        ReLog.d("Video", "width= " + width);
        ReLog.d("Video", "height= " + height);
    }

    public final void surfaceDestroyed(SurfaceHolder holder) {
        ReLog.d("Video", "surfaceDestroyed");
    }
}
