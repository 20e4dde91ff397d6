/*
 * Persists Medi counters held in static GApp fields, each as decimal text under its own key.
 * incrementHours loads, adds one and saves. getHours and the counter getters reload the field
 * before returning it. Setters assign the field and then save it, so the field and storage agree
 * after the call.
 */
package com.mirivik.screencam1;

import android.content.Context;

public class MediStore
{
    private static String prefix = ".";

    public static void incrementHours(Context context)
    {
        // Starts from the stored value rather than the field alone; a stored 0 becomes 1.
        // Exceptions from loadLong are not caught here.
        GApp.mediHours = GApp.loadLong(context, "adbshow_medi_hours", GApp.mediHours);
        GApp.mediHours++;
        GApp.saveString(context, "adbshow_medi_hours", String.valueOf(GApp.mediHours), "0");
    }

    public static void setHours(Context context, long num)
    {
        GApp.mediHours = num;
        GApp.saveString(context, "adbshow_medi_hours", String.valueOf(GApp.mediHours), "0");
    }

    public static long getHours(Context context)
    {
        long count;
        try
        {
            GApp.mediHours = GApp.loadLong( context, "adbshow_medi_hours", GApp.mediHours);
            count = GApp.mediHours;
        }
        catch(Exception e)
        {
            // The caller gets 0 on failure, but GApp.mediHours keeps its previous value.
            count = 0;
        }
        return count;
    }

    public static void setHhValue(Context context, long value) {
        // Writes to storage only; no GApp field is updated.
        GApp.saveString(context, "str_hh_medi", String.valueOf(value), "0");
    }

    public static long getCounter998(Context context) {
        try
        {
            GApp.mediCounter998 = GApp.loadLong( context, "str998_medi", GApp.mediCounter998);
        }
        catch(Exception e)
        {
            // A failed read here also resets the shared field to 0.
            GApp.mediCounter998 = 0;
        }
        return GApp.mediCounter998;
    }

    public static void setCounter998(Context context, long count) {
        GApp.mediCounter998 = count;
        GApp.saveString(context, "str998_medi", String.valueOf(GApp.mediCounter998), "0");
    }

    public static long getCounter996(Context context) {
        try
        {
            GApp.mediCounter996 = GApp.loadLong( context, "str996_medi", GApp.mediCounter996);
        }
        catch(Exception e)
        {
            GApp.mediCounter996 = 0;
        }
        return GApp.mediCounter996;
    }

    public static void setCounter997(Context context, long count) {
        GApp.mediCounter997 = count;
        GApp.saveString(context, "str997_medi", String.valueOf(GApp.mediCounter997), "0");
    }

    public static void setCounter996(Context context, long count) {
        GApp.mediCounter996 = count;
        GApp.saveString(context, "str996_medi", String.valueOf(GApp.mediCounter996), "0");
    }

}
