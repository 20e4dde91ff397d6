/*
 * Keeps Appodeal counters in static GApp fields and mirrors each one into storage under its own
 * string key. Getters reload the field through GApp.loadLong before returning it. Setters assign
 * the field first and then save its decimal text with GApp.saveString, so the field and the stored
 * value match after either call.
 */
package com.mirivik.screencam1;

import android.content.Context;

public class AppodealStore
{
    private static String prefix = ".";

    public static long getHours(Context context)
    {
        long count;
        try
        {
            // The current field value is handed to loadLong along with the key. If anything
            // throws, the method returns 0 but leaves GApp.appodealHours as it was.
            GApp.appodealHours = GApp.loadLong( context, "adbshow_appodeal_hours", GApp.appodealHours);
            count = GApp.appodealHours;
        }
        catch(Exception e)
        {
            count = 0;
        }
        return count;
    }

    public static void setHours(Context context, long num)
    {
        GApp.appodealHours = num;
        GApp.saveString(context, "adbshow_appodeal_hours", String.valueOf(GApp.appodealHours), "0");
    }

    public static long getCounter998(Context context) {
        try
        {
            GApp.appodealCounter998 = GApp.loadLong( context, "str998_appodeal", GApp.appodealCounter998);
        }
        catch(Exception e)
        {
            // Unlike getHours, a failed read here also resets the shared field to 0, so later
            // readers of GApp.appodealCounter998 see 0.
            GApp.appodealCounter998 = 0;
        }
        return GApp.appodealCounter998;
    }

    public static void setHhValue(Context context, long value) {
        // Only the stored text is written; no GApp field changes, so nothing in memory holds this
        // value.
        GApp.saveString(context, "str_hh_appodeal", String.valueOf(value), "0");
    }

    public static long getCounter996(Context context) {
        try
        {
            GApp.appodealCounter996 = GApp.loadLong( context, "str996_appodeal", GApp.appodealCounter996);
        }
        catch(Exception e)
        {
            GApp.appodealCounter996 = 0;
        }
        return GApp.appodealCounter996;
    }

    public static void setCounter997(Context context, long count) {
        GApp.appodealCounter997 = count;
        GApp.saveString(context, "str997_appodeal", String.valueOf(GApp.appodealCounter997), "0");
    }

    public static void setCounter996(Context context, long count) {
        GApp.appodealCounter996 = count;
        GApp.saveString(context, "str996_appodeal", String.valueOf(GApp.appodealCounter996), "0");
    }

}
