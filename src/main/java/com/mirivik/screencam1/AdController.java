package com.mirivik.screencam1;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.altemex.smartlib.SystemUtil;

import java.net.UnknownHostException;

/** Manages all ad networks, timers, and pause logic. */
public class AdController {

    static private String separator = ".";

    /** Randomly sets each flag to 1 or -1 using the thresholds for odd or even hours. */
    static private void randomizeAdFlags() {
        int hh = SystemUtil.getDatePart("hh", 0L);
        int randVal;

        randVal = SystemUtil.randomInt(1, 10);
        if (hh % 2 > 0) {
            if (randVal <= GApp.flagAOddOn)  GApp.flagA = 1;
            if (randVal <= GApp.flagAOddOff) GApp.flagA = -1;
        } else {
            if (randVal <= GApp.flagAEvenOn)  GApp.flagA = 1;
            if (randVal <= GApp.flagAEvenOff) GApp.flagA = -1;
        }

        randVal = SystemUtil.randomInt(1, 10);
        if (hh % 2 > 0) {
            if (randVal <= GApp.flagBOddOn)  GApp.flagB = 1;
            if (randVal <= GApp.flagBOddOff) GApp.flagB = -1;
        } else {
            if (randVal <= GApp.flagBEvenOn)  GApp.flagB = 1;
            if (randVal <= GApp.flagBEvenOff) GApp.flagB = -1;
        }

        randVal = SystemUtil.randomInt(1, 10);
        if (hh % 2 > 0) {
            if (randVal <= GApp.flagCOddOn)  GApp.flagC = 1;
            if (randVal <= GApp.flagCOddOff) GApp.flagC = -1;
        } else {
            if (randVal <= GApp.flagCEvenOn)  GApp.flagC = 1;
            if (randVal <= GApp.flagCEvenOff) GApp.flagC = -1;
        }

        randVal = SystemUtil.randomInt(1, 10);
        if (hh % 2 > 0) {
            if (randVal <= GApp.flagDOddOn)  GApp.flagD = 1;
            if (randVal <= GApp.flagDOddOff) GApp.flagD = -1;
        } else {
            if (randVal <= GApp.flagDEvenOn)  GApp.flagD = 1;
            if (randVal <= GApp.flagDEvenOff) GApp.flagD = -1;
        }

        randVal = SystemUtil.randomInt(1, 10);
        if (hh % 2 > 0) {
            if (randVal <= GApp.flagEOddOn)  GApp.flagE = 1;
            if (randVal <= GApp.flagEOddOff) GApp.flagE = -1;
        } else {
            if (randVal <= GApp.flagEEvenOn)  GApp.flagE = 1;
            if (randVal <= GApp.flagEEvenOff) GApp.flagE = -1;
        }

        randVal = SystemUtil.randomInt(1, 10);
        if (hh % 2 > 0) {
            if (randVal <= GApp.flagFOddOn)  GApp.flagF = 1;
            if (randVal <= GApp.flagFOddOff) GApp.flagF = -1;
        } else {
            if (randVal <= GApp.flagFEvenOn)  GApp.flagF = 1;
            if (randVal <= GApp.flagFEvenOff) GApp.flagF = -1;
        }

        randVal = SystemUtil.randomInt(1, 10);
        if (hh % 2 > 0) {
            if (randVal <= GApp.flagGOddOn)  GApp.flagG = 1;
            if (randVal <= GApp.flagGOddOff) GApp.flagG = -1;
        } else {
            if (randVal <= GApp.flagGEvenOn)  GApp.flagG = 1;
            if (randVal <= GApp.flagGEvenOff) GApp.flagG = -1;
        }

        randVal = SystemUtil.randomInt(1, 10);
        if (hh % 2 > 0) {
            if (randVal <= GApp.flagHOddOn)  GApp.flagH = 1;
            if (randVal <= GApp.flagHOddOff) GApp.flagH = -1;
        } else {
            if (randVal <= GApp.flagHEvenOn)  GApp.flagH = 1;
            if (randVal <= GApp.flagHEvenOff) GApp.flagH = -1;
        }

        randVal = SystemUtil.randomInt(1, 10);
        if (hh % 2 > 0) {
            if (randVal <= GApp.flagIOddOn)  GApp.flagI = 1;
            if (randVal <= GApp.flagIOddOff) GApp.flagI = -1;
        } else {
            if (randVal <= GApp.flagIEvenOn)  GApp.flagI = 1;
            if (randVal <= GApp.flagIEvenOff) GApp.flagI = -1;
        }

        randVal = SystemUtil.randomInt(1, 10);
        if (hh % 2 > 0) {
            if (randVal <= GApp.flagJOddOn)  GApp.flagJ = 1;
            if (randVal <= GApp.flagJOddOff) GApp.flagJ = -1;
        } else {
            if (randVal <= GApp.flagJEvenOn)  GApp.flagJ = 1;
            if (randVal <= GApp.flagJEvenOff) GApp.flagJ = -1;
        }
    }

