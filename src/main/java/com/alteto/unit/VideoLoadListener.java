/*
 * Receives VideoLinkLoader's single result on the loader's thread: onDone with the playable URL,
 * otherwise onFailed.
 */
package com.alteto.unit;

/**
 * 影片連結解析的結果.
 */
public interface VideoLoadListener {
    void onDone(String videoUrl);

    void onFailed();
}
