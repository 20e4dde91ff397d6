/*
 * Callbacks for loading one banner: an error with a message, or finishing.
 */
package com.alteto.listener;

/**
 * 一個橫幅的載入結果.
 */
public interface BannerListener {
    void onError(String msg);

    void onFinish();
}
