/*
 * Stores a resolved video URL on the BaseWebView and then posts message 125 so the handler loads
 * it; a failed lookup does nothing.
 */
package com.alteto;

import android.os.Message;

import com.alteto.unit.VideoLoadListener;

final class BaseWebViewVideoLoadListener implements VideoLoadListener {

    final BaseWebView view;

    BaseWebViewVideoLoadListener (BaseWebView parent){
        view = parent;
    }

    @Override
    public final void onDone(String vurl1) {
        view.videoUrl = vurl1;
        final Message msg = new Message();
        msg.what = 125;
        view.handler.sendMessage(msg);
    }

    @Override
    public final void onFailed() {
    }
}
