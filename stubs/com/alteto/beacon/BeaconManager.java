/*
 * Stand-in for the beacon-scanning library the app imports (com.alteto.beacon), which no registry
 * serves: a small working replacement with only the members the app calls, written from its callers.
 * One per application: its parsers, scan periods (foreground or background), the regions it
 * monitors and ranges. Scans run in cycles on Android's BluetoothLeScanner (the radio is the
 * device): after each scan period the beacons seen are parsed, ranged regions are told theirs,
 * and a monitored region is entered when a matching beacon is first seen and exited after
 * EXIT_PERIOD_MS without one.
 */
package com.alteto.beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.alteto.beacon.service.BeaconService;
import com.alteto.beacon.startup.BootstrapNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BeaconManager {
	public static final long EXIT_PERIOD_MS = 10000;
	private static final String TAG = "BeaconManager";
	private static BeaconManager instance;
	private static boolean debug = false;
	private static boolean androidLScanningDisabled = false;

	private final Context context;
	private final List<BeaconParser> parsers = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long foregroundScanPeriod = 1100;
	private long foregroundBetweenScanPeriod = 0;
	private long backgroundScanPeriod = 10000;
	private long backgroundBetweenScanPeriod = 300000;
	private long scanPeriod = foregroundScanPeriod;
	private long betweenScanPeriod = foregroundBetweenScanPeriod;
	private boolean backgroundMode = false;
	private RangeNotifier rangeNotifier;
	private final List<Region> rangedRegions = new ArrayList<>();
	private final Map<Region, BootstrapNotifier> monitoredRegions = new LinkedHashMap<>();
	private final Map<Region, Long> lastSeenInRegion = new HashMap<>();
	private final Map<String, ScanResult> scanResults = new LinkedHashMap<>();
	private BluetoothLeScanner scanner;
	private boolean scanning = false;

	private final ScanCallback callback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			scanResults.put(result.getDevice().getAddress(), result);
		}
	};
	private final Runnable scanStart = new Runnable() {
		@Override
		public void run() {
			BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
			scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
			if (scanner == null) {
				Log.w(TAG, "no Bluetooth LE scanner");
				scanning = false;
				return;
			}
			scanner.startScan(callback);
			handler.postDelayed(scanEnd, scanPeriod);
		}
	};
	private final Runnable scanEnd = new Runnable() {
		@Override
		public void run() {
			scanner.stopScan(callback);
			processScan();
			if (scanning) {
				handler.postDelayed(scanStart, betweenScanPeriod);
			}
		}
	};

	private BeaconManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized BeaconManager getInstanceForApplication(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new BeaconManager(context);
		}
		return instance;
	}

	public static void setDebug(boolean debug) {
		BeaconManager.debug = debug;
	}

	public static void setAndroidLScanningDisabled(boolean disabled) {
		androidLScanningDisabled = disabled;
	}

	public List<BeaconParser> getBeaconParsers() {
		return parsers;
	}

	public int getBeaconParserSize() {
		return parsers.size();
	}

	public void setRangeNotifier(RangeNotifier notifier) {
		rangeNotifier = notifier;
	}

	public void setForegroundScanPeriod(long period) {
		foregroundScanPeriod = period;
	}

	public void setForegroundBetweenScanPeriod(long period) {
		foregroundBetweenScanPeriod = period;
	}

	public void setBackgroundScanPeriod(long period) {
		backgroundScanPeriod = period;
	}

	public void setBackgroundBetweenScanPeriod(long period) {
		backgroundBetweenScanPeriod = period;
	}

	/** Applies the periods of the current mode from the next scan on. */
	public void updateScanPeriods() throws RemoteException {
		scanPeriod = backgroundMode ? backgroundScanPeriod : foregroundScanPeriod;
		betweenScanPeriod = backgroundMode ? backgroundBetweenScanPeriod : foregroundBetweenScanPeriod;
		if (debug) {
			Log.d(TAG, "scan " + scanPeriod + " ms, then wait " + betweenScanPeriod + " ms");
		}
	}

	public void setBackgroundMode(boolean background) {
		backgroundMode = background;
		try {
			updateScanPeriods();
		} catch (RemoteException e) {
			Log.e(TAG, "updateScanPeriods " + e);
		}
	}

	public boolean isBackgroundMode() {
		return backgroundMode;
	}

	public void startRangingBeaconsInRegion(Region region) throws RemoteException {
		if (!rangedRegions.contains(region)) {
			rangedRegions.add(region);
		}
		startScanning();
	}

	public void startMonitoring(Region region, BootstrapNotifier notifier) {
		monitoredRegions.put(region, notifier);
		startScanning();
	}

	public void stopMonitoring(Region region) {
		monitoredRegions.remove(region);
		lastSeenInRegion.remove(region);
		rangedRegions.remove(region);
		if (monitoredRegions.isEmpty() && rangedRegions.isEmpty()) {
			scanning = false;
			handler.removeCallbacks(scanStart);
		}
	}

	private void startScanning() {
		if (scanning) {
			return;
		}
		scanning = true;
		context.startService(new Intent(context, BeaconService.class));
		setBackgroundMode(backgroundMode);
		handler.post(scanStart);
	}

	private void processScan() {
		List<Beacon> beacons = new ArrayList<>();
		for (ScanResult result : scanResults.values()) {
			byte[] bytes = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
			for (int i = 0; bytes != null && i < parsers.size(); i++) {
				Beacon beacon = parsers.get(i).fromScanData(bytes, result.getRssi(), result.getDevice().getAddress());
				if (beacon != null) {
					beacons.add(beacon);
					break;
				}
			}
		}
		scanResults.clear();
		if (debug) {
			Log.d(TAG, "scan found " + beacons.size() + " beacons");
		}
		long now = SystemClock.elapsedRealtime();
		for (Map.Entry<Region, BootstrapNotifier> entry : new ArrayList<>(monitoredRegions.entrySet())) {
			Region region = entry.getKey();
			if (!matching(beacons, region).isEmpty()) {
				if (lastSeenInRegion.put(region, now) == null) {
					entry.getValue().didDetermineStateForRegion(BootstrapNotifier.INSIDE, region);
					entry.getValue().didEnterRegion(region);
				}
			} else if (lastSeenInRegion.containsKey(region) && now - lastSeenInRegion.get(region) >= EXIT_PERIOD_MS) {
				lastSeenInRegion.remove(region);
				entry.getValue().didDetermineStateForRegion(BootstrapNotifier.OUTSIDE, region);
				entry.getValue().didExitRegion(region);
			}
		}
		for (Region region : new ArrayList<>(rangedRegions)) {
			if (rangeNotifier != null) {
				rangeNotifier.didRangeBeaconsInRegion(matching(beacons, region), region);
			}
		}
	}

	private static List<Beacon> matching(List<Beacon> beacons, Region region) {
		List<Beacon> list = new ArrayList<>();
		for (Beacon beacon : beacons) {
			if (region.matchesBeacon(beacon)) {
				list.add(beacon);
			}
		}
		return list;
	}
}
