/*
 * Follows the same pattern with keys ending in "_appbrain". Each value is written through
 * GApp.saveString as its String.valueOf text, and the hours and "str996" values are also kept in
 * GApp static fields.
 */
package com.mirivik.screencam1;

import android.content.Context;

/**
 * Keeps appbrain counters in GApp fields and persists each change under its "_appbrain" key.
 */
public class AppBrainTimer
{
    public static void saveAppBrainHh(Context context, long value) {
        GApp.saveString(context, "str_hh_appbrain", String.valueOf(value), "0");
    }

    public static long getAppBrainHours(Context context)
    {
        long count;
        try
        {
            // The field is reloaded with its present value as the loadLong fallback, so the field
            // and the returned count match.
            GApp.adbshowAppbrainHours = GApp.loadLong(context, "adbshow_appbrain_hours", GApp.adbshowAppbrainHours);
            count = GApp.adbshowAppbrainHours;
        }
        catch(Exception e)
        {
            // On any exception 0 is returned, but GApp.adbshowAppbrainHours is left unchanged.
            count = 0;
        }
        return count;
    }

    public static void setAppBrainHours(Context context, long num)
    {
        GApp.adbshowAppbrainHours = num;
        GApp.saveString(context, "adbshow_appbrain_hours", String.valueOf(GApp.adbshowAppbrainHours), "0");
    }

    public static void setAppBrainValueK(Context context, long count) {
        // Unlike setAppBrainValueI, this writes only the "str997" key and no GApp field.
        GApp.saveString(context, "str997_appbrain", String.valueOf(count), "0");
    }

    public static void setAppBrainValueI(Context context, long count) {
        GApp.str996Appbrain = count;
        GApp.saveString(context, "str996_appbrain", String.valueOf(GApp.str996Appbrain), "0");
    }
}
