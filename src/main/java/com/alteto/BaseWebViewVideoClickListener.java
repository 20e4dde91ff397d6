/*
 * Opens the BaseWebView's video on click, but only after message 123 has set videoReady; earlier
 * clicks are ignored.
 */
package com.alteto;

import android.view.View;

import com.alteto.unit.ReLog;

final class BaseWebViewVideoClickListener implements View.OnClickListener {

    final BaseWebView view;

    BaseWebViewVideoClickListener (BaseWebView parent) {
        view = parent;
    }

    public final void onClick(View v) {
        ReLog.w("click", "clickOnBaseWebView with setOnClickListener for ShowVideo");
        if (view.videoReady) {
            view.showVideo();
        }
    }
}
