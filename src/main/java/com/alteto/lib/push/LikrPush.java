/*
 * Registers the device with the server on a worker thread, and looks up a last known location. The
 * advertising id is fetched first so the registration can include it. If that fetch fails,
 * whatever SaveData already holds is sent.
 */
package com.alteto.lib.push;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alteto.lib.ad.Parameter;
import com.alteto.lib.httprequest.PostHttp;
import com.alteto.lib.util.ReLog;
import com.alteto.lib.util.SaveData;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * 向伺服器註冊這台裝置.
 */
public class LikrPush {
	private final Context context;

	public LikrPush(Context context) {
		// Keeps only the application context, so the object does not hold an activity.
		this.context = context.getApplicationContext();
	}

	/** Registers the device with the server, off the main thread. */
	public void startRequest() {
		new Thread() {
			@Override
			public void run() {
				try {
					// AdvertisingIdClient blocks and may not run on the main thread, so it runs
					// here, before the POST that reads aduid.
					SaveData.saveADUID_Preference(context, AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
				} catch (Exception e) {
					ReLog.d("LikrPush", "no advertising id: " + e);
				}
				try {
					PostHttp post = new PostHttp(Parameter.registerUrl, new ArrayList<NameValuePair>());
					post.addParams("appid", Parameter.app_id);
					post.addParams("os", "android");
					post.addParams("package", context.getPackageName());
					post.addParams("android_id", Parameter.getAndroid_id(context));
					// An empty string when no advertising id has been saved in this process.
					post.addParams("aduid", SaveData.getADUID_Preference());
					// The answer is only logged; a failed connection gives "" and is not retried.
					ReLog.d("LikrPush", "registered: " + post.requestStr());
				} catch (Exception e) {
					ReLog.e("LikrPush", "register e=" + e);
				}
			}
		}.start();
	}

	/** The last known location, or null. */
	public static Location getApplicationLocation(Context context) {
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// GPS comes first, and when it has no fix the network provider's fix is returned,
			// which may also be null. A missing permission ends in the catch and returns null.
			Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (Exception e) {
			return null;
		}
	}
}