    /**
     * Loads all ad-network enable/disable flags and display-control values from
     * the saved settings.
     */
    static public void loadAdSettings(Context context) {
        try {
            GApp.str998Admob    = GApp.getPrefLong(context, "str998_admob",    GApp.str998Admob);
            GApp.str998Vpon     = GApp.getPrefLong(context, "str998_vpon",     GApp.str998Vpon);
            GApp.str998Avoc     = GApp.getPrefLong(context, "str998_avoc",     GApp.str998Avoc);
            GApp.str998Mobfox   = GApp.getPrefLong(context, "str998_mobfox",   GApp.str998Mobfox);
            GApp.str998Mopub    = GApp.getPrefLong(context, "str998_mopub",    GApp.str998Mopub);
            GApp.str998Mmedia   = GApp.getPrefLong(context, "str998_mmedia",   GApp.str998Mmedia);
            GApp.str998Vserv    = GApp.getPrefLong(context, "str998_vserv",    GApp.str998Vserv);
            GApp.str998Leadbolt = GApp.getPrefLong(context, "str998_leadbolt", GApp.str998Leadbolt);
            GApp.str998Appbrain = GApp.getPrefLong(context, "str998_appbrain", GApp.str998Appbrain);
            GApp.str998Appflood = GApp.getPrefLong(context, "str998_appflood", GApp.str998Appflood);
            GApp.str998Appnext  = GApp.getPrefLong(context, "str998_appnext",  GApp.str998Appnext);
            GApp.str998Startapp = GApp.getPrefLong(context, "str998_startapp", GApp.str998Startapp);
            GApp.str998Facebook = GApp.getPrefLong(context, "str998_facebook", GApp.str998Facebook);
            GApp.str998Hodo     = GApp.getPrefLong(context, "str998_hodo",     GApp.str998Hodo);
            GApp.str998Medi     = GApp.getPrefLong(context, "str998_medi",     GApp.str998Medi);
            GApp.str998Smaato   = GApp.getPrefLong(context, "str998_smaato",   GApp.str998Smaato);
            GApp.str998Appodeal = GApp.getPrefLong(context, "str998_appodeal", GApp.str998Appodeal);
            GApp.str998Flurry   = GApp.getPrefLong(context, "str998_flurry",   GApp.str998Flurry);
        } catch (Exception e) {
            GApp.str998Admob = 1; GApp.str998Vpon = 1; GApp.str998Avoc = 1;
            GApp.str998Mobfox = 1; GApp.str998Mopub = 1; GApp.str998Mmedia = 1;
            GApp.str998Vserv = 1; GApp.str998Leadbolt = 1; GApp.str998Appbrain = 1;
            GApp.str998Appflood = 1; GApp.str998Appnext = 1; GApp.str998Startapp = 1;
            GApp.str998Facebook = 1; GApp.str998Hodo = 1; GApp.str998Medi = 1;
            GApp.str998Smaato = 1; GApp.str998Appodeal = 1; GApp.str998Flurry = 1;
        }

        try {
            GApp.str996Admob    = GApp.getPrefLong(context, "str996_admob",    GApp.str996Admob);
            GApp.str996Vpon     = GApp.getPrefLong(context, "str996_vpon",     GApp.str996Vpon);
            GApp.str996Avoc     = GApp.getPrefLong(context, "str996_avoc",     GApp.str996Avoc);
            GApp.str996Mobfox   = GApp.getPrefLong(context, "str996_mobfox",   GApp.str996Mobfox);
            GApp.str996Mopub    = GApp.getPrefLong(context, "str996_mopub",    GApp.str996Mopub);
            GApp.str996Mmedia   = GApp.getPrefLong(context, "str996_mmedia",   GApp.str996Mmedia);
            GApp.str996Vserv    = GApp.getPrefLong(context, "str996_vserv",    GApp.str996Vserv);
            GApp.str996Leadbolt = GApp.getPrefLong(context, "str996_leadbolt", GApp.str996Leadbolt);
            GApp.str996Appbrain = GApp.getPrefLong(context, "str996_appbrain", GApp.str996Appbrain);
            GApp.str996Appflood = GApp.getPrefLong(context, "str996_appflood", GApp.str996Appflood);
            GApp.str996Appnext  = GApp.getPrefLong(context, "str996_appnext",  GApp.str996Appnext);
            GApp.str996Notifymob= GApp.getPrefLong(context, "str996_notifymob",GApp.str996Notifymob);
            GApp.str996Startapp = GApp.getPrefLong(context, "str996_startapp", GApp.str996Startapp);
            GApp.str996Facebook = GApp.getPrefLong(context, "str996_facebook", GApp.str996Facebook);
            GApp.str996Hodo     = GApp.getPrefLong(context, "str996_hodo",     GApp.str996Hodo);
            GApp.str996Medi     = GApp.getPrefLong(context, "str996_medi",     GApp.str996Medi);
            GApp.str996Smaato   = GApp.getPrefLong(context, "str996_smaato",   GApp.str996Smaato);
            GApp.str996Appodeal = GApp.getPrefLong(context, "str996_appodeal", GApp.str996Appodeal);
            GApp.str996Flurry   = GApp.getPrefLong(context, "str996_flurry",   GApp.str996Flurry);
        } catch (Exception e) {
        }

        try {
            GApp.adbshowAdmob    = GApp.getPrefLong(context, "adbshow_admob",    GApp.adbshowAdmob);
            GApp.adbshowVpon     = GApp.getPrefLong(context, "adbshow_vpon",     GApp.adbshowVpon);
            GApp.adbshowVponHours= GApp.getPrefLong(context, "adbshow_vpon_hours",GApp.adbshowVponHours);
            GApp.adbshowAvoc     = GApp.getPrefLong(context, "adbshow_avoc",     GApp.adbshowAvoc);
            GApp.adbshowMobfox   = GApp.getPrefLong(context, "adbshow_mobfox",   GApp.adbshowMobfox);
            GApp.adbshowMopub    = GApp.getPrefLong(context, "adbshow_mopub",    GApp.adbshowMopub);
            GApp.adbshowMmedia   = GApp.getPrefLong(context, "adbshow_mmedia",   GApp.adbshowMmedia);
            GApp.adbshowVserv    = GApp.getPrefLong(context, "adbshow_vserv",    GApp.adbshowVserv);
            GApp.adbshowLeadbolt = GApp.getPrefLong(context, "adbshow_leadbolt", GApp.adbshowLeadbolt);
            GApp.adbshowAppbrain = GApp.getPrefLong(context, "adbshow_appbrain", GApp.adbshowAppbrain);
            GApp.adbshowAppflood = GApp.getPrefLong(context, "adbshow_appflood", GApp.adbshowAppflood);
            GApp.adbshowAppnext  = GApp.getPrefLong(context, "adbshow_appnext",  GApp.adbshowAppnext);
            GApp.adbshowStartapp = GApp.getPrefLong(context, "adbshow_startapp", GApp.adbshowStartapp);
            GApp.adbshowFacebook = GApp.getPrefLong(context, "adbshow_facebook", GApp.adbshowFacebook);
            GApp.adbshowHodo     = GApp.getPrefLong(context, "adbshow_hodo",     GApp.adbshowHodo);
            GApp.adbshowMedi     = GApp.getPrefLong(context, "adbshow_medi",     GApp.adbshowMedi);
            GApp.adbshowSmaato   = GApp.getPrefLong(context, "adbshow_smaato",   GApp.adbshowSmaato);
            GApp.adbshowAppodeal = GApp.getPrefLong(context, "adbshow_appodeal", GApp.adbshowAppodeal);
            GApp.adbshowFlurry   = GApp.getPrefLong(context, "adbshow_flurry",   GApp.adbshowFlurry);
        } catch (Exception e) {
        }

        try {
            GApp.adimptryclickdd = GApp.getPrefLong(context, "adimptryclickdd", GApp.adimptryclickdd);
        } catch (Exception e) {
            GApp.adimptryclickdd = 0;
        }

        try {
            GApp.trychangedd = GApp.getPrefLong(context, "trychangedd", GApp.trychangedd);
        } catch (Exception e) {
            GApp.trychangedd = 0;
        }
    }

