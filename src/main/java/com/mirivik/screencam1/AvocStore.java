/*
 * Stores and adjusts Avoc counters held in static GApp fields, writing each as decimal text under
 * its own key. incrementHours and decrementCounter996 reload the field from storage before
 * changing it, so they start from the saved value rather than the field alone. isCapped reduces
 * the bypass flag, a code check on GApp.separator, the stored hour count and the current hour text
 * into one boolean.
 */
package com.mirivik.screencam1;

import android.content.Context;
import com.altemex.smartlib.SystemUtil;

public class AvocStore
{
    private static String prefix = ".";

    public static long getHours(Context context)
    {
        long count;
        try
        {
            GApp.avocHours = GApp.loadLong( context, "adbshow_avoc_hours", GApp.avocHours);
            count = GApp.avocHours;
        }
        catch(Exception e)
        {
            // On failure the caller gets 0, but GApp.avocHours keeps its earlier value.
            count = 0;
        }
        return count;
    }

    public static void setHours(Context context, long num)
    {
        GApp.avocHours = num;
        GApp.saveString(context, "adbshow_avoc_hours", String.valueOf(GApp.avocHours), "0");
    }

    public static void incrementHours(Context context)
    {
        // There is no try/catch here, unlike getHours, so an exception from loadLong reaches the
        // caller.
        GApp.avocHours = GApp.loadLong(context, "adbshow_avoc_hours", GApp.avocHours);
        GApp.avocHours++;
        GApp.saveString(context, "adbshow_avoc_hours", String.valueOf(GApp.avocHours), "0");
    }

    /**
     * Any bypass text other than "false" skips every check and returns false. With bypass "false"
     * and an invalid separator code, the result depends on hours: 3 stored hours with a maximum of
     * 5 gives true, 6 gives false. A valid code gives true whatever the hours.
     */
    public static boolean isCapped(Context context)
    {
        boolean result = false;
        String str;

        int hh;

        String hh_text;

        // active hh

        hh_text = SystemUtil.getDateText("hh",0L);

        str = (String)GApp.avocBypass;

        if (str.equals("false") )
        {
            str = (String)GApp.separator;
            if (SystemUtil.isValidCode(str) == false)
            {
                if (getHours(context) <= GApp.avocMaxHours) {
                    result = true;
                }
            }
            else
            {
                result = true;
            }

            // the current hour is in the list
            str = (String)GApp.avocHourList;
            // String.indexOf is a plain substring search, so a match anywhere in the list counts.
            // For example, list "07,13" and hour text "13" give 3. This step can only raise the
            // result to true.
            hh = str.indexOf(hh_text);
            if (hh >= 0) {
                result = true;
            }

        }

        return result;

    }

    public static void setHhValue(Context context, long value) {
        // No GApp field is updated here, only the stored text.
        GApp.saveString(context, "str_hh_avoc", String.valueOf(value), "0");
    }

    public static long getCounter998(Context context) {
        try
        {
            GApp.avocCounter998 = GApp.loadLong( context, "str998_avoc", GApp.avocCounter998);
        }
        catch(Exception e)
        {
            GApp.avocCounter998 = 0;
        }
        return GApp.avocCounter998;
    }

    public static void setCounter998(Context context, long count) {
        GApp.avocCounter998 = count;
        GApp.saveString(context, "str998_avoc", String.valueOf(GApp.avocCounter998), "0");
    }

    public static long getCounter996(Context context) {
        try
        {
            GApp.avocCounter996 = GApp.loadLong( context, "str996_avoc", GApp.avocCounter996);
        }
        catch(Exception e)
        {
            GApp.avocCounter996 = 0;
        }
        return GApp.avocCounter996;
    }

    public static void setCounter997(Context context, long count) {
        GApp.avocCounter997 = count;
        GApp.saveString(context, "str997_avoc", String.valueOf(GApp.avocCounter997), "0");
    }

    public static void setCounter996(Context context, long count) {
        GApp.avocCounter996 = count;
        GApp.saveString(context, "str996_avoc", String.valueOf(GApp.avocCounter996), "0");
    }

    public static void decrementCounter996(Context context)
    {
        GApp.avocCounter996 = GApp.loadLong( context, "str996_avoc", GApp.avocCounter996);
        // Floors the counter at zero: a stored 1 becomes 0, and a stored 0 or negative value is
        // saved back as 0.
        if (GApp.avocCounter996 > 0) {
            GApp.avocCounter996--;
        } else {
            GApp.avocCounter996 = 0;
        }
        GApp.saveString(context, "str996_avoc", String.valueOf(GApp.avocCounter996), "0");
    }

}
