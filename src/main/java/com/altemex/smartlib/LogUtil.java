/*
 * Both helpers log at error level and put three colons before the message.
 */
package com.altemex.smartlib;

import android.util.Log;

public class LogUtil {
    public static void logError(String tag, String msg) {
        Log.e(tag, ":::" + msg);
    }

    public static void logTrace(String tag, String msg) {
        Log.e(tag, ":::" + msg);
    }
}
