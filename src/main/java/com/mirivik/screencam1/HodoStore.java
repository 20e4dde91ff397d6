/*
 * Keeps Hodo counters in static GApp fields and persists them as decimal text, one key per
 * counter. incrementHours reloads, adds one and saves. Getters reload the field before returning
 * it. isCapped answers from the bypass flag, the stored hour count against GApp.hodoMaxHours, and
 * the current hour text against GApp.hodoHourList, with no separator check.
 */
package com.mirivik.screencam1;

import android.content.Context;
import com.altemex.smartlib.SystemUtil;

public class HodoStore
{
    private static String prefix = "M_AD_HODO_C";

    public static void setHours(Context context, long num)
    {
        GApp.hodoHours = num;
        GApp.saveString(context, "adbshow_hodo_hours", String.valueOf(GApp.hodoHours), "0");
    }

    public static void incrementHours(Context context)
    {
        // The counter is reloaded first so the increment starts from storage; a stored 7 becomes
        // 8. Exceptions from loadLong are not caught here.
        GApp.hodoHours = GApp.loadLong(context, "adbshow_hodo_hours", GApp.hodoHours);
        GApp.hodoHours++;
        GApp.saveString(context, "adbshow_hodo_hours", String.valueOf(GApp.hodoHours), "0");
    }

    /**
     * Returns false unless GApp.hodoBypass is exactly "false". In that case the result is true
     * when stored hours are at or below hodoMaxHours, so 5 hours with a maximum of 5 gives true
     * and 6 gives false. It is also true when the hour check below matches.
     */
    public static boolean isCapped(Context context)
    {
        boolean result = false;
        String str;

        int hh;

        String hh_text;

        // active hh

        hh_text = SystemUtil.getDateText("hh",0L);

        str = (String)GApp.hodoBypass;

        if (str.equals("false") )
        {
            {
                if (getHours(context) <= GApp.hodoMaxHours) {
                    result = true;
                }
            }

            // the current hour is in the list
            str = (String)GApp.hodoHourList;
            // String.indexOf matches the hour text anywhere in the list string. Any match forces
            // true, even after the hour limit gave false.
            hh = str.indexOf(hh_text);
            if (hh >= 0) {
                result = true;
            }

        }

        return result;

    }

    public static void setHhValue(Context context, long value) {
        // Only the stored text changes; no GApp field is set.
        GApp.saveString(context, "str_hh_hodo", String.valueOf(value), "0");
    }

    public static long getHours(Context context)
    {
        long count;
        try
        {
            GApp.hodoHours = GApp.loadLong( context, "adbshow_hodo_hours", GApp.hodoHours);
            count = GApp.hodoHours;
        }
        catch(Exception e)
        {
            // Returns 0 on failure but does not reset GApp.hodoHours.
            count = 0;
        }
        return count;
    }

    public static void setCounter998(Context context, long count) {
        GApp.hodoCounter998 = count;
        GApp.saveString(context, "str998_hodo", String.valueOf(GApp.hodoCounter998), "0");
    }

    public static long getCounter998(Context context) {
        try
        {
            GApp.hodoCounter998 = GApp.loadLong( context, "str998_hodo", GApp.hodoCounter998);
        }
        catch(Exception e)
        {
            // Unlike getHours, a failed read here also zeroes the shared field.
            GApp.hodoCounter998 = 0;
        }
        return GApp.hodoCounter998;
    }

    public static void setCounter997(Context context, long count) {
        GApp.hodoCounter997 = count;
        GApp.saveString(context, "str997_hodo", String.valueOf(GApp.hodoCounter997), "0");
    }

    public static long getCounter996(Context context) {
        try
        {
            GApp.hodoCounter996 = GApp.loadLong( context, "str996_hodo", GApp.hodoCounter996);
        }
        catch(Exception e)
        {
            GApp.hodoCounter996 = 0;
        }
        return GApp.hodoCounter996;
    }

    public static void setCounter996(Context context, long count) {
        GApp.hodoCounter996 = count;
        GApp.saveString(context, "str996_hodo", String.valueOf(GApp.hodoCounter996), "0");
    }

}
