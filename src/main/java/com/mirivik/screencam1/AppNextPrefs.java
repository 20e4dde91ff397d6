/*
 * Mirrors appnext counters between GApp fields and the keys they are saved under. Each setter
 * builds the saved text with String.valueOf and passes "0" last. getAppNextHours reads the key
 * back into GApp.adbshowAppnextHours and returns it.
 */
package com.mirivik.screencam1;

import android.content.Context;

/**
 * Keeps appnext counters in GApp fields and persists each change under its "_appnext" key.
 */
public class AppNextPrefs
{
    public static void saveAppNextHourText(Context context, long value) {
        GApp.saveString(context, "str_hh_appnext", String.valueOf(value), "0");
    }

    public static long getAppNextHours(Context context)
    {
        long count;
        try
        {
            // The current field value serves as loadLong's fallback, so the field is never cleared
            // by a missing entry here.
            GApp.adbshowAppnextHours = GApp.loadLong(context, "adbshow_appnext_hours", GApp.adbshowAppnextHours);
            count = GApp.adbshowAppnextHours;
        }
        catch(Exception e)
        {
            // An exception makes the getter return 0 while the field stays as it was.
            count = 0;
        }
        return count;
    }

    public static void setAppNextHours(Context context, long num)
    {
        GApp.adbshowAppnextHours = num;
        GApp.saveString(context, "adbshow_appnext_hours", String.valueOf(GApp.adbshowAppnextHours), "0");
    }

    public static void setAppNext997(Context context, long count) {
        GApp.saveString(context, "str997_appnext", String.valueOf(count), "0");
    }

    public static void setAppNext996(Context context, long count) {
        // The field is assigned before saving, so the saved text always matches it.
        GApp.str996Appnext = count;
        GApp.saveString(context, "str996_appnext", String.valueOf(GApp.str996Appnext), "0");
    }
}
