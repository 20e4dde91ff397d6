/*
 * Stand-in for the beacon-scanning library the app imports (com.alteto.beacon), which no registry
 * serves: a small working replacement with only the members the app calls, written from its callers.
 * A beacon seen in a scan: its three ids, its measured power at 1 m, the signal strength it was
 * received with and its Bluetooth address.
 */
package com.alteto.beacon;

public class Beacon {
	private final Identifier id1;
	private final Identifier id2;
	private final Identifier id3;
	private final int txPower;
	private final int rssi;
	private final String bluetoothAddress;

	Beacon(Identifier id1, Identifier id2, Identifier id3, int txPower, int rssi, String bluetoothAddress) {
		this.id1 = id1;
		this.id2 = id2;
		this.id3 = id3;
		this.txPower = txPower;
		this.rssi = rssi;
		this.bluetoothAddress = bluetoothAddress;
	}

	public Identifier getId1() {
		return id1;
	}

	public Identifier getId2() {
		return id2;
	}

	public Identifier getId3() {
		return id3;
	}

	public int getTxPower() {
		return txPower;
	}

	public int getRssi() {
		return rssi;
	}

	public String getBluetoothAddress() {
		return bluetoothAddress;
	}

	/** Meters, by the log-distance path loss model (exponent 2) from the power at 1 m. */
	public double getDistance() {
		return Math.pow(10.0, (txPower - rssi) / 20.0);
	}
}
