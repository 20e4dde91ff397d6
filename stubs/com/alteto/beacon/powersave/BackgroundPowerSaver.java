/*
 * Stand-in for the beacon-scanning library the app imports (com.alteto.beacon), which no registry
 * serves: a small working replacement with only the members the app calls, written from its callers.
 * Switches the beacon manager to its background scan periods while no activity of the app is shown.
 */
package com.alteto.beacon.powersave;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alteto.beacon.BeaconManager;

public class BackgroundPowerSaver implements Application.ActivityLifecycleCallbacks {
	private final BeaconManager manager;
	private int shown = 0;

	public BackgroundPowerSaver(Context context) {
		manager = BeaconManager.getInstanceForApplication(context);
		manager.setBackgroundMode(true);
		((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		if (++shown == 1) {
			manager.setBackgroundMode(false);
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		if (--shown == 0) {
			manager.setBackgroundMode(true);
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
