/*
 * Runs on its own thread once start is called and reports exactly one result to the listener. A
 * link whose path already ends in a media extension is used as is. Otherwise its body is fetched
 * with PostHttp.get, and the trimmed text must itself be an http media URL. Any failure, including
 * a network error, ends in onFailed.
 */
package com.alteto.unit;

/**
 * 解析影片連結: 直接的媒體網址直接可播, 否則向伺服器取得可播放的網址. 結果在背景執行緒回呼.
 */
public class VideoLinkLoader extends Thread {
    private final String link;
    private final VideoLoadListener listener;

    public VideoLinkLoader(String link, VideoLoadListener listener) {
        this.link = link;
        this.listener = listener;
    }

    static boolean isMedia(String url) {
        String path = url.toLowerCase().split("[?#]")[0];
        return path.endsWith(".mp4") || path.endsWith(".3gp") || path.endsWith(".webm") || path.endsWith(".m3u8");
    }

    @Override
    public void run() {
        String url = null;
        try {
            // A null link, or one not starting with "http", leaves url null, so it fails without
            // any request.
            if (link != null && link.startsWith("http")) {
                url = isMedia(link) ? link : PostHttp.get(link).trim();
            }
        } catch (Exception e) {
            ReLog.e("VideoLinkLoader", "load " + link + " e=" + e);
        }
        // The fetched text goes through the same extension test, so a page that returns HTML
        // fails.
        if (url != null && url.startsWith("http") && isMedia(url)) {
            listener.onDone(url);
        } else {
            listener.onFailed();
        }
    }
}
