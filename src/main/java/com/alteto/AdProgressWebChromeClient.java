/*
 * Feeds web page progress into ADActivity's progress bar: values below 100 update the bar, and
 * exactly 100 hides it with GONE so it no longer takes layout space.
 */
package com.alteto;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AdProgressWebChromeClient extends WebChromeClient {

    final ADActivity activity;

    AdProgressWebChromeClient (ADActivity parent) {
        activity = parent;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (newProgress < 100) {
            activity.progressBar.setProgress(newProgress);
        }
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
