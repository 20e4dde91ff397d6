/*
 * Stand-in for the beacon-scanning library the app imports (com.alteto.beacon), which no registry
 * serves: a small working replacement with only the members the app calls, written from its callers.
 * Monitors a region for its notifier from creation until disable().
 */
package com.alteto.beacon.startup;

import com.alteto.beacon.BeaconManager;
import com.alteto.beacon.Region;

public class RegionBootstrap {
	private final BeaconManager manager;
	private final Region region;

	public RegionBootstrap(BootstrapNotifier notifier, Region region) {
		this.region = region;
		manager = BeaconManager.getInstanceForApplication(notifier.getApplicationContext());
		manager.startMonitoring(region, notifier);
	}

	public void disable() {
		manager.stopMonitoring(region);
	}
}
