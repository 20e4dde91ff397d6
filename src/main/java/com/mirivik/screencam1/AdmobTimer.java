/*
 * Static accessors that mirror values between GApp fields and keys passed to GApp.saveString and
 * GApp.loadLong. The hours and "str996" setters update the GApp field first, then save its decimal
 * text with "0" as the last argument. The other two savers write the key only.
 */
package com.mirivik.screencam1;

import android.content.Context;

/**
 * Keeps admob counters in GApp fields and persists each change under its "_admob" key.
 */
public class AdmobTimer
{
    public static void saveAdmobHh(Context context, long value) {
        GApp.saveString(context, "str_hh_admob", String.valueOf(value), "0");
    }

    public static long getAdmobHoursA(Context context)
    {
        long count;
        try
        {
            // The field's current value is passed to loadLong as the fallback, and the result
            // replaces the field.
            GApp.adbshowAdmobHours = GApp.loadLong(context, "adbshow_admob_hours", GApp.adbshowAdmobHours);
            count = GApp.adbshowAdmobHours;
        }
        catch(Exception e)
        {
            // If loadLong throws, 0 is returned and the field keeps its old value.
            count = 0;
        }
        return count;
    }

    public static void setAdmobHoursA(Context context, long num)
    {
        GApp.adbshowAdmobHours = num;
        GApp.saveString(context, "adbshow_admob_hours", String.valueOf(GApp.adbshowAdmobHours), "0");
    }

    public static void setAdmobValueC(Context context, long count) {
        GApp.saveString(context, "str997_admob", String.valueOf(count), "0");
    }

    public static void setAdmobValueA(Context context, long count) {
        GApp.str996Admob = count;
        GApp.saveString(context, "str996_admob", String.valueOf(GApp.str996Admob), "0");
    }
}
