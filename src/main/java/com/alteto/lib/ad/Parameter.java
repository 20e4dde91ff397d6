/*
 * Holds the library's global settings and state as static fields, and reads device facts for
 * requests. Every endpoint URL is built from server once, when the class loads, so changing server
 * later does not change them. The flags are plain static fields that all threads and callers
 * share.
 */
package com.alteto.lib.ad;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 優惠券與 beacon 函式庫的設定與狀態. 伺服器位址可由系統屬性 standin.server 指定.
 */
public class Parameter {
	public static String server = System.getProperty("standin.server", "http://likr-server.example");
	public static String app_id = "";
	/** 測試中 */
	public static boolean isTesting = false;
	/** beacon 附近時詢問要顯示的內容 */
	public static String requestADUrl = server + "/likr/beacon";
	public static String requestADUrl_InsideTest = server + "/likr/beacon_test";
	/** 裝置註冊 */
	public static String registerUrl = server + "/likr/register";
	public static String pushInitUrl = server + "/likr/push_init";
	public static String permitUrl = server + "/likr/permit";
	public static String uploadBeaconsUrl = server + "/likr/beacons";
	public static String detectUrl = server + "/likr/detect";
	/** 優惠券清單, 預約兌換清單, 已兌換清單, 一張優惠券的網址 */
	public static String couponsListUrl = server + "/likr/list/coupons";
	public static String reservedListUrl = server + "/likr/list/reserved";
	public static String historyListUrl = server + "/likr/list/history";
	public static String couponUrl = server + "/likr/coupon_url";
	public static boolean isInitialized = false;
	public static boolean isInRegion = false;
	/** 可以再向伺服器請求 */
	public static boolean doRequest = true;
	/**
	 * Set only by setDeviceConfig, and 0 until that runs.
	 */
	public static int deviceWidthdp = 0;
	public static boolean isOpenedCouponList = false;

	/** The device id, or null when the app may not read it. */
	public static String getIMEI(Context context) {
		// Any failure, such as a missing permission or a missing service, is caught and gives
		// null.
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getMacAddress(Context context) {
		try {
			// Uses the application context and returns null on any exception along the chain.
			return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getAndroid_id(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** Reads the screen width in dp. */
	public static void setDeviceConfig(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Pixels are divided by density and the result is truncated: 1080 px at density 3.0 gives
		// 360 dp, and 1080 px at 2.625 gives 411.
		deviceWidthdp = (int) (metrics.widthPixels / metrics.density);
	}
}