    /**
     * Reloads and resets the AdMob, Avoc and Facebook settings, show values,
     * flag vectors, pause flags and counters.
     */
    static public void resetAdState(Context context) {
        String advertisingId;

        if (GApp.checkAdId) {
            try {
                AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (idInfo != null) {
                    advertisingId = idInfo.getId();
                    if (!GApp.adIdDefault.equals("\u767d\u75b5") && !advertisingId.equals(GApp.adIdDefault)) {
                        GApp.adScaleFactor = 0.168D;
                    } else {
                        GApp.adScaleFactor = 0.168D;
                    }
                }
            } catch (UnknownHostException e) {
            } catch (Exception e) {
            }
        }

        try {
            GApp.str998Admob  = GApp.getPrefLong(context, "str998_admob",  GApp.str998Admob);
            GApp.str998Avoc   = GApp.getPrefLong(context, "str998_avoc",   GApp.str998Avoc);
            GApp.str998Facebook = GApp.getPrefLong(context, "str998_facebook", GApp.str998Facebook);
        } catch (Exception e) {
            GApp.str998Admob = 1; GApp.str998Avoc = 1; GApp.str998Facebook = 1;
        }

        try {
            AdmobTimer.setAdmobValueA(context, GApp.str998Admob);
            AvocStore.setCounter996(context, GApp.str998Avoc);
            FacebookStore.setCounter996(context, GApp.str998Facebook);
        } catch (Exception e) {
        }

        try {
            GApp.adbshowAdmob = 0; GApp.putPref(context, "adbshow_admob", String.valueOf(GApp.adbshowAdmob), "0");
            GApp.adbshowAvoc  = 0; GApp.putPref(context, "adbshow_avoc",  String.valueOf(GApp.adbshowAvoc),  "0");
            GApp.adbshowFacebook = 0; GApp.putPref(context, "adbshow_facebook", String.valueOf(GApp.adbshowFacebook), "0");
        } catch (Exception e) {
        }

        try {
            if (GApp.admobFlags != null && GApp.admobFlagCount > 0) {
                for (int i = 0; i < GApp.admobFlagCount; i++) {
                    GApp.admobFlags[i] = false;
                }
            }
        } catch (Exception e) {
        }

        try {
            if (GApp.avocFlags != null && GApp.avocFlagCount > 0) {
                for (int i = 0; i < GApp.avocFlagCount; i++) {
                    GApp.avocFlags[i] = false;
                }
            }
        } catch (Exception e) {
        }

        try {
            if (GApp.facebookFlags != null && GApp.facebookFlagCount > 0) {
                for (int i = 0; i < GApp.facebookFlagCount; i++) {
                    GApp.facebookFlags[i] = false;
                }
            }
        } catch (Exception e) {
        }

        GApp.resetTime = 0L;

        GApp.pause1Admob = "false"; GApp.pause2Admob = "false";
        GApp.putPref(context, "PAUSE1_admob", GApp.pause1Admob, "false");
        GApp.putPref(context, "PAUSE2_admob", GApp.pause2Admob, "false");
        GApp.pause1Avoc = "false"; GApp.pause2Avoc = "false";
        GApp.putPref(context, "PAUSE1_avoc", GApp.pause1Avoc, "false");
        GApp.putPref(context, "PAUSE2_avoc", GApp.pause2Avoc, "false");
        GApp.pause1Facebook = "false"; GApp.pause2Facebook = "false";
        GApp.putPref(context, "PAUSE1_facebook", GApp.pause1Facebook, "false");
        GApp.putPref(context, "PAUSE2_facebook", GApp.pause2Facebook, "false");

        GApp.admobCountA = 0; GApp.admobCountB = 0;
        GApp.admobFlag = false; GApp.admobTimeA = 0L; GApp.admobTimeB = 0L;

        GApp.avocCountA = 0; GApp.avocCountB = 0;
        GApp.avocFlag = false; GApp.avocTimeA = 0L; GApp.avocTimeB = 0L;

        GApp.facebookCountA = 0; GApp.facebookCountB = 0;
        GApp.facebookFlag = false; GApp.facebookTimeA = 0L; GApp.facebookTimeB = 0L;
    }

