/*
 * Keeps Mopub counters in static GApp fields and persists them as decimal text, one key each.
 * incrementHours and decrementCounter996 reload the field, change it and save it, in that order.
 * isCapped returns a single boolean from the bypass flag, the stored hour count against
 * GApp.mopubMaxHours, and the current hour text against GApp.mopubHourList.
 */
package com.mirivik.screencam1;

import android.content.Context;
import com.altemex.smartlib.SystemUtil;

public class MopubStore
{
    private static String prefix = ".";

    public static void setHours(Context context, long num)
    {
        GApp.mopubHours = num;
        GApp.saveString(context, "adbshow_mopub_hours", String.valueOf(GApp.mopubHours), "0");
    }

    public static void incrementHours(Context context)
    {
        // Loads before ++ so the increment builds on the saved count; a stored 2 becomes 3. An
        // exception from loadLong is not caught.
        GApp.mopubHours = GApp.loadLong(context, "adbshow_mopub_hours", GApp.mopubHours);
        GApp.mopubHours++;
        GApp.saveString(context, "adbshow_mopub_hours", String.valueOf(GApp.mopubHours), "0");
    }

    /**
     * Returns false unless GApp.mopubBypass is exactly "false". Then it returns true while stored
     * hours are at or below mopubMaxHours, so 4 hours with a maximum of 4 gives true and 5 gives
     * false. It also returns true when the current hour text is found in the list.
     */
    public static boolean isCapped(Context context)
    {
        boolean result = false;
        String str;

        int hh;

        String hh_text;

        // active hh

        hh_text = SystemUtil.getDateText("hh",0L);

        str = (String)GApp.mopubBypass;

        if (str.equals("false") )
        {
            {
                if (getHours(context) <= GApp.mopubMaxHours) {
                    result = true;
                }
            }

            // the current hour is in the list
            str = (String)GApp.mopubHourList;
            // A substring match anywhere in the list string counts. This check can only change the
            // result to true.
            hh = str.indexOf(hh_text);
            if (hh >= 0) {
                result = true;
            }

        }

        return result;

    }

    public static void setHhValue(Context context, long value) {
        // Writes storage only, leaving every GApp field as it was.
        GApp.saveString(context, "str_hh_mopub", String.valueOf(value), "0");
    }

    public static long getHours(Context context)
    {
        long count;
        try
        {
            GApp.mopubHours = GApp.loadLong( context, "adbshow_mopub_hours", GApp.mopubHours);
            count = GApp.mopubHours;
        }
        catch(Exception e)
        {
            // On failure the caller gets 0, while GApp.mopubHours is not reset.
            count = 0;
        }
        return count;
    }

    public static void setCounter998(Context context, long count) {
        GApp.mopubCounter998 = count;
        GApp.saveString(context, "str998_mopub", String.valueOf(GApp.mopubCounter998), "0");
    }

    public static long getCounter998(Context context) {
        try
        {
            GApp.mopubCounter998 = GApp.loadLong( context, "str998_mopub", GApp.mopubCounter998);
        }
        catch(Exception e)
        {
            // A failed read here zeroes the shared field as well as the returned value.
            GApp.mopubCounter998 = 0;
        }
        return GApp.mopubCounter998;
    }

    public static void setCounter997(Context context, long count) {
        GApp.mopubCounter997 = count;
        GApp.saveString(context, "str997_mopub", String.valueOf(GApp.mopubCounter997), "0");
    }

    public static long getCounter996(Context context) {
        try
        {
            GApp.mopubCounter996 = GApp.loadLong( context, "str996_mopub", GApp.mopubCounter996);
        }
        catch(Exception e)
        {
            GApp.mopubCounter996 = 0;
        }
        return GApp.mopubCounter996;
    }

    public static void setCounter996(Context context, long count) {
        GApp.mopubCounter996 = count;
        GApp.saveString(context, "str996_mopub", String.valueOf(GApp.mopubCounter996), "0");
    }

    public static void decrementCounter996(Context context)
    {
        GApp.mopubCounter996 = GApp.loadLong( context, "str996_mopub", GApp.mopubCounter996);
        // Keeps the counter at zero or above: a stored 1 becomes 0, and 0 or a negative value is
        // saved as 0.
        if (GApp.mopubCounter996 > 0) {
            GApp.mopubCounter996--;
        } else {
            GApp.mopubCounter996 = 0;
        }
        GApp.saveString(context, "str996_mopub", String.valueOf(GApp.mopubCounter996), "0");
    }

}
