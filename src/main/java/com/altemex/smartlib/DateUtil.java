/*
 * Builds a timestamp for the current moment by formatting one Date twice: first with the date
 * pattern Android picks for the context's locale, then as HH:mm:ss. The two parts are joined with
 * a space.
 */
package com.altemex.smartlib;

import android.content.Context;

import java.text.SimpleDateFormat;

public class DateUtil {
    private static String TAG = "";
    private static int SIZE = 8;

    /**
     * Returns the date in the user's locale format plus a 24-hour time, 00:00:00 to 23:59:59.
     */
    public static String getCurrentDateTime(Context context){
        String s = "";
        java.util.Date noteDate = new java.util.Date();
        java.text.DateFormat dateFormat = android.text.format.DateFormat
                .getDateFormat(context);
        String noteDateString = dateFormat.format(noteDate);

        // Capital HH gives hours 00 to 23, so an afternoon time reads like 14:07:09.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String sTime = sdf.format(noteDate);

        s = noteDateString + " " + sTime;

        return s;
    }
}
