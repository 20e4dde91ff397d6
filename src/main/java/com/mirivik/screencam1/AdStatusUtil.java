/*
 * Reports the device's connectivity as 1 or 0 from the active network; isTrackingAvailable gives
 * the same check as a boolean.
 */
package com.mirivik.screencam1;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's state for ads: whether the network is up.
 */
public class AdStatusUtil
{
    /** 1 while the network is connected, 0 otherwise. */
    public static int getStatus(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a device with no active network both count as
        // disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // isConnected excludes a network that exists but is still connecting.
        return (info != null && info.isConnected()) ? 1 : 0;
    }

    /** Tracking can be sent only while the network is connected. */
    public static boolean isTrackingAvailable(Context context)
    {
        return getStatus(context) == 1;
    }
}