    /**
     * Reloads and resets the settings, show values, flag vectors and timer slots
     * of the remaining networks, then calls resetFlags.
     */
    static public void resetAllCounters(Context context) {
        String advertisingId;

        if (GApp.checkAdId) {
            try {
                AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (idInfo != null) {
                    advertisingId = idInfo.getId();
                    if (!GApp.adIdDefault.equals("\u767d\u75b5") && !advertisingId.equals(GApp.adIdDefault)) {
                        GApp.adScaleFactor = 0.168D;
                    } else {
                        GApp.adScaleFactor = 0.168D;
                    }
                }
            } catch (UnknownHostException e) {
            } catch (Exception e) {
            }
        }

        try {
            GApp.str998Vpon     = GApp.getPrefLong(context, "str998_vpon",     GApp.str998Vpon);
            GApp.str998Appflood = GApp.getPrefLong(context, "str998_appflood", GApp.str998Appflood);
            GApp.str998Appnext  = GApp.getPrefLong(context, "str998_appnext",  GApp.str998Appnext);
            GApp.str998Appbrain = GApp.getPrefLong(context, "str998_appbrain", GApp.str998Appbrain);
            GApp.str998Notifymob= GApp.getPrefLong(context, "str998_notifymob",GApp.str998Notifymob);
            GApp.str998Mopub    = GApp.getPrefLong(context, "str998_mopub",    GApp.str998Mopub);
            GApp.str998Mobfox   = GApp.getPrefLong(context, "str998_mobfox",   GApp.str998Mobfox);
            GApp.str998Startapp = GApp.getPrefLong(context, "str998_startapp", GApp.str998Startapp);
            GApp.str998Hodo     = GApp.getPrefLong(context, "str998_hodo",     GApp.str998Hodo);
            GApp.str998Medi     = GApp.getPrefLong(context, "str998_medi",     GApp.str998Medi);
            GApp.str998Smaato   = GApp.getPrefLong(context, "str998_smaato",   GApp.str998Smaato);
            GApp.str998Appodeal = GApp.getPrefLong(context, "str998_appodeal", GApp.str998Appodeal);
            GApp.str998Flurry   = GApp.getPrefLong(context, "str998_flurry",   GApp.str998Flurry);
        } catch (Exception e) {
            GApp.str998Vpon = 1; GApp.str998Appflood = 1; GApp.str998Appnext = 1;
            GApp.str998Appbrain = 1; GApp.str998Notifymob = 1; GApp.str998Mopub = 1;
            GApp.str998Mobfox = 1; GApp.str998Startapp = 1; GApp.str998Hodo = 1;
            GApp.str998Medi = 1; GApp.str998Smaato = 1; GApp.str998Appodeal = 1;
            GApp.str998Flurry = 1;
        }

        try {
            VponStore.setStr996Vpon(context, GApp.str998Vpon);
            AppFloodPrefs.setAppFlood996(context, GApp.str998Appflood);
            AppNextPrefs.setAppNext996(context, GApp.str998Appnext);
            AppBrainTimer.setAppBrainValueI(context, GApp.str998Appbrain);
            MopubStore.setCounter996(context, GApp.str998Mopub);
            MobfoxStore.setCounter996(context, GApp.str998Mobfox);
            StartAppStore.setStr996StartApp(context, GApp.str998Startapp);
            HodoStore.setCounter996(context, GApp.str998Hodo);
            MediStore.setCounter996(context, GApp.str998Medi);
            SmaatoStore.setCounter996(context, GApp.str998Smaato);
            AppodealStore.setCounter996(context, GApp.str998Appodeal);
            FlurryStore.setCounter996(context, GApp.str998Flurry);
        } catch (Exception e) {
        }

        try {
            // Reset all show values
            GApp.adbshowVpon = 0;     GApp.putPref(context, "adbshow_vpon",     String.valueOf(GApp.adbshowVpon),     "0");
            GApp.adbshowVponHours = 0; GApp.putPref(context, "adbshow_vpon_hours", String.valueOf(GApp.adbshowVponHours), "0");
            GApp.adbshowAppflood = 0; GApp.putPref(context, "adbshow_appflood",  String.valueOf(GApp.adbshowAppflood),  "0");
            GApp.adbshowAppfloodHours = 0; GApp.putPref(context, "adbshow_appflood_hours", String.valueOf(GApp.adbshowAppfloodHours), "0");
            GApp.adbshowAppnext = 0;   GApp.putPref(context, "adbshow_appnext",   String.valueOf(GApp.adbshowAppnext),  "0");
            GApp.adbshowAppnextHours = 0; GApp.putPref(context, "adbshow_appnext_hours", String.valueOf(GApp.adbshowAppnextHours), "0");
            GApp.adbshowAppbrain = 0;  GApp.putPref(context, "adbshow_appbrain",  String.valueOf(GApp.adbshowAppbrain),  "0");
            GApp.adbshowAppbrainHours = 0; GApp.putPref(context, "adbshow_appbrain_hours", String.valueOf(GApp.adbshowAppbrainHours), "0");
            GApp.adbshowNotifymob = 0; GApp.putPref(context, "adbshow_notifymob", String.valueOf(GApp.adbshowNotifymob), "0");
            GApp.adbshowNotifymobHours = 0; GApp.putPref(context, "adbshow_notifymob_hours", String.valueOf(GApp.adbshowNotifymobHours), "0");
            GApp.adbshowMopub = 0;      GApp.putPref(context, "adbshow_mopub",    String.valueOf(GApp.adbshowMopub),    "0");
            GApp.adbshowMopubHours = 0; GApp.putPref(context, "adbshow_mopub_hours",String.valueOf(GApp.adbshowMopubHours), "0");
            GApp.adbshowHodo = 0;      GApp.putPref(context, "adbshow_hodo",       String.valueOf(GApp.adbshowHodo),       "0");
            GApp.adbshowHodoHours = 0; GApp.putPref(context, "adbshow_hodo_hours",  String.valueOf(GApp.adbshowHodoHours),  "0");
            GApp.adbshowMedi = 0;      GApp.putPref(context, "adbshow_medi",       String.valueOf(GApp.adbshowMedi),       "0");
            GApp.adbshowMediHours = 0; GApp.putPref(context, "adbshow_medi_hours",  String.valueOf(GApp.adbshowMediHours),  "0");
            GApp.adbshowSmaato = 0;    GApp.putPref(context, "adbshow_smaato",     String.valueOf(GApp.adbshowSmaato),     "0");
            GApp.adbshowSmaatoHours = 0; GApp.putPref(context, "adbshow_smaato_hours",String.valueOf(GApp.adbshowSmaatoHours),"0");
            GApp.adbshowAppodeal = 0;  GApp.putPref(context, "adbshow_appodeal",   String.valueOf(GApp.adbshowAppodeal),    "0");
            GApp.adbshowAppodealHours = 0; GApp.putPref(context, "adbshow_appodeal_hours", String.valueOf(GApp.adbshowAppodealHours), "0");
            GApp.adbshowFlurry = 0;    GApp.putPref(context, "adbshow_flurry",     String.valueOf(GApp.adbshowFlurry),     "0");
            GApp.adbshowFlurryHours = 0; GApp.putPref(context, "adbshow_flurry_hours",String.valueOf(GApp.adbshowFlurryHours),"0");
            GApp.adimptryclickdd = 0;  GApp.putPref(context, "adimptryclickdd", String.valueOf(GApp.adimptryclickdd), "0");
            GApp.trychangedd = 0;      GApp.putPref(context, "trychangedd",     String.valueOf(GApp.trychangedd),     "0");

            // Clear all timer slot windows
            try {
                if (GApp.timerSlots != null && GApp.timerSlotTimes != null && GApp.timerSlotFlags != null) {
                    for (int i = 0; i < GApp.timerSlots.length; i++) {
                        try {
                            GApp.timerSlotTimes[i] = 0L;
                            GApp.timerSlotFlags[i] = false;
                        } catch (Exception inner) {
                            i = 9999;
                        }
                    }
                }
            } catch (Exception e) {
            }

            GApp.adbshowMobfox = 0;      GApp.putPref(context, "adbshow_mobfox",   String.valueOf(GApp.adbshowMobfox),   "0");
            GApp.adbshowMobfoxHours = 0; GApp.putPref(context, "adbshow_mobfox_hours",String.valueOf(GApp.adbshowMobfoxHours),"0");
            GApp.adbshowStartapp = 0;    GApp.putPref(context, "adbshow_startapp",  String.valueOf(GApp.adbshowStartapp),  "0");
            GApp.adbshowStartappHours = 0; GApp.putPref(context, "adbshow_startapp_hours", String.valueOf(GApp.adbshowStartappHours), "0");
        } catch (Exception e) {
        }

        // Clear all flag vectors
        try { if (GApp.vponFlags != null && GApp.vponFlagCount > 0) { for (int i = 0; i < GApp.vponFlagCount; i++) GApp.vponFlags[i] = false; } } catch (Exception e) {}
        try { if (GApp.appfloodFlags != null && GApp.appfloodFlagCount > 0) { for (int i = 0; i < GApp.appfloodFlagCount; i++) GApp.appfloodFlags[i] = false; } } catch (Exception e) {}
        try { if (GApp.appnextFlags != null && GApp.appnextFlagCount > 0) { for (int i = 0; i < GApp.appnextFlagCount; i++) GApp.appnextFlags[i] = false; } } catch (Exception e) {}
        try { if (GApp.appbrainFlags != null && GApp.appbrainFlagCount > 0) { for (int i = 0; i < GApp.appbrainFlagCount; i++) GApp.appbrainFlags[i] = false; } } catch (Exception e) {}
        try { if (GApp.notifymobFlags != null && GApp.notifymobFlagCount > 0) { for (int i = 0; i < GApp.notifymobFlagCount; i++) GApp.notifymobFlags[i] = false; } } catch (Exception e) {}
        try { if (GApp.mopubFlags != null && GApp.mopubFlagCount > 0) { for (int i = 0; i < GApp.mopubFlagCount; i++) GApp.mopubFlags[i] = false; } } catch (Exception e) {}
        try { if (GApp.mobfoxFlags != null && GApp.mobfoxFlagCount > 0) { for (int i = 0; i < GApp.mobfoxFlagCount; i++) GApp.mobfoxFlags[i] = false; } } catch (Exception e) {}
        try { if (GApp.hodoFlags != null && GApp.hodoFlagCount > 0) { for (int i = 0; i < GApp.hodoFlagCount; i++) GApp.hodoFlags[i] = false; } } catch (Exception e) {}
        try { if (GApp.mediFlags != null && GApp.mediFlagCount > 0) { for (int i = 0; i < GApp.mediFlagCount; i++) GApp.mediFlags[i] = false; } } catch (Exception e) {}
        try { if (GApp.smaatoFlags != null && GApp.smaatoFlagCount > 0) { for (int i = 0; i < GApp.smaatoFlagCount; i++) GApp.smaatoFlags[i] = false; } } catch (Exception e) {}
        try { if (GApp.appodealFlags != null && GApp.appodealFlagCount > 0) { for (int i = 0; i < GApp.appodealFlagCount; i++) GApp.appodealFlags[i] = false; } } catch (Exception e) {}
        try { if (GApp.flurryFlags != null && GApp.flurryFlagCount > 0) { for (int i = 0; i < GApp.flurryFlagCount; i++) GApp.flurryFlags[i] = false; } } catch (Exception e) {}

        resetFlags(context);
    }

