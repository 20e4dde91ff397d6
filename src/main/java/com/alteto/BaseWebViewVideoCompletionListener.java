/*
 * When the banner video ends, posts message 124 to the BaseWebView's handler, which closes the
 * video banner view there rather than inside the player callback.
 */
package com.alteto;

import android.media.MediaPlayer;
import android.os.Message;

import com.alteto.unit.ReLog;

final class BaseWebViewVideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final BaseWebView view;

    BaseWebViewVideoCompletionListener (BaseWebView parent) {
        view = parent;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        ReLog.d("loadVideo1", "setOnCompletionListener");

        final Message msg = new Message();
        msg.what = 124;
        view.handler.sendMessage(msg);
    }
}
