/*
 * Persists Flurry counters that live in static GApp fields, each under its own key. Getters
 * refresh the field from storage through GApp.loadLong. Setters assign the field and then save its
 * decimal text, so both places agree afterwards.
 */
package com.mirivik.screencam1;

import android.content.Context;

public class FlurryStore
{
    private static String prefix = "screencam1M_AD_FLURRY_C";

    public static long getHours(Context context)
    {
        long count;
        try
        {
            GApp.flurryHours = GApp.loadLong( context, "adbshow_flurry_hours", GApp.flurryHours);
            count = GApp.flurryHours;
        }
        catch(Exception e)
        {
            // On an exception the method returns 0, while GApp.flurryHours keeps whatever it held
            // before.
            count = 0;
        }
        return count;
    }

    public static void setHours(Context context, long num)
    {
        GApp.flurryHours = num;
        GApp.saveString(context, "adbshow_flurry_hours", String.valueOf(GApp.flurryHours), "0");
    }

    public static long getCounter998(Context context) {
        try
        {
            GApp.flurryCounter998 = GApp.loadLong( context, "str998_flurry", GApp.flurryCounter998);
        }
        catch(Exception e)
        {
            // A failed read resets the shared field itself to 0, not just the returned value.
            GApp.flurryCounter998 = 0;
        }
        return GApp.flurryCounter998;
    }

    public static void setHhValue(Context context, long value) {
        // Saves the value without updating any GApp field.
        GApp.saveString(context, "str_hh_flurry", String.valueOf(value), "0");
    }

    public static long getCounter996(Context context) {
        try
        {
            GApp.flurryCounter996 = GApp.loadLong( context, "str996_flurry", GApp.flurryCounter996);
        }
        catch(Exception e)
        {
            GApp.flurryCounter996 = 0;
        }
        return GApp.flurryCounter996;
    }

    public static void setCounter997(Context context, long count) {
        GApp.flurryCounter997 = count;
        GApp.saveString(context, "str997_flurry", String.valueOf(GApp.flurryCounter997), "0");
    }

    public static void setCounter996(Context context, long count) {
        GApp.flurryCounter996 = count;
        GApp.saveString(context, "str996_flurry", String.valueOf(GApp.flurryCounter996), "0");
    }

}