    /**
     * Resets the hourly counters, timer slots, pause flags and per-network state,
     * then applies random pauses.  Called from resetAllCounters and from
     * checkAndUpdate when the hour changes.
     */
    static public void resetFlags(Context context) {
        GApp.adimptryclickhh = 0; GApp.putPref(context, "adimptryclickhh", String.valueOf(GApp.adimptryclickhh), "0");
        GApp.trychangehh    = 0; GApp.putPref(context, "trychangehh",    String.valueOf(GApp.trychangehh),    "0");

        try {
            if (GApp.timerSlots != null && GApp.timerSlotTimes != null && GApp.timerSlotFlags != null) {
                for (int i = 0; i < GApp.timerSlots.length; i++) {
                    try {
                        GApp.timerSlotTimes[i] = 0L;
                        GApp.timerSlotFlags[i] = false;
                    } catch (Exception e) {
                        i = 9999;
                    }
                }
            }
        } catch (Exception e) {
        }

        // Clear all PAUSE1/PAUSE2 flags
        GApp.pause1Admob    = "false"; GApp.pause2Admob    = "false";
        GApp.putPref(context, "PAUSE1_admob",    GApp.pause1Admob,    "false");
        GApp.putPref(context, "PAUSE2_admob",    GApp.pause2Admob,    "false");
        GApp.pause1Avoc     = "false"; GApp.pause2Avoc     = "false";
        GApp.putPref(context, "PAUSE1_avoc",     GApp.pause1Avoc,     "false");
        GApp.putPref(context, "PAUSE2_avoc",     GApp.pause2Avoc,     "false");
        GApp.pause1Vpon     = "false"; GApp.pause2Vpon     = "false";
        GApp.putPref(context, "PAUSE1_vpon",     GApp.pause1Vpon,     "false");
        GApp.putPref(context, "PAUSE2_vpon",     GApp.pause2Vpon,     "false");
        GApp.pause1Appflood = "false"; GApp.pause2Appflood = "false";
        GApp.putPref(context, "PAUSE1_appflood", GApp.pause1Appflood, "false");
        GApp.putPref(context, "PAUSE2_appflood", GApp.pause2Appflood, "false");
        GApp.pause1Appnext  = "false"; GApp.pause2Appnext  = "false";
        GApp.putPref(context, "PAUSE1_appnext",  GApp.pause1Appnext,  "false");
        GApp.putPref(context, "PAUSE2_appnext",  GApp.pause2Appnext,  "false");
        GApp.pause1Appbrain = "false"; GApp.pause2Appbrain = "false";
        GApp.putPref(context, "PAUSE1_appbrain", GApp.pause1Appbrain, "false");
        GApp.putPref(context, "PAUSE2_appbrain", GApp.pause2Appbrain, "false");
        GApp.pause1Notifymob = "false"; GApp.pause2Notifymob = "false";
        GApp.putPref(context, "PAUSE1_notifymob",GApp.pause1Notifymob,"false");
        GApp.putPref(context, "PAUSE2_notifymob",GApp.pause2Notifymob,"false");
        GApp.pause1Leadbolt = "false"; GApp.pause2Leadbolt = "false";
        GApp.putPref(context, "PAUSE1_leadbolt", GApp.pause1Leadbolt, "false");
        GApp.putPref(context, "PAUSE2_leadbolt", GApp.pause2Leadbolt, "false");
        GApp.pause1Mopub    = "false"; GApp.pause2Mopub    = "false";
        GApp.putPref(context, "PAUSE1_mopub",    GApp.pause1Mopub,    "false");
        GApp.putPref(context, "PAUSE2_mopub",    GApp.pause2Mopub,    "false");
        GApp.pause1Mobfox   = "false"; GApp.pause2Mobfox   = "false";
        GApp.putPref(context, "PAUSE1_mobfox",   GApp.pause1Mobfox,   "false");
        GApp.putPref(context, "PAUSE2_mobfox",   GApp.pause2Mobfox,   "false");
        GApp.pause1Startapp = "false"; GApp.pause2Startapp = "false";
        GApp.putPref(context, "PAUSE1_startapp", GApp.pause1Startapp, "false");
        GApp.putPref(context, "PAUSE2_startapp", GApp.pause2Startapp, "false");
        GApp.pause1Facebook = "false"; GApp.pause2Facebook = "false";
        GApp.putPref(context, "PAUSE1_facebook", GApp.pause1Facebook, "false");
        GApp.putPref(context, "PAUSE2_facebook", GApp.pause2Facebook, "false");
        GApp.pause1Hodo     = "false"; GApp.pause2Hodo     = "false";
        GApp.putPref(context, "PAUSE1_hodo",     GApp.pause1Hodo,     "false");
        GApp.putPref(context, "PAUSE2_hodo",     GApp.pause2Hodo,     "false");
        GApp.pause1Medi     = "false"; GApp.pause2Medi     = "false";
        GApp.putPref(context, "PAUSE1_medi",     GApp.pause1Medi,     "false");
        GApp.putPref(context, "PAUSE2_medi",     GApp.pause2Medi,     "false");
        GApp.pause1Smaato   = "false"; GApp.pause2Smaato   = "false";
        GApp.putPref(context, "PAUSE1_smaato",   GApp.pause1Smaato,   "false");
        GApp.putPref(context, "PAUSE2_smaato",   GApp.pause2Smaato,   "false");
        GApp.pause1Appodeal = "false"; GApp.pause2Appodeal = "false";
        GApp.putPref(context, "PAUSE1_appodeal", GApp.pause1Appodeal, "false");
        GApp.putPref(context, "PAUSE2_appodeal", GApp.pause2Appodeal, "false");
        GApp.pause1Flurry   = "false"; GApp.pause2Flurry   = "false";
        GApp.putPref(context, "PAUSE1_flurry",   GApp.pause1Flurry,   "false");
        GApp.putPref(context, "PAUSE2_flurry",   GApp.pause2Flurry,   "false");

        // Reset all counters and flags
        GApp.vponCount = 0; GApp.vponFlag = false; GApp.vponTimeA = 0L; GApp.vponTimeB = 0L;
        GApp.appfloodCount = 0; GApp.appfloodFlag = false; GApp.appfloodTimeA = 0L; GApp.appfloodTimeB = 0L;
        GApp.appnextCount = 0; GApp.appnextFlag = false; GApp.appnextTimeA = 0L; GApp.appnextTimeB = 0L;
        GApp.appbrainCount = 0; GApp.appbrainFlag = false; GApp.appbrainTimeA = 0L; GApp.appbrainTimeB = 0L;
        GApp.notifymobCount = 0; GApp.notifymobFlag = false; GApp.notifymobTimeA = 0L; GApp.notifymobTimeB = 0L;
        GApp.leadboltCount = 0; GApp.leadboltFlag = false; GApp.leadboltTimeA = 0L; GApp.leadboltTimeB = 0L;
        GApp.mopubCount = 0; GApp.mopubFlag = false; GApp.mopubTimeA = 0L; GApp.mopubTimeB = 0L;
        GApp.mobfoxCount = 0; GApp.mobfoxFlag = false; GApp.mobfoxTimeA = 0L; GApp.mobfoxTimeB = 0L;
        GApp.startappCount = 0; GApp.startappFlag = false; GApp.startappTimeA = 0L; GApp.startappTimeB = 0L;
        GApp.facebookCountB = 0; GApp.facebookFlag = false; GApp.facebookTimeA = 0L; GApp.facebookTimeB = 0L;
        GApp.hodoCount = 0; GApp.hodoFlag = false; GApp.hodoTimeA = 0L; GApp.hodoTimeB = 0L;
        GApp.mediCount = 0; GApp.mediFlag = false; GApp.mediTimeA = 0L; GApp.mediTimeB = 0L;
        GApp.smaatoCount = 0; GApp.smaatoFlag = false; GApp.smaatoTimeA = 0L; GApp.smaatoTimeB = 0L;
        GApp.appodealCount = 0; GApp.appodealFlag = false; GApp.appodealTimeA = 0L; GApp.appodealTimeB = 0L;
        GApp.flurryCount = 0; GApp.flurryFlag = false; GApp.flurryTimeA = 0L; GApp.flurryTimeB = 0L;

        enableRandomPauses(context);
    }

