/*
 * Collects static helpers used independently of one another. They cover five-digit check-code
 * validation, a bounded random integer, recursive deletion of old files, and calendar fields in
 * the device zone or at UTC+8. Others report screen and service status and copy a
 * SharedPreferences XML file to and from external storage. The only shared state is seedCounter,
 * changed by every randomInt call; the app-data cleanup reuses deleteFilesOlderThan with an age of
 * zero days.
 */
package com.altemex.smartlib;

import android.app.ActivityManager;
import android.content.Context;
import android.os.PowerManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

public class SystemUtil {
    private static String TAG = "";
    /**
     * Added to the time-based seed in randomInt so that calls in quick succession get different
     * seeds even if nanoTime repeats.
     */
    private static int seedCounter = 0;
    /**
     * Constant names match the three-letter month and weekday abbreviations of Date.toString()
     * once upper-cased, which getDateText relies on through valueOf.
     */
    public enum Month{JAN, FEB, MAR, APR, MAY, JUN, JUL, AUG, SEP, OCT, NOV, DEC}
    public enum Weekday{MON, TUE, WED, THU, FRI, SAT, SUN}

    /**
     * The fifth digit must equal the sum of the first four modulo 10.
     * True: Pass
     * False: Failed
     */
    public static boolean isValidCode(String code){
        // These defaults matter only for null input or input shorter than five characters. Then
        // all four digits become 8 and the sum 32 reduces to 2, which never equals the check digit
        // 8, so such input is always rejected.
        String s1 = "8";
        String s2 = "8";
        String s3 = "8";
        String s4 = "8";
        String sCheck = "8";
        try {
            s1 = code.substring(0, 1);
            s2 = code.substring(1, 2);
            s3 = code.substring(2, 3);
            s4 = code.substring(3, 4);
            // Characters after the fifth are ignored, so 12340 and 12340xyz are judged alike.
            sCheck = code.substring(4, 5);
        } catch (Exception ex) {
            s1 = "8";
            s2 = "8";
            s3 = "8";
            s4 = "8";
        }
        int n1 = 0;
        int n2 = 0;
        int n3 = 0;
        int n4 = 0;
        int nCheck = 0;
        try {
            // A non-digit stops parsing there, and it and every later value stay 0; for 12a40, n3,
            // n4 and nCheck are 0, the sum is 3 and the code fails.
            n1 = Integer.parseInt(s1);
            n2 = Integer.parseInt(s2);
            n3 = Integer.parseInt(s3);
            n4 = Integer.parseInt(s4);
            nCheck = Integer.parseInt(sCheck);
        } catch (Exception ex) {
        }
        // Four subtractions of 10 suffice because four digits sum to at most 36: for 99996 the sum
        // goes 36, 26, 16, 6 and matches the check digit.
        int result = n1 + n2 + n3 + n4;
        if (result >= 10) {
            result = result - 10;
        }
        if (result >= 10) {
            result = result - 10;
        }
        if (result >= 10) {
            result = result - 10;
        }
        if (result >= 10) {
            result = result - 10;
        }
        return result == nCheck;
    }
    /**
     * Same check as isValidCode, and the first digit must be 8.
     * True: Pass
     * False: Failed
     */
    public static boolean isValidCodeStrict(String code){
        // With defaults of 9, short or null input sums to 36 and reduces to 6 against a check
        // digit of 9, so it fails.
        String s1 = "9";
        String s2 = "9";
        String s3 = "9";
        String s4 = "9";
        String sCheck = "9";
        try {
            s1 = code.substring(0, 1);
            s2 = code.substring(1, 2);
            s3 = code.substring(2, 3);
            s4 = code.substring(3, 4);
            sCheck = code.substring(4, 5);
        } catch (Exception ex) {
            s1 = "9";
            s2 = "9";
            s3 = "9";
            s4 = "9";
        }
        int n1 = 0;
        int n2 = 0;
        int n3 = 0;
        int n4 = 0;
        int nCheck = 0;
        try {
            n1 = Integer.parseInt(s1);
            n2 = Integer.parseInt(s2);
            n3 = Integer.parseInt(s3);
            n4 = Integer.parseInt(s4);
            nCheck = Integer.parseInt(sCheck);
        } catch (Exception ex) {
        }
        int result = n1 + n2 + n3 + n4;
        if (result >= 10) {
            result = result - 10;
        }
        if (result >= 10) {
            result = result - 10;
        }
        if (result >= 10) {
            result = result - 10;
        }
        if (result >= 10) {
            result = result - 10;
        }
        // 81234 passes: 14 reduces to 4, which equals the check digit, and the first digit is 8.
        // 71233 meets the sum rule but fails on its first digit.
        return (result == nCheck) && (n1 == 8);
    }
    /**
     * Returns a value from min to max inclusive, drawn from a new Random seeded with the low 32
     * bits of System.nanoTime plus seedCounter. max must not be below min and max - min + 1 must
     * fit in an int. Otherwise nextInt gets a bound of 0 or less and throws
     * IllegalArgumentException to the caller.
     */
    public static int randomInt(int min, int max) {
        int value = 0;
        long timeSeed = (int) System.nanoTime() + seedCounter;
        Random random = new Random();
        random.setSeed(timeSeed);
        // The reset runs before the increment, so after the first call the counter added to the
        // seed cycles through 1 to 100.
        if (seedCounter >= 100) {
            seedCounter = 0;
        }
        // Example: min 5 and max 7 give nextInt(3), whose results 0 to 2 shift to 5 to 7.
        value = random.nextInt(max - min + 1) + min;
        seedCounter++;
        return value;
    }
    /**
     * Walks fp recursively and deletes entries last modified more than numberOfDays days ago.
     * Returns the number deleted, -1 for a null or non-directory fp and -2 if anything throws.
     */
    public static int deleteFilesOlderThan(File fp, int numberOfDays) {
        int counter = 0;
        try {
            if (fp == null) {
                return -1;
            }
            if (!fp.isDirectory()) {
                return -1;
            }
            // listFiles returns null when the directory cannot be read; iterating it then throws
            // and the method returns -2.
            File[] files = fp.listFiles();
            for (File child : files) {
                // Recursing before the age test empties a subdirectory first, and File.delete
                // removes a directory only when it is empty.
                if (child.isDirectory()) {
                    counter += deleteFilesOlderThan(child, numberOfDays);
                }
                // The cutoff is now minus numberOfDays days in milliseconds: 2 days is 172800000
                // ms ago, and 0 makes every entry modified before this moment qualify. The long
                // literal keeps the product from overflowing int.
                if (child.lastModified() < new Date().getTime() - numberOfDays * 86400000L) {
                    if (child.delete()) {
                        counter++;
                    }
                }
            }
        } catch (Exception ex) {
            return -2;
        }
        return counter;
    }
    /**
     * Returns one date or time field as text by splitting Date.toString() on spaces, which yields
     * weekday, month, day, HH:mm:ss, zone and year in the device's default zone. A curMilliSeconds
     * of 0 means the current time. An unknown or null format, or any parse failure, returns an
     * empty string.
     */
    public static String getDateText(String format, long curMilliSeconds) {
        String sValue = "";
        try {
            Date date = null;
            if (curMilliSeconds != 0) {
                date = new java.util.Date(curMilliSeconds);
            } else {
                long l = System.currentTimeMillis();
                java.util.Calendar cal = java.util.Calendar.getInstance();
                cal.setTimeInMillis(l);
                cal.setTimeZone(TimeZone.getDefault());
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minute = cal.get(Calendar.MINUTE);
                int second = cal.get(Calendar.SECOND);
                int weekday = cal.get(Calendar.DAY_OF_WEEK);
                date = new java.util.Date(cal.getTimeInMillis());
            }
            String[] arValue = date.toString().split(" ");
            // Index 3 holds the time, split again on colons into hours, minutes and seconds; index
            // 5 is taken as the year.
            String[] arTime = arValue[3].split(":");

            if (format.equals("YYYY")) {
                try {
                    sValue = arValue[5];
                } catch (Exception ex) {
                }
            } else if (format.equals("YY")) {
                try {
                    // Keeps characters 2 and 3 of the year text, the last two digits of a
                    // four-digit year.
                    sValue = arValue[5].substring(2, 4);
                } catch (Exception ex) {
                }
            } else if (format.equals("MM")) {
                try {
                    // The month abbreviation is upper-cased and mapped through Month to a
                    // two-digit number, so Mar becomes 03; an unknown abbreviation makes valueOf
                    // throw and leaves the result empty.
                    Month month = Month.valueOf(arValue[1].toUpperCase());
                    switch (month) {
                        case JAN:
                            sValue = "01";
                            break;
                        case FEB:
                            sValue = "02";
                            break;
                        case MAR:
                            sValue = "03";
                            break;
                        case APR:
                            sValue = "04";
                            break;
                        case MAY:
                            sValue = "05";
                            break;
                        case JUN:
                            sValue = "06";
                            break;
                        case JUL:
                            sValue = "07";
                            break;
                        case AUG:
                            sValue = "08";
                            break;
                        case SEP:
                            sValue = "09";
                            break;
                        case OCT:
                            sValue = "10";
                            break;
                        case NOV:
                            sValue = "11";
                            break;
                        case DEC:
                            sValue = "12";
                            break;
                        default:
                            sValue = "01";
                            break;
                    }
                } catch (Exception ex) {
                }
            } else if (format.equals("DD")) {
                try {
                    sValue = arValue[2];
                } catch (Exception ex) {
                }
            } else if (format.equals("hh")) {
                try {
                    sValue = arTime[0];
                } catch (Exception ex) {
                }
            } else if (format.equals("mm")) {
                try {
                    sValue = arTime[1];
                } catch (Exception ex) {
                }
            } else if (format.equals("ss")) {
                try {
                    sValue = arTime[2];
                } catch (Exception ex) {
                }
            } else if (format.equals("day")) {
                try {
                    // Weekdays map Monday to 1 through Sunday to 7.
                    Weekday d = Weekday.valueOf(arValue[0].toUpperCase());
                    switch (d) {
                        case MON:
                            sValue = "1";
                            break;
                        case TUE:
                            sValue = "2";
                            break;
                        case WED:
                            sValue = "3";
                            break;
                        case THU:
                            sValue = "4";
                            break;
                        case FRI:
                            sValue = "5";
                            break;
                        case SAT:
                            sValue = "6";
                            break;
                        case SUN:
                            sValue = "7";
                            break;
                        default:
                            sValue = "1";
                            break;
                    }
                } catch (Exception ex) {
                }
            } else {
                sValue = "";
            }
        } catch (Exception ex) {
        }
        return sValue;
    }
    /**
     * @param format        YYYY, YY, MM, DD, hh, mm, ss, day
     */
    public static int getDatePart(String format, long curMilliSeconds) {
        try {
            Date date = null;
            int year = 0;
            int month = 0;
            int day = 0;
            int hour = 0;
            int minute = 0;
            int second = 0;
            int weekday = 0;
            {
                // A curMilliSeconds of 0 means the current time. Setting the default zone after
                // the instant keeps that instant and only changes which zone the field reads below
                // use.
                long l = curMilliSeconds != 0 ? curMilliSeconds : System.currentTimeMillis();
                java.util.Calendar cal = java.util.Calendar.getInstance();
                cal.setTimeInMillis(l);
                cal.setTimeZone(TimeZone.getDefault());
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH) + 1;
                day = cal.get(Calendar.DAY_OF_MONTH);
                hour = cal.get(Calendar.HOUR_OF_DAY);
                minute = cal.get(Calendar.MINUTE);
                second = cal.get(Calendar.SECOND);
                weekday = cal.get(Calendar.DAY_OF_WEEK);
                date = new java.util.Date(cal.getTimeInMillis());
            }

            if (format.equals("YYYY")) {
                return year;
            } else if (format.equals("YY")) {
                // Years before 2000 give negative values here.
                return year - 2000;
            } else if (format.equals("MM")) {
                return month;
            } else if (format.equals("DD")) {
                return day;
            } else if (format.equals("hh")) {
                return hour;
            } else if (format.equals("mm")) {
                return minute;
            } else if (format.equals("ss")) {
                return second;
            } else if (format.equals("day")) {
                // Calendar numbers Sunday 1 through Saturday 7; this switch shifts that to Monday
                // 1 through Sunday 7, so Calendar's 1 for Sunday becomes 7.
                switch (weekday) {
                    case 1:
                        return 7;
                    case 2:
                        return 1;
                    case 3:
                        return 2;
                    case 4:
                        return 3;
                    case 5:
                        return 4;
                    case 6:
                        return 5;
                    case 7:
                        return 6;
                    default:
                        return 1;
                }
            } else {
                return 0;
            }
        } catch (Exception ex) {
        }
        return 0;
    }
    /**
     * Same fields and codes as getDatePart, but always read at the fixed UTC+8 offset. An instant
     * at 20:00 UTC reads as hh 4 on the following day, so DD and day advance by one.
     */
    public static int getDatePartGmt8(String format, long curMilliSeconds) {
        try {
            Date date = null;
            int year = 0;
            int month = 0;
            int day = 0;
            int hour = 0;
            int minute = 0;
            int second = 0;
            int weekday = 0;
            {
                long l = curMilliSeconds != 0 ? curMilliSeconds : System.currentTimeMillis();
                java.util.Calendar cal = java.util.Calendar.getInstance();
                cal.setTimeInMillis(l);
                cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH) + 1;
                day = cal.get(Calendar.DAY_OF_MONTH);
                hour = cal.get(Calendar.HOUR_OF_DAY);
                minute = cal.get(Calendar.MINUTE);
                second = cal.get(Calendar.SECOND);
                weekday = cal.get(Calendar.DAY_OF_WEEK);
                date = new java.util.Date(cal.getTimeInMillis());
            }

            if (format.equals("YYYY")) {
                return year;
            } else if (format.equals("YY")) {
                return year - 2000;
            } else if (format.equals("MM")) {
                return month;
            } else if (format.equals("DD")) {
                return day;
            } else if (format.equals("hh")) {
                return hour;
            } else if (format.equals("mm")) {
                return minute;
            } else if (format.equals("ss")) {
                return second;
            } else if (format.equals("day")) {
                switch (weekday) {
                    case 1:
                        return 7;
                    case 2:
                        return 1;
                    case 3:
                        return 2;
                    case 4:
                        return 3;
                    case 5:
                        return 4;
                    case 6:
                        return 5;
                    case 7:
                        return 6;
                    default:
                        return 1;
                }
            } else {
                return 0;
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * True - Screen On
     */
    public static boolean isScreenOn2(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    /**
     * Copies name.xml from the shared_prefs folder beside the files directory into the app's
     * external files directory, overwriting any earlier copy. Returns false after logging when the
     * source is missing or any copy step throws.
     */
    public static boolean backupSharedPrefs(Context context, String name) {
        boolean isBackupOK = false;
        File file1 = new File(context.getFilesDir(),
                "/../shared_prefs/" + name + ".xml");
        File file2 = new File(context.getExternalFilesDir(null), name + ".xml");
        if (file1 != null) {
            // Try-with-resources closes both channels even when the transfer throws; one
            // transferFrom call copies from position 0 with a count of src.size().
            try (FileChannel src = new FileInputStream(file1).getChannel();
                 FileChannel dst = new FileOutputStream(file2).getChannel()) {
                dst.transferFrom(src, 0, src.size());
                isBackupOK = true;
            } catch (Exception e) {
                LogUtil.logTrace(TAG, "Err," + e.getMessage());
            }
        }
        return isBackupOK;
    }
    /**
     * Reverses backupSharedPrefs by writing the external copy over the app's shared_prefs XML
     * file; true only if the copy finished without an exception.
     */
    public static boolean restoreSharedPrefs(Context context, String name) {
        File file1 = new File(context.getExternalFilesDir(null), name + ".xml");
        File file2 = new File(context.getFilesDir(), "/../shared_prefs/" + name + ".xml");

        if (file1 != null) {
            try (FileChannel src = new FileInputStream(file1).getChannel();
                 FileChannel dst = new FileOutputStream(file2).getChannel()) {
                dst.transferFrom(src, 0, src.size());
                return true;
            } catch (Exception e) {
                LogUtil.logTrace(TAG, "Err," + e.getMessage());
            }
        }
        return false;
    }
    /**
     * Deletes the files in the app's data folders, except the lib folder.
     * Returns true when the whole listing was walked; false if the listing failed,
     * or the last cleanup result if walking it failed.
     */
    public static boolean isAppDataValid(Context context) {
        // Reaches the app's data directory by going two levels up from the files directory and
        // back down into the package name.
        File folder = new File(context.getFilesDir().getAbsolutePath().toString() +
                "/../../", context.getPackageName());
        boolean b = false;
        try {
            // listFiles gives null when the folder cannot be listed; the loop then throws and the
            // catch returns b, which is still false.
            File[] files = folder.listFiles();
            boolean isDataDir = false;
            for (File child : files) {
                if (child != null && child.isDirectory()) {
                    isDataDir = true;
                }
                // Any child whose absolute path contains /lib is skipped, so that folder keeps its
                // contents.
                if (isDataDir && child.getAbsolutePath().toString().indexOf("/lib") > 0) {
                    isDataDir = false;
                }
                if (isDataDir) {
                    // An age of 0 days makes every entry modified before now eligible for
                    // deletion; b holds whether the most recent pass finished without returning
                    // -2.
                    b = deleteFilesOlderThan(child, 0) != -2;
                }
            }
        } catch (Exception ex) {
            LogUtil.logTrace(TAG, "Err," + ex.getMessage());
            return b;
        }
        return true;
    }

    /**
     * Check Background service is running or not.
     * True - Service Running
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system reports. A match needs the
        // same class name as serviceClass and a nonzero pid, meaning the service is in a live
        // process.
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices != null) {
            for (int i = 0; i < runningServices.size(); i++) {
                if (serviceClass.getName().equals(runningServices.get(i).service.getClassName())
                        && (runningServices.get(i).pid != 0)) {
                    return true;
                }
            }
        }
        return isRunning;
    }
}
