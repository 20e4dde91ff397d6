/*
 * Shows web page load progress in ADActivity's progress bar, updating it for values below 100 and
 * hiding it with GONE once progress reaches exactly 100.
 */
package com.alteto;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AdWebChromeClient extends WebChromeClient {

    final ADActivity activity;

    AdWebChromeClient (ADActivity parent) {
        activity = parent;
    }

    public final void onProgressChanged(WebView view, int newProgress) {
        if (newProgress < 100) {
            activity.progressBar.setProgress(newProgress);
        }
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
