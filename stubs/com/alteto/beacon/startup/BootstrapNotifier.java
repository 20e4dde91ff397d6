/*
 * Stand-in for the beacon-scanning library the app imports (com.alteto.beacon), which no registry
 * serves: a small working replacement with only the members the app calls, written from its callers.
 * Told when a monitored region is entered or left.
 */
package com.alteto.beacon.startup;

import android.content.Context;

import com.alteto.beacon.Region;

public interface BootstrapNotifier {
	int INSIDE = 1;
	int OUTSIDE = 0;

	Context getApplicationContext();

	void didDetermineStateForRegion(int state, Region region);

	void didEnterRegion(Region region);

	void didExitRegion(Region region);
}
