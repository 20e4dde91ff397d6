/*
 * Persists Smaato counters held in static GApp fields under fixed keys. Getters reload the field
 * with GApp.loadLong before returning it. Setters assign the field first and then save its decimal
 * text.
 */
package com.mirivik.screencam1;

import android.content.Context;

public class SmaatoStore
{
    private static String prefix = ".";

    public static long getHours(Context context)
    {
        long count;
        try
        {
            GApp.smaatoHours = GApp.loadLong( context, "adbshow_smaato_hours", GApp.smaatoHours);
            count = GApp.smaatoHours;
        }
        catch(Exception e)
        {
            // Returns 0 when loading throws, but GApp.smaatoHours keeps its earlier value.
            count = 0;
        }
        return count;
    }

    public static void setHours(Context context, long num)
    {
        GApp.smaatoHours = num;
        GApp.saveString(context, "adbshow_smaato_hours", String.valueOf(GApp.smaatoHours), "0");
    }

    public static long getCounter998(Context context) {
        try
        {
            GApp.smaatoCounter998 = GApp.loadLong( context, "str998_smaato", GApp.smaatoCounter998);
        }
        catch(Exception e)
        {
            // In this getter a failed read also resets the shared field to 0.
            GApp.smaatoCounter998 = 0;
        }
        return GApp.smaatoCounter998;
    }

    public static void setHhValue(Context context, long value) {
        // Only the stored text is written; no GApp field is set.
        GApp.saveString(context, "str_hh_smaato", String.valueOf(value), "0");
    }

    public static long getCounter996(Context context) {
        try
        {
            GApp.smaatoCounter996 = GApp.loadLong( context, "str996_smaato", GApp.smaatoCounter996);
        }
        catch(Exception e)
        {
            GApp.smaatoCounter996 = 0;
        }
        return GApp.smaatoCounter996;
    }

    public static void setCounter997(Context context, long count) {
        GApp.smaatoCounter997 = count;
        GApp.saveString(context, "str997_smaato", String.valueOf(GApp.smaatoCounter997), "0");
    }

    public static void setCounter996(Context context, long count) {
        GApp.smaatoCounter996 = count;
        GApp.saveString(context, "str996_smaato", String.valueOf(GApp.smaatoCounter996), "0");
    }

}
