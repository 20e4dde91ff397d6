/*
 * On a player error, logs the what and extra codes and posts message 124 so the handler closes the
 * video banner view.
 */
package com.alteto;

import android.media.MediaPlayer;
import android.os.Message;

import com.alteto.unit.ReLog;

final class BaseWebViewVideoErrorListener implements MediaPlayer.OnErrorListener {

    final BaseWebView view;

    BaseWebViewVideoErrorListener (BaseWebView parent) {
        view = parent;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        ReLog.d("loadVideo1", "onError  what=" + what + ",extra=" + extra);

        final Message msg = new Message();
        msg.what = 124;
        view.handler.sendMessage(msg);

        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
