/*
 * Collects ad request parameters in insertion order: device facts from the constructor, values
 * added with put, and the last network location. getParamsStr turns them into one URL-encoded form
 * string.
 */
package com.alteto.unit;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 廣告請求的參數: 廣告代碼, 廣告型態, 裝置資訊與最後的位置.
 */
public class PostData {
    private final Context context;
    /**
     * LinkedHashMap keeps insertion order, and putting an existing name replaces its value but
     * keeps its place.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public PostData(Context context) {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        params.put("package", context.getPackageName());
        params.put("os", "android");
        params.put("osver", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        // For example, a 1080 by 1920 pixel screen gives "1080x1920".
        params.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
    }

    public void put(String name, String value) {
        params.put(name, value);
    }

    /** Reads the last known location, when the app may. */
    public void updateLocation() {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Uses the network provider only. With no fix, lat and lng are left out or keep
            // earlier values, and a missing permission is logged as a warning.
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                params.put("lat", String.valueOf(location.getLatitude()));
                params.put("lng", String.valueOf(location.getLongitude()));
            }
        } catch (Exception e) {
            ReLog.w("PostData", "updateLocation " + e);
        }
    }

    public String getParamsStr() {
        StringBuilder text = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Each value is UTF-8 URL-encoded, so a space becomes "+", a null value becomes
                // the text "null", and "&" separates pairs, as in package=a.b&os=android.
                text.append(text.length() > 0 ? "&" : "").append(param.getKey()).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            ReLog.e("PostData", "getParamsStr " + e);
        }
        return text.toString();
    }
}
