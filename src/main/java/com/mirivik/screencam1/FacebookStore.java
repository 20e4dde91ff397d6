/*
 * Holds Facebook counters in static GApp fields and persists each as decimal text under a fixed
 * key through GApp.saveString. Readers refresh the field with GApp.loadLong before returning it.
 * incrementHours and decrementCounter996 do a load, change and save in that order, so each change
 * builds on the stored value. isCapped answers from the bypass flag, the separator code, the
 * stored hour count against GApp.facebookMaxHours, and whether the current hour text appears in
 * GApp.facebookHourList.
 */
package com.mirivik.screencam1;

import android.content.Context;
import com.altemex.smartlib.SystemUtil;

public class FacebookStore
{
    private static String prefix = "screencam1M_AD_FACEBOOK_C";

    public static void setHours(Context context, long num)
    {
        GApp.facebookHours = num;
        GApp.saveString(context, "adbshow_facebook_hours", String.valueOf(GApp.facebookHours), "0");
    }

    public static void incrementHours(Context context)
    {
        // Reloading before ++ makes the increment start from storage. For example, stored 4
        // becomes 5 in both the field and storage. An exception from loadLong is not caught here.
        GApp.facebookHours = GApp.loadLong(context, "adbshow_facebook_hours", GApp.facebookHours);
        GApp.facebookHours++;
        GApp.saveString(context, "adbshow_facebook_hours", String.valueOf(GApp.facebookHours), "0");
    }

    /**
     * Returns false at once unless GApp.facebookBypass is exactly "false". Otherwise a valid
     * separator code sets true outright. An invalid code sets true only while getHours is at or
     * below facebookMaxHours: 2 hours with a maximum of 2 is true, 3 is false.
     */
    public static boolean isCapped(Context context)
    {
        boolean result = false;
        String str;

        int hh;

        String hh_text;

        // active hh

        hh_text = SystemUtil.getDateText("hh",0L);

        str = (String)GApp.facebookBypass;

        if (str.equals("false") )
        {
            str = (String)GApp.separator;
            if (SystemUtil.isValidCode(str) == false)
            {
                if (getHours(context) <= GApp.facebookMaxHours) {
                    result = true;
                }
            }
            else
            {
                result = true;
            }

            // the current hour is in the list
            str = (String)GApp.facebookHourList;
            // A substring match anywhere in the hour list forces true, even when the hour limit
            // above gave false.
            hh = str.indexOf(hh_text);
            if (hh >= 0) {
                result = true;
            }

        }


        return result;

    }

    public static void setHhValue(Context context, long value) {
        // Writes only to storage; GApp fields stay untouched.
        GApp.saveString(context, "str_hh_facebook", String.valueOf(value), "0");
    }

    public static long getHours(Context context)
    {
        long count;
        try
        {
            GApp.facebookHours = GApp.loadLong( context, "adbshow_facebook_hours", GApp.facebookHours);
            count = GApp.facebookHours;
        }
        catch(Exception e)
        {
            // The caller sees 0 on failure, but GApp.facebookHours is not reset.
            count = 0;
        }
        return count;
    }

    public static long getCounter998(Context context) {
        try
        {
            GApp.facebookCounter998 = GApp.loadLong( context, "str998_facebook", GApp.facebookCounter998);
        }
        catch(Exception e)
        {
            // Here a failed read also zeroes the shared field, unlike getHours.
            GApp.facebookCounter998 = 0;
        }
        return GApp.facebookCounter998;
    }

    public static void setCounter998(Context context, long count) {
        GApp.facebookCounter998 = count;
        GApp.saveString(context, "str998_facebook", String.valueOf(GApp.facebookCounter998), "0");
    }

    public static long getCounter996(Context context) {
        try
        {
            GApp.facebookCounter996 = GApp.loadLong( context, "str996_facebook", GApp.facebookCounter996);
        }
        catch(Exception e)
        {
            GApp.facebookCounter996 = 0;
        }
        return GApp.facebookCounter996;
    }

    public static void setCounter997(Context context, long count) {
        GApp.facebookCounter997 = count;
        GApp.saveString(context, "str997_facebook", String.valueOf(GApp.facebookCounter997), "0");
    }

    public static void setCounter996(Context context, long count) {
        GApp.facebookCounter996 = count;
        GApp.saveString(context, "str996_facebook", String.valueOf(GApp.facebookCounter996), "0");
    }

    public static void decrementCounter996(Context context)
    {
        GApp.facebookCounter996 = GApp.loadLong( context, "str996_facebook", GApp.facebookCounter996);
        // Never goes below zero: 1 becomes 0, and 0 or a negative stored value is saved as 0.
        if (GApp.facebookCounter996 > 0) {
            GApp.facebookCounter996--;
        } else {
            GApp.facebookCounter996 = 0;
        }
        GApp.saveString(context, "str996_facebook", String.valueOf(GApp.facebookCounter996), "0");
    }

}
