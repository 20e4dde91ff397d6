/*
 * Stand-in for the beacon-scanning library the app imports (com.alteto.beacon), which no registry
 * serves: a small working replacement with only the members the app calls, written from its callers.
 * Parses a layout ("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25": the matching bytes, the
 * ids, the power and data fields, by byte offsets in the manufacturer data that starts with the
 * company id) and turns a scan record into a Beacon when its manufacturer data fits.
 */
package com.alteto.beacon;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BeaconParser {
	private int matchStart = -1;
	private int matchEnd = -1;
	private byte[] matchBytes = new byte[0];
	private final List<int[]> ids = new ArrayList<>();
	private int powerStart = -1;
	private int powerEnd = -1;
	private int lastByte = -1;

	public BeaconParser(Context context) {
	}

	public BeaconParser setBeaconLayout(String layout) {
		for (String term : layout.split(",")) {
			String[] kind = term.split(":", 2);
			String[] range = kind[1].split("=", 2);
			String[] bounds = range[0].split("-");
			int start = Integer.parseInt(bounds[0]);
			int end = Integer.parseInt(bounds[1]);
			lastByte = Math.max(lastByte, end);
			switch (kind[0]) {
				case "m":
					matchStart = start;
					matchEnd = end;
					matchBytes = hex(range[1]);
					break;
				case "i":
					ids.add(new int[] {start, end});
					break;
				case "p":
					powerStart = start;
					powerEnd = end;
					break;
				case "d":
					break;
				default:
					throw new IllegalArgumentException("unknown layout term " + term);
			}
		}
		return this;
	}

	/** The beacon in a scan record's manufacturer data, or null when none fits this layout. */
	public Beacon fromScanData(byte[] scanRecord, int rssi, String bluetoothAddress) {
		for (int at = 0; at + 1 < scanRecord.length && scanRecord[at] != 0; at += (scanRecord[at] & 0xff) + 1) {
			int length = scanRecord[at] & 0xff;
			if ((scanRecord[at + 1] & 0xff) == 0xff && at + length < scanRecord.length) {
				byte[] data = new byte[length - 1];
				System.arraycopy(scanRecord, at + 2, data, 0, data.length);
				Beacon beacon = fromManufacturerData(data, rssi, bluetoothAddress);
				if (beacon != null) {
					return beacon;
				}
			}
		}
		return null;
	}

	private Beacon fromManufacturerData(byte[] data, int rssi, String bluetoothAddress) {
		if (data.length <= lastByte || ids.size() < 3 || matchEnd - matchStart + 1 != matchBytes.length) {
			return null;
		}
		for (int i = 0; i < matchBytes.length; i++) {
			if (data[matchStart + i] != matchBytes[i]) {
				return null;
			}
		}
		Identifier[] values = new Identifier[3];
		for (int i = 0; i < 3; i++) {
			int start = ids.get(i)[0];
			int end = ids.get(i)[1];
			values[i] = new Identifier(end - start == 15 ? uuid(data, start) : String.valueOf(unsigned(data, start, end)));
		}
		int txPower = powerStart < 0 ? -59 : (int) signed(data, powerStart, powerEnd);
		return new Beacon(values[0], values[1], values[2], txPower, rssi, bluetoothAddress);
	}

	private static String uuid(byte[] data, int start) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			if (i == 4 || i == 6 || i == 8 || i == 10) {
				text.append('-');
			}
			text.append(String.format("%02x", data[start + i] & 0xff));
		}
		return text.toString();
	}

	private static long unsigned(byte[] data, int start, int end) {
		long value = 0;
		for (int i = start; i <= end; i++) {
			value = (value << 8) | (data[i] & 0xff);
		}
		return value;
	}

	private static long signed(byte[] data, int start, int end) {
		long value = unsigned(data, start, end);
		int bits = (end - start + 1) * 8;
		return value >= (1L << (bits - 1)) ? value - (1L << bits) : value;
	}

	private static byte[] hex(String text) {
		byte[] bytes = new byte[text.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
