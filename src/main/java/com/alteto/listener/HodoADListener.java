/*
 * Ad events delivered to the app: a banner change, a failure with a message, and a banner
 * received.
 */
package com.alteto.listener;

/**
 * App 收到的廣告事件.
 */
public interface HodoADListener {
    void onBannerChange();

    void onFailed(String message);

    void onGetBanner();
}
