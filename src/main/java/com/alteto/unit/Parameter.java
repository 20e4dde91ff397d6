/*
 * Static settings and state of the ad SDK, plus a reporter for impressions and clicks. The
 * endpoint URLs are built from server once, at class load, so later changes to server do not reach
 * them.
 */
package com.alteto.unit;

import android.content.Context;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * 廣告 SDK 的設定與狀態. 伺服器位址可由系統屬性 standin.server 指定.
 */
public class Parameter {
    public static String server = System.getProperty("standin.server", "http://ad-server.example");
    /** 廣告請求 */
    public static String adUrl = server + "/hodo/ad";
    /** 曝光, 點擊回報 */
    public static String clickUrl = server + "/hodo/click";
    /** xml 廣告的動作回報 */
    public static String actionClick = server + "/hodo/action";
    /** 廣告頁以此開頭的連結是 SDK 的指令 */
    public static String cmdUrl = "hodocmd://";
    /** 沒有廣告時廣告頁轉到的網址 */
    public static String noAdUrl = "appscheme://service.example/disable";
    /** 自動更新時, 兩個橫幅輪替的秒數 */
    public static int refreshSeconds = 30;
    public static int bannerWidth = 0;
    public static int bannerHight = 0;
    /** 影片重新播放時要跳到的位置 */
    public static int tempSeek = 0;
    public static boolean isInter_Normal = false;
    public static boolean isInter_Video = false;
    /** 目前播放的影片廣告 */
    public static String nowadid = "";
    /** 測試中 */
    public static boolean isTesting = false;

    /** Reports an ad's impression (type 0) or click (type 1) to the ad server, off the main thread. */
    public static void reportAd(final Context context, final int type, final String adid) {
        // Starts a new thread per call so the caller is not blocked, and the result is only
        // logged.
        new Thread() {
            @Override
            public void run() {
                try {
                    PostHttp post = new PostHttp(clickUrl, new ArrayList<NameValuePair>());
                    // type is sent as text, so 0 becomes "0" and 1 becomes "1".
                    post.addParams("type", String.valueOf(type));
                    post.addParams("adid", adid);
                    post.addParams("package", context.getPackageName());
                    // The parameters are logged next to the answer; any failure ends in the catch
                    // and is only logged.
                    ReLog.d("reportAd", post.getParams() + " " + post.requestStr());
                } catch (Exception e) {
                    ReLog.e("reportAd", "e=" + e);
                }
            }
        }.start();
    }
}