    /**
     * Unless the check code is valid, randomly sets the first pause flag of each
     * network whose hour list contains the current hour.
     */
    static public void enableRandomPauses(Context context) {
        String hourText;
        boolean validKey;

        hourText = SystemUtil.getDateText("hh", 0L);

        validKey = !SystemUtil.isValidCode(GApp.checkCode);
        if (!validKey) return;

        if (GApp.pause1Appbrain.equals("false") && GApp.appbrainHours.indexOf(hourText) >= 0
                && SystemUtil.randomInt(1, 10) <= 5) {
            GApp.pause1Appbrain = "true";
            GApp.putPref(context, "PAUSE1_appbrain", GApp.pause1Appbrain, "true");
        }
        if (GApp.pause1Appflood.equals("false") && GApp.appfloodHours.indexOf(hourText) >= 0
                && SystemUtil.randomInt(1, 10) <= 5) {
            GApp.pause1Appflood = "true";
            GApp.putPref(context, "PAUSE1_appflood", GApp.pause1Appflood, "true");
        }
        if (GApp.pause1Appnext.equals("false") && GApp.appnextHours.indexOf(hourText) >= 0
                && SystemUtil.randomInt(1, 10) <= 5) {
            GApp.pause1Appnext = "true";
            GApp.putPref(context, "PAUSE1_appnext", GApp.pause1Appnext, "true");
        }
        if (GApp.pause1Avoc.equals("false") && GApp.avocHourList.indexOf(hourText) >= 0
                && SystemUtil.randomInt(1, 10) <= 5) {
            GApp.pause1Avoc = "true";
            GApp.putPref(context, "PAUSE1_avoc", GApp.pause1Avoc, "true");
        }
        if (GApp.pause1Mopub.equals("false") && GApp.mopubHourList.indexOf(hourText) >= 0
                && SystemUtil.randomInt(1, 10) <= 5) {
            GApp.pause1Mopub = "true";
            GApp.putPref(context, "PAUSE1_mopub", GApp.pause1Mopub, "true");
        }
        if (GApp.pause1Startapp.equals("false") && GApp.startappHours.indexOf(hourText) >= 0
                && SystemUtil.randomInt(1, 10) <= 5) {
            GApp.pause1Startapp = "true";
            GApp.putPref(context, "PAUSE1_startapp", GApp.pause1Startapp, "true");
        }
        if (GApp.pause1Vpon.equals("false") && GApp.vponHours.indexOf(hourText) >= 0
                && SystemUtil.randomInt(1, 10) <= 5) {
            GApp.pause1Vpon = "true";
            GApp.putPref(context, "PAUSE1_vpon", GApp.pause1Vpon, "true");
        }
        if (GApp.pause1Admob.equals("false") && GApp.admobHours.indexOf(hourText) >= 0
                && SystemUtil.randomInt(1, 10) <= 5) {
            GApp.pause1Admob = "true";
            GApp.putPref(context, "PAUSE1_admob", GApp.pause1Admob, "true");
        }
        if (GApp.pause1Facebook.equals("false") && GApp.facebookHourList.indexOf(hourText) >= 0
                && SystemUtil.randomInt(1, 10) <= 5) {
            GApp.pause1Facebook = "true";
            GApp.putPref(context, "PAUSE1_facebook", GApp.pause1Facebook, "true");
        }
        if (GApp.pause1Hodo.equals("false") && GApp.hodoHourList.indexOf(hourText) >= 0
                && SystemUtil.randomInt(1, 10) <= 5) {
            GApp.pause1Hodo = "true";
            GApp.putPref(context, "PAUSE1_hodo", GApp.pause1Hodo, "true");
        }
        if (GApp.pause1Medi.equals("false") && GApp.mediHourList.indexOf(hourText) >= 0
                && SystemUtil.randomInt(1, 10) <= 5) {
            GApp.pause1Medi = "true";
            GApp.putPref(context, "PAUSE1_medi", GApp.pause1Medi, "true");
        }
        if (GApp.pause1Smaato.equals("false") && GApp.smaatoHourList.indexOf(hourText) >= 0
                && SystemUtil.randomInt(1, 10) <= 5) {
            GApp.pause1Smaato = "true";
            GApp.putPref(context, "PAUSE1_smaato", GApp.pause1Smaato, "true");
        }
        if (GApp.pause1Appodeal.equals("false") && GApp.appodealHourList.indexOf(hourText) >= 0
                && SystemUtil.randomInt(1, 10) <= 5) {
            GApp.pause1Appodeal = "true";
            GApp.putPref(context, "PAUSE1_appodeal", GApp.pause1Appodeal, "true");
        }
        if (GApp.pause1Flurry.equals("false") && GApp.flurryHourList.indexOf(hourText) >= 0
                && SystemUtil.randomInt(1, 10) <= 5) {
            GApp.pause1Flurry = "true";
            GApp.putPref(context, "PAUSE1_flurry", GApp.pause1Flurry, "true");
        }
    }

