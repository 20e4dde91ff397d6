/*
 * Keeps vpon values in GApp fields and saved keys, and adds two plain getters. The hours and
 * "str996" setters update the field, then save its text with "0" as the last argument. The "hh"
 * and "str997" values are only saved and read back by key.
 */
package com.mirivik.screencam1;

import android.content.Context;

/**
 * Keeps vpon counters in GApp fields and persists each change under its "_vpon" key.
 */
public class VponStore
{
    public static long getStrHhVpon(Context context) {
        // -1 is passed as the fallback here, whereas the hours getter passes the field's current
        // value.
        return GApp.loadLong(context, "str_hh_vpon", -1);
    }

    public static long getStr997VponInit(Context context) {
        // Reads the same "str997_vpon" key that setStr997Vpon writes.
        return GApp.loadLong(context, "str997_vpon", -1);
    }

    public static void setStrHhVpon(Context context, long value) {
        GApp.saveString(context, "str_hh_vpon", String.valueOf(value), "0");
    }

    public static long getVponHours(Context context)
    {
        long count;
        try
        {
            GApp.adbshowVponHours = GApp.loadLong(context, "adbshow_vpon_hours", GApp.adbshowVponHours);
            count = GApp.adbshowVponHours;
        }
        catch(Exception e)
        {
            // If loadLong throws, 0 is returned and GApp.adbshowVponHours keeps its old value.
            count = 0;
        }
        return count;
    }

    public static void setVponHours(Context context, long num)
    {
        GApp.adbshowVponHours = num;
        GApp.saveString(context, "adbshow_vpon_hours", String.valueOf(GApp.adbshowVponHours), "0");
    }

    public static void setStr997Vpon(Context context, long count) {
        GApp.saveString(context, "str997_vpon", String.valueOf(count), "0");
    }

    public static void setStr996Vpon(Context context, long count) {
        GApp.str996Vpon = count;
        GApp.saveString(context, "str996_vpon", String.valueOf(GApp.str996Vpon), "0");
    }
}
