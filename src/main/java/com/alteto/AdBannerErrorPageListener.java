/*
 * Reacts to banner results for an ADActivity. On any error, whatever the message, it loads a fixed
 * inline HTML notice into the activity's web view; on finish it does nothing.
 */
package com.alteto;

import com.alteto.listener.BannerListener;

final class AdBannerErrorPageListener implements BannerListener {

    final ADActivity activity;

    AdBannerErrorPageListener (ADActivity parent) {
        activity = parent;
    }

    @Override
    public final void onError(String msg) {
        activity.webView.loadDataWithBaseURL(null,
                        "<html><br><br><br>\u9023\u7dda\u932f\u8aa4\uff01,\u8acb\u7a0d\u5f8c\u518d\u8a66\uff01</html>",
                        "text/html", "UTF-8", null);
    }

    @Override
    public final void onFinish() {
    }
}