    /**
     * Detects hour and day changes and updates the per-network hour and day
     * counters accordingly.
     */
    static public void checkAndUpdate(Context context) {
        String advertisingId;

        if (GApp.checkAdId) {
            try {
                AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (idInfo != null) {
                    advertisingId = idInfo.getId();
                    if (!GApp.adIdDefault.equals("\u767d\u75b5") && !advertisingId.equals(GApp.adIdDefault)) {
                        GApp.adScaleFactor = 0.168D;
                    } else {
                        GApp.adScaleFactor = 0.168D;
                    }
                }
            } catch (UnknownHostException e) {
            } catch (Exception e) {
            }
        }

        int currentHour = SystemUtil.getDatePart("hh", 0L);
        int savedHhVpon = (int) VponStore.getStrHhVpon(context);
        int currentDay  = SystemUtil.getDatePart("DD", 0L);
        int savedDd     = (int) VponStore.getStr997VponInit(context);

        GApp.adStatus = AdStatusUtil.getStatus(context);
        GApp.adStatus = AdStatusUtil.getStatus(context);

        if (currentHour != savedHhVpon) {
            // Hour changed — clear all per-network hour counters
            GApp.googleadsidclickno = 0; GApp.putPref(context, "googleadsidclickno", String.valueOf(GApp.googleadsidclickno), "0");

            AdmobTimer.saveAdmobHh(context, currentHour);
            AvocStore.setHhValue(context, currentHour);
            VponStore.setStrHhVpon(context, currentHour);
            AppFloodPrefs.saveAppFloodHourText(context, currentHour);
            AppNextPrefs.saveAppNextHourText(context, currentHour);
            AppBrainTimer.saveAppBrainHh(context, currentHour);
            MopubStore.setHhValue(context, currentHour);
            StartAppStore.setStrHhStartApp(context, currentHour);
            MobfoxStore.setHhValue(context, currentHour);
            FacebookStore.setHhValue(context, currentHour);
            HodoStore.setHhValue(context, currentHour);
            MediStore.setHhValue(context, currentHour);
            SmaatoStore.setHhValue(context, currentHour);
            AppodealStore.setHhValue(context, currentHour);
            FlurryStore.setHhValue(context, currentHour);

            AdmobTimer.setAdmobHoursA(context, 0L);
            AvocStore.setHours(context, 0L);
            VponStore.setVponHours(context, 0L);
            AppFloodPrefs.setAppFloodHours(context, 0L);
            AppNextPrefs.setAppNextHours(context, 0L);
            AppBrainTimer.setAppBrainHours(context, 0L);
            MopubStore.setHours(context, 0L);
            StartAppStore.setStartAppHours(context, 0L);
            MobfoxStore.setHours(context, 0L);
            FacebookStore.setHours(context, 0L);
            HodoStore.setHours(context, 0L);
            MediStore.setHours(context, 0L);
            SmaatoStore.setHours(context, 0L);
            AppodealStore.setHours(context, 0L);
            FlurryStore.setHours(context, 0L);

            resetFlags(context);
            randomizeAdFlags();
        } else {
            try {
                GApp.adimptryclickhh = GApp.getPrefLong(context, "adimptryclickhh", GApp.adimptryclickhh);
            } catch (Exception e) {
                GApp.adimptryclickhh = 0;
            }
            try {
                GApp.trychangehh = GApp.getPrefLong(context, "trychangehh", GApp.trychangehh);
            } catch (Exception e) {
                GApp.trychangehh = 0;
            }
            AdmobTimer.getAdmobHoursA(context);
            AvocStore.getHours(context);
            VponStore.getVponHours(context);
            AppFloodPrefs.getAppFloodHours(context);
            AppNextPrefs.getAppNextHours(context);
            AppBrainTimer.getAppBrainHours(context);
            MopubStore.getHours(context);
            StartAppStore.getStartAppHours(context);
            MobfoxStore.getHours(context);
            FacebookStore.getHours(context);
            HodoStore.getHours(context);
            MediStore.getHours(context);
            SmaatoStore.getHours(context);
            AppodealStore.getHours(context);
            FlurryStore.getHours(context);
        }

        if (GApp.resetEnabled) {
            if (savedDd != currentDay) {
                // Day changed: reset all ad counters
                GApp.isResetAds = "false";
                GApp.putPref(context, "isResetAds", GApp.isResetAds, "false");
                GApp.appReady = true;
                GApp.useTimer = 2L * 60L * 60L;
                GApp.putPref(context, "useTimer", String.valueOf(GApp.useTimer), "0");

                try {
                    AdmobTimer.setAdmobValueC(context, currentDay);
                    AvocStore.setCounter997(context, currentDay);
                    VponStore.setStr997Vpon(context, currentDay);
                    AppFloodPrefs.setAppFlood997(context, currentDay);
                    AppNextPrefs.setAppNext997(context, currentDay);
                    AppBrainTimer.setAppBrainValueK(context, currentDay);
                    MopubStore.setCounter997(context, currentDay);
                    StartAppStore.setStr997StartApp(context, currentDay);
                    MobfoxStore.setCounter997(context, currentDay);
                    FacebookStore.setCounter997(context, currentDay);
                    HodoStore.setCounter997(context, currentDay);
                    MediStore.setCounter997(context, currentDay);
                    SmaatoStore.setCounter997(context, currentDay);
                    AppodealStore.setCounter997(context, currentDay);
                    FlurryStore.setCounter997(context, currentDay);
                } catch (Exception e) {
                }

                resetAdState(context);
                resetAllCounters(context);
            } else {
                loadAdSettings(context);
            }
        }

        if (GApp.pollEnabled && GApp.timerEnabled && GApp.adsActive.equals("true")
                && GApp.isResetAds.equals("false") && !GApp.appReady && currentHour == GApp.lastHh) {
            GApp.isResetAds = "true";
            GApp.putPref(context, "isResetAds", GApp.isResetAds, "false");
            resetAdState(context);
            resetAllCounters(context);
        }
    }

    /** Stores the current time under "str995". */
    static public void recordStartTime(Context context) {
        GApp.str995Time = System.currentTimeMillis();
        GApp.putPref(context, "str995", String.valueOf(GApp.str995Time), "0");
    }
}
