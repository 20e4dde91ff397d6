/*
 * Keeps the library's data in the private SharedPreferences file "likr": string settings, a timer,
 * the advertising id and a list of detected beacons. Beacons are stored as one JSON array string;
 * each save appends to it, and it is removed once an upload gets an answer. Every write uses
 * commit, so it finishes before the method returns.
 */
package com.alteto.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alteto.lib.ad.Parameter;
import com.alteto.lib.httprequest.PostHttp;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 函式庫存在手機上的資料: 設定, 下次請求時間, 廣告識別碼與偵測到的 beacon.
 */
public class SaveData {
	private static final String PREFS = "likr";
	/**
	 * An in-memory copy set only by saveADUID_Preference, so a new process starts with "" even
	 * though the id is also stored under "aduid".
	 */
	private static String aduid = "";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String getSetting_Preference(Context context, String key) {
		// "" when the key was never saved.
		return prefs(context).getString(key, "");
	}

	public static void saveSetting_Preference(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	/** The next request time, in seconds since 1970; 0 when none is set. */
	public static Long getTimer(Context context) {
		// Stored as a long, and the boxed Long returned is never null.
		return prefs(context).getLong("timer", 0L);
	}

	public static void saveTimer(Context context, Long time) {
		prefs(context).edit().putLong("timer", time).commit();
	}

	/** The advertising id, kept once known. */
	public static String getADUID_Preference() {
		return aduid;
	}

	public static void saveADUID_Preference(Context context, String id) {
		aduid = id;
		saveSetting_Preference(context, "aduid", id);
	}

	public static void saveBeacon_Preference(Context context, String uuid, String major, String minor, String btAddress,
			String latitude, String longitude, String provider, String accuracy, double distance) {
		try {
			// Reads the whole array, or "[]" when none is stored, appends one entry and writes the
			// whole array back.
			JSONArray beacons = new JSONArray(prefs(context).getString("beacons", "[]"));
			beacons.put(new JSONObject().put("uuid", uuid).put("major", major).put("minor", minor)
					.put("btaddress", btAddress).put("latitude", latitude).put("longitude", longitude)
					.put("provider", provider).put("accuracy", accuracy).put("distance", distance)
					.put("time", System.currentTimeMillis() / 1000));
			prefs(context).edit().putString("beacons", beacons.toString()).commit();
		} catch (Exception e) {
			ReLog.e("SaveData", "saveBeacon e=" + e);
		}
	}

	/** True when beacons are saved that the server has not had yet. */
	public static boolean checkHasID_Preference(Context context) {
		// The key exists from the first saved beacon until removeBeacons_Preference runs, whatever
		// the array holds.
		return prefs(context).contains("beacons");
	}

	/** Sends the saved beacons to the server, off the main thread; they are removed once the server has them. */
	public static void UploadBeacons(Context context) {
		final PostHttp post = new PostHttp(Parameter.uploadBeaconsUrl, new ArrayList<NameValuePair>());
		post.addParams("appid", Parameter.app_id);
		post.addParams("android_id", Parameter.getAndroid_id(context));
		// The parameters, including the beacon list, are read on the calling thread before the
		// upload thread starts.
		post.addParams("beacons", prefs(context).getString("beacons", "[]"));
		new Thread() {
			@Override
			public void run() {
				try {
					String answer = post.requestStr();
					ReLog.d("SaveData", "UploadBeacons " + answer);
					// PostHttp returns "" after a connection failure, so the beacons stay saved
					// for a later upload; any other answer removes them.
					if (!answer.isEmpty()) {
						removeBeacons_Preference(context);
					}
				} catch (Exception e) {
					ReLog.e("SaveData", "UploadBeacons e=" + e);
				}
			}
		}.start();
	}

	public static void removeBeacons_Preference(Context context) {
		prefs(context).edit().remove("beacons").commit();
	}
}
