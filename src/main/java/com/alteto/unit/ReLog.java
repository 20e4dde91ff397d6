/*
 * Static pass-throughs that send each message to android.util.Log at the same level under the
 * caller's tag, with no filtering.
 */
package com.alteto.unit;

import android.util.Log;

/**
 * SDK 的 log 輸出.
 */
public class ReLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
