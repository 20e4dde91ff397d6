/*
 * Stand-in for the beacon-scanning library the app imports (com.alteto.beacon), which no registry
 * serves: a small working replacement with only the members the app calls, written from its callers.
 * The Android service that keeps the app's process while the beacon manager scans.
 */
package com.alteto.beacon.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class BeaconService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("BeaconService", "scanning for beacons");
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
