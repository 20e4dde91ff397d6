/*
 * Static save and load helpers for startapp values. The hours and "str996" setters write the GApp
 * field and then save its text, the other two only save, and getStartAppHours reloads its field
 * from GApp.loadLong before returning it.
 */
package com.mirivik.screencam1;

import android.content.Context;

/**
 * Keeps startapp counters in GApp fields and persists each change under its "_startapp" key.
 */
public class StartAppStore
{
    public static void setStrHhStartApp(Context context, long value) {
        GApp.saveString(context, "str_hh_startapp", String.valueOf(value), "0");
    }

    public static long getStartAppHours(Context context)
    {
        long count;
        try
        {
            // The field is passed as loadLong's fallback and overwritten with the loaded value.
            GApp.adbshowStartappHours = GApp.loadLong(context, "adbshow_startapp_hours", GApp.adbshowStartappHours);
            count = GApp.adbshowStartappHours;
        }
        catch(Exception e)
        {
            // If loading throws, the method returns 0 and the field is untouched.
            count = 0;
        }
        return count;
    }

    public static void setStartAppHours(Context context, long num)
    {
        GApp.adbshowStartappHours = num;
        GApp.saveString(context, "adbshow_startapp_hours", String.valueOf(GApp.adbshowStartappHours), "0");
    }

    public static void setStr997StartApp(Context context, long count) {
        // Only the "str997_startapp" key is written; no GApp field holds this value.
        GApp.saveString(context, "str997_startapp", String.valueOf(count), "0");
    }

    public static void setStr996StartApp(Context context, long count) {
        GApp.str996Startapp = count;
        GApp.saveString(context, "str996_startapp", String.valueOf(GApp.str996Startapp), "0");
    }
}
