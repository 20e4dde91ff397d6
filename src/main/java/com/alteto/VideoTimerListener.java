/*
 * Relays VideoTimmer callbacks to the BaseWebView's handler. Continuing posts 123, which reveals
 * the ready video; timing out posts 124, which closes the video banner view.
 */
package com.alteto;

import android.os.Message;

import com.alteto.unit.ReLog;
import com.alteto.xmlAction.TimmerListener;

final class VideoTimerListener implements TimmerListener {

    final BaseWebViewVideoPreparedListener preparedListener;

    VideoTimerListener (BaseWebViewVideoPreparedListener parent) {
        preparedListener = parent;
    }

    public final void onContinue() {
        ReLog.d("loadVideo1", "onContinue ");
        // A new Message is built for each call because a sent Message belongs to the queue until
        // it is handled.
        final Message msg = new Message();
        msg.what = 123;
        preparedListener.view.handler.sendMessage(msg);
    }

    public final void onTimeout() {
        ReLog.d("loadVideo1", "onTimeout ");
        final Message msg = new Message();
        msg.what = 124;
        preparedListener.view.handler.sendMessage(msg);
    }
}
