/*
 * Drives the ad application's beacon detection under Robolectric by feeding hand-built
 * advertisements to every scan callback registered on the shadow LE scanner and advancing the main
 * looper in steps of one scan period. The assertions then read the state this produces: Parameter
 * flags, the saved beacons preference, the application's target beacon and detected set, the
 * requests StandInServer received, and the shadow notification manager. Parameter and the server
 * are static and outlive a test, so setUp must reset them first. application.onCreate must run
 * before see() has any callback to reach.
 */
package com.alteto.lib.ad;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alteto.beacon.Beacon;
import com.alteto.beacon.BeaconManager;
import com.alteto.beacon.BeaconParser;
import com.alteto.beacon.Identifier;
import com.alteto.beacon.Region;
import com.alteto.lib.util.SaveData;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static com.alteto.SdkTestSupport.log;
import static com.alteto.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BeaconDetectionTest {
	/**
	 * Proximity UUID written into every advertisement; tests compare it in lowercase with dashes,
	 * the form that Identifier prints and that the server receives.
	 */
	private static final String UUID = "e2c56db5-dffb-48d2-b060-d0f5a71096e0";
	/**
	 * Started once and shared by all tests; tests that count requests clear it first, so an
	 * earlier test's requests are not counted.
	 */
	private static StandInServer server;
	private final HodoAdApplication application = (HodoAdApplication) RuntimeEnvironment.getApplication();
	/**
	 * Taken in setUp from the freshly enabled adapter; see() delivers results to the callbacks the
	 * application registered on it.
	 */
	private BluetoothLeScanner scanner;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start();
	}

	@Before
	public void setUp() {
		// These flags are static and would carry over from the previous test, so each test starts
		// uninitialized, outside the region and with requests allowed.
		Parameter.isInitialized = false;
		Parameter.isInRegion = false;
		Parameter.doRequest = true;
		HodoAdApplication.resetBroadcastSent();
		BluetoothAdapter adapter = ((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		shadowOf(adapter).setEnabled(true);
		scanner = adapter.getBluetoothLeScanner();
	}

	/** An iBeacon advertisement; with data, one more byte that the first layout reads. */
	static byte[] advertisement(int major, int minor, int power, boolean data) {
		// Layout by index: 0-8 the fixed head, 9-24 the sixteen UUID bytes, 25-26 major and 27-28
		// minor with the high byte first, and 29 the power as a signed byte. With data, index 30
		// exists and is left zero, and the length byte in the head grows from 26 to 27 to cover
		// it.
		byte[] record = new byte[data ? 31 : 30];
		byte[] head = {2, 1, 6, (byte) (data ? 27 : 26), (byte) 0xff, 0x4c, 0x00, 0x02, 0x15};
		System.arraycopy(head, 0, record, 0, head.length);
		String hex = UUID.replace("-", "");
		for (int i = 0; i < 16; i++) {
			// Each pair of hex digits becomes one byte; values above 7f wrap to negative Java
			// bytes through the cast.
			record[9 + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		// Only the low 16 bits survive the shifts and casts, so major 65535 encodes as two 0xff
		// bytes and reads back as 65535 below.
		record[25] = (byte) (major >> 8);
		record[26] = (byte) major;
		record[27] = (byte) (minor >> 8);
		record[28] = (byte) minor;
		record[29] = (byte) power;
		return record;
	}

	/**
	 * Wraps one advertisement (major 1, power -59, no data byte) with the given device address and
	 * RSSI into a ScanResult, then hands it to each registered callback; when no callback is
	 * registered, the result goes nowhere.
	 */
	private void see(String address, int minor, int rssi) {
		ScanResult result = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address),
				ScanRecord.parseFromBytes(advertisement(1, minor, -59, false)), rssi, 0L);
		for (ScanCallback callback : shadowOf(scanner).getScanCallbacks()) {
			callback.onScanResult(0, result);
		}
	}

	/**
	 * Advances the main looper clock by 2100 ms and runs whatever falls due; the tests count
	 * ranging cycles in these steps, so changing the length shifts when beacons time out below.
	 */
	private void scanPeriod() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
	}

	@Test
	public void detectionFlow() throws Exception {
		// Robolectric ran the application's startup before this test set the LE feature, so that
		// first pass logged the missing support; onCreate is called again below with the feature
		// on.
		assertTrue(log("HodoAdApplication").contains("Bluetooth LE not supported by this device"));
		server.clear();
		server.giveFile("/pic.png", new byte[0]);
		// The beacon answer asks for a notification with a big picture; the picture is served as
		// an empty file, and the test waits for exactly one notification to appear.
		server.give("likr:beacon", "{\"like_o2o\":{\"method\":\"Notify\",\"title\":\"Near\",\"message\":\"m\",\"store_id\":\"3\","
				+ "\"req_time\":\"120\",\"big_pic_url\":\"" + server.url("/pic.png") + "\",\"action\":\"{\\\"cmd\\\":\\\"openAPP\\\"}\"}}");
		shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		application.onCreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Parameter.isInitialized);
		// After onCreate two beacon layouts are registered.
		assertEquals(2, application.beaconManager.getBeaconParserSize());
		// Two beacons in one period: minor 2 at -62 is stronger than minor 1 at -80, and the
		// assertions show the stronger one becomes the target and is the one reported to the
		// server.
		see("00:11:22:33:44:01", 1, -80);
		see("00:11:22:33:44:02", 2, -62);
		scanPeriod();
		assertTrue(Parameter.isInRegion);
		// Both distinct addresses are kept in the beacons preference as a JSON array.
		assertEquals(2, new JSONArray(SaveData.getSetting_Preference(application, "beacons")).length());
		assertEquals("2", application.targetBeacon.getId3().toString());
		assertEquals("2", server.received("/likr/beacon").get(0).params.get("minor"));
		assertEquals(UUID, server.received("/likr/beacon").get(0).params.get("uuid"));
		NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);

		// An empty period, then a stronger third beacon at -50 seen beside 2: the saved list grows
		// to three addresses and the target moves to minor 3.
		scanPeriod();
		see("00:11:22:33:44:03", 3, -50);
		see("00:11:22:33:44:02", 2, -62);
		scanPeriod();
		assertEquals(3, new JSONArray(SaveData.getSetting_Preference(application, "beacons")).length());
		assertEquals("3", application.targetBeacon.getId3().toString());

		// Six periods with no sighting: by their end the region is left, the detected set is empty
		// and doRequest is allowed again, so a return will request anew.
		for (int i = 0; i < 6; i++) {
			scanPeriod();
		}
		assertFalse(Parameter.isInRegion);
		assertTrue(application.detectedBeacons.isEmpty());
		assertTrue(Parameter.doRequest);
		// Back in the region near 2 alone: a ranging that sees nothing keeps 2, not 3 that has left.
		scanPeriod();
		see("00:11:22:33:44:02", 2, -62);
		// Three quiet periods follow the single sighting, so the target must survive rangings that
		// see nothing.
		for (int i = 0; i < 3; i++) {
			scanPeriod();
		}
		assertEquals("2", application.targetBeacon.getId3().toString());
		// Leaves the region again, so the pause check below starts from outside.
		for (int i = 0; i < 6; i++) {
			scanPeriod();
		}

		// After pauseDetect, a sighting plus a full period no longer enters the region.
		application.pauseDetect();
		see("00:11:22:33:44:02", 2, -62);
		scanPeriod();
		assertFalse(Parameter.isInRegion);
	}

	@Test
	public void savedBeaconsStayUntilTheServerHasThem() throws Exception {
		server.clear();
		// One beacon saved as if seen earlier; it must stay in storage until an upload reaches the
		// server.
		SaveData.saveBeacon_Preference(application, UUID, "1", "2", "00:11:22:33:44:02", "25.0", "121.5", "gps", "5", 1.5);
		shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		String saved = Parameter.uploadBeaconsUrl;
		// Points the upload at a path the server has no answer for, so the first start's upload
		// fails; the finally block restores the URL for later tests.
		Parameter.uploadBeaconsUrl = server.url("/missing");
		try {
			application.onCreate();
			waitFor(() -> server.received("/missing").size() == 1);
		} finally {
			Parameter.uploadBeaconsUrl = saved;
		}
		// Gives the failed upload's handling time to finish before checking that the saved entries
		// were kept.
		Thread.sleep(200);
		assertTrue(SaveData.checkHasID_Preference(application));
		application.onCreate();
		// The second start uploads to the normal path; storage empties only after that request
		// arrives, and the request carried the saved address.
		waitFor(() -> !SaveData.checkHasID_Preference(application));
		assertTrue(server.received("/likr/beacons").get(0).params.get("beacons").contains("00:11:22:33:44:02"));
		application.pauseDetect();
	}

	@Test
	public void timerRunningOutInRangeSendsTheTargetAgain() throws Exception {
		server.clear();
		// Method none shows nothing, and req_time 3 is short enough to run out within this test.
		server.give("likr:beacon", "{\"like_o2o\":{\"method\":\"none\",\"req_time\":\"3\"}}");
		shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		application.onCreate();
		shadowOf(Looper.getMainLooper()).idle();
		see("00:11:22:33:44:02", 2, -62);
		scanPeriod();
		assertEquals(1, server.received("/likr/beacon").size());
		// A quiet period, then the same beacon again: with the timer run out while still in range,
		// the same target goes to the server a second time.
		scanPeriod();
		see("00:11:22:33:44:02", 2, -62);
		scanPeriod();
		waitFor(() -> server.received("/likr/beacon").size() == 2);
		assertEquals("2", server.received("/likr/beacon").get(1).params.get("minor"));
		application.pauseDetect();
	}

	@Test
	public void layoutsParseMatchingBytesOnly() {
		// Layout offsets count from the matched bytes: 0215 sits at record bytes 7-8 (offsets
		// 2-3), so offset 4 is record 9 (UUID), 20 is major, 22 is minor, 24 is power and 25 the
		// extra data byte at record 30.
		BeaconParser withData = new BeaconParser(application).setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25");
		BeaconParser plain = new BeaconParser(application).setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24");
		// Without the extra byte, offset 25 lies past the 30-byte record, so the layout that reads
		// it returns null.
		assertNull(withData.fromScanData(advertisement(7, 9, -59, false), -70, "a"));
		Beacon beacon = plain.fromScanData(advertisement(7, 9, -59, false), -70, "a");
		assertEquals(UUID, beacon.getId1().toString());
		assertEquals("7", beacon.getId2().toString());
		assertEquals("9", beacon.getId3().toString());
		assertEquals("65535", withData.fromScanData(advertisement(65535, 1, -59, true), -70, "a").getId2().toString());
		byte[] other = advertisement(7, 9, -59, false);
		// Changing the second matcher byte from 0x15 to 0x16 makes the layout reject the whole
		// record.
		other[8] = 0x16;
		assertNull(plain.fromScanData(other, -70, "a"));
		// Distance grows as RSSI falls below the advertised power; RSSI equal to the power of -59
		// gives exactly 1.0.
		assertTrue(plain.fromScanData(advertisement(1, 1, -59, false), -59, "a").getDistance() < plain.fromScanData(advertisement(1, 1, -59, false), -75, "a").getDistance());
		assertEquals(1.0, plain.fromScanData(advertisement(1, 1, -59, false), -59, "a").getDistance(), 1e-9);
		// Region matching compares the UUID regardless of case, lets null identifiers match
		// anything, and fails on a differing major.
		Region region = new Region("r", new Identifier(UUID.toUpperCase()), null, new Identifier("9"));
		assertTrue(region.matchesBeacon(beacon));
		assertFalse(new Region("r", null, new Identifier("8"), null).matchesBeacon(beacon));
		assertTrue(new Region("all", null, null, null).matchesBeacon(beacon));
	}

	@Test
	public void backgroundPeriodsWhileNoActivityIsShown() {
		shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		application.onCreate();
		// With no activity shown the manager runs in background mode; an activity's resume clears
		// it and its pause sets it again.
		assertTrue(BeaconManager.getInstanceForApplication(application).isBackgroundMode());
		org.robolectric.android.controller.ActivityController<android.app.Activity> activity =
				org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup();
		assertFalse(BeaconManager.getInstanceForApplication(application).isBackgroundMode());
		activity.pause();
		assertTrue(BeaconManager.getInstanceForApplication(application).isBackgroundMode());
	}
}
