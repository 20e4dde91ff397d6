/*
 * Saves Mobfox counters from static GApp fields as decimal text under fixed keys. getHours is the
 * only reader; it reloads the field before returning it.
 */
package com.mirivik.screencam1;

import android.content.Context;

public class MobfoxStore
{
    private static String prefix = ".";

    public static long getHours(Context context)
    {
        long count;
        try
        {
            GApp.mobfoxHours = GApp.loadLong( context, "adbshow_mobfox_hours", GApp.mobfoxHours);
            count = GApp.mobfoxHours;
        }
        catch(Exception e)
        {
            // Returns 0 on failure without resetting GApp.mobfoxHours.
            count = 0;
        }
        return count;
    }

    public static void setHours(Context context, long num)
    {
        GApp.mobfoxHours = num;
        GApp.saveString(context, "adbshow_mobfox_hours", String.valueOf(GApp.mobfoxHours), "0");
    }

    public static void setHhValue(Context context, long value) {
        // Only the stored text changes; no GApp field holds this value.
        GApp.saveString(context, "str_hh_mobfox", String.valueOf(value), "0");
    }

    public static void setCounter997(Context context, long count) {
        GApp.mobfoxCounter997 = count;
        GApp.saveString(context, "str997_mobfox", String.valueOf(GApp.mobfoxCounter997), "0");
    }

    public static void setCounter996(Context context, long count) {
        GApp.mobfoxCounter996 = count;
        GApp.saveString(context, "str996_mobfox", String.valueOf(GApp.mobfoxCounter996), "0");
    }

}
