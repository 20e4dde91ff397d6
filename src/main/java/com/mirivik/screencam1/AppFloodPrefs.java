/*
 * Pairs GApp's appflood fields with their saved keys. Hours and "str996" values are set in the
 * field and then saved from it. The hour text and "str997" are saved without touching any field,
 * and the hours getter refreshes its field from storage.
 */
package com.mirivik.screencam1;

import android.content.Context;

/**
 * Keeps appflood counters in GApp fields and persists each change under its "_appflood" key.
 */
public class AppFloodPrefs
{
    public static void saveAppFloodHourText(Context context, long value) {
        GApp.saveString(context, "str_hh_appflood", String.valueOf(value), "0");
    }

    public static long getAppFloodHours(Context context)
    {
        long count;
        try
        {
            // loadLong gets the field's own value as the fallback, and the field takes whatever it
            // returns.
            GApp.adbshowAppfloodHours = GApp.loadLong(context, "adbshow_appflood_hours", GApp.adbshowAppfloodHours);
            count = GApp.adbshowAppfloodHours;
        }
        catch(Exception e)
        {
            // A failure inside loadLong yields 0 without changing the field.
            count = 0;
        }
        return count;
    }

    public static void setAppFloodHours(Context context, long num)
    {
        GApp.adbshowAppfloodHours = num;
        GApp.saveString(context, "adbshow_appflood_hours", String.valueOf(GApp.adbshowAppfloodHours), "0");
    }

    public static void setAppFlood997(Context context, long count) {
        // Saves only the key; setAppFlood996, by contrast, also updates a GApp field.
        GApp.saveString(context, "str997_appflood", String.valueOf(count), "0");
    }

    public static void setAppFlood996(Context context, long count) {
        GApp.str996Appflood = count;
        GApp.saveString(context, "str996_appflood", String.valueOf(GApp.str996Appflood), "0");
    }
}
