/*
 * Receives the result of a video URL lookup for ADActivity: success stores the URL in videoUrl and
 * then posts message 0 to the activity's handler, and failure closes the activity.
 */
package com.alteto;

import android.os.Message;

import com.alteto.unit.ReLog;
import com.alteto.unit.VideoLoadListener;

final class AdVideoLoadFirstListener implements VideoLoadListener {

    final ADActivity activity;

    AdVideoLoadFirstListener (ADActivity parent) {
        activity = parent;
    }

    @Override
    public final void onDone(String vurl1) {
        ReLog.d("ADActivity", "youtube Url=" + vurl1);
        // The URL is stored before the message is sent, so the handler can read it when message 0
        // arrives.
        activity.videoUrl = vurl1;
        Message msg = new Message();
        msg.what = 0;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onFailed() {
        ReLog.d("ADActivity", "onFailed=");
        activity.finish();
    }
}
