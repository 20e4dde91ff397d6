/*
 * Stand-in for the beacon-scanning library the app imports (com.alteto.beacon), which no registry
 * serves: a small working replacement with only the members the app calls, written from its callers.
 * Told the beacons of a region seen in each scan while the region is ranged.
 */
package com.alteto.beacon;

import java.util.Collection;

public interface RangeNotifier {
	void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region);
}
