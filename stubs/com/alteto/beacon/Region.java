/*
 * Stand-in for the beacon-scanning library the app imports (com.alteto.beacon), which no registry
 * serves: a small working replacement with only the members the app calls, written from its callers.
 * A set of beacons by their ids; a null id matches any.
 */
package com.alteto.beacon;

public class Region {
	private final String uniqueId;
	private final Identifier id1;
	private final Identifier id2;
	private final Identifier id3;

	public Region(String uniqueId, Identifier id1, Identifier id2, Identifier id3) {
		this.uniqueId = uniqueId;
		this.id1 = id1;
		this.id2 = id2;
		this.id3 = id3;
	}

	public boolean matchesBeacon(Beacon beacon) {
		return (id1 == null || id1.equals(beacon.getId1())) && (id2 == null || id2.equals(beacon.getId2()))
				&& (id3 == null || id3.equals(beacon.getId3()));
	}

	@Override
	public String toString() {
		return uniqueId;
	}
}
