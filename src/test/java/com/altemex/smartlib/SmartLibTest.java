/*
 * Robolectric tests for the library's helpers. Each test sets up real files, preferences, keys or
 * an activity in the test app, then asserts what the helpers return. The date test pins the
 * default time zone and restores it afterwards. The file tests work under the app's files
 * directory, and the RSA test builds its own key pair.
 */
package com.altemex.smartlib;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.TimeZone;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmartLibTest {
	private final Application context = RuntimeEnvironment.getApplication();

	@Test
	public void checkCodes() {
		// "12340" and "12341" differ only in the last digit, so the check depends on it; a
		// four-digit string, null and a letter are all rejected.
		assertTrue(SystemUtil.isValidCode("12340"));
		assertFalse(SystemUtil.isValidCode("12341"));
		assertFalse(SystemUtil.isValidCode("1234"));
		assertFalse(SystemUtil.isValidCode(null));
		assertFalse(SystemUtil.isValidCode("1x340"));
		// The strict check rejects "12340", which the plain check accepts.
		assertTrue(SystemUtil.isValidCodeStrict("81234"));
		assertFalse(SystemUtil.isValidCodeStrict("12340"));
		assertFalse(SystemUtil.isValidCodeStrict(null));
	}

	@Test
	public void randomIntStaysInRange() {
		// Two hundred draws make both ends likely to appear; the assert treats 1 and 6 as
		// inclusive bounds.
		for (int i = 0; i < 200; i++) {
			int value = SystemUtil.randomInt(1, 6);
			assertTrue(value >= 1 && value <= 6);
		}
	}

	@Test
	public void datePartsAndTextAtAFixedTime() {
		TimeZone saved = TimeZone.getDefault();
		// With UTC as the default zone, the plain getters read 22:13:20 on the 14th; the finally
		// block restores the old zone for other tests.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			long time = 1700000000000L; // Tue Nov 14 22:13:20 UTC 2023, Wed 06:13:20 at GMT+8
			assertEquals(2023, SystemUtil.getDatePart("YYYY", time));
			assertEquals(23, SystemUtil.getDatePart("YY", time));
			assertEquals(11, SystemUtil.getDatePart("MM", time));
			assertEquals(14, SystemUtil.getDatePart("DD", time));
			assertEquals(22, SystemUtil.getDatePart("hh", time));
			assertEquals(13, SystemUtil.getDatePart("mm", time));
			assertEquals(20, SystemUtil.getDatePart("ss", time));
			// Tuesday gives 2 and, below, Wednesday gives 3, so days count from Monday as 1.
			assertEquals(2, SystemUtil.getDatePart("day", time));
			// An unknown field name gives 0 here and "" from getDateText.
			assertEquals(0, SystemUtil.getDatePart("x", time));
			// Adding 8 hours to 22:13 UTC crosses midnight, giving the 15th at hour 6, a
			// Wednesday.
			assertEquals(15, SystemUtil.getDatePartGmt8("DD", time));
			assertEquals(6, SystemUtil.getDatePartGmt8("hh", time));
			assertEquals(3, SystemUtil.getDatePartGmt8("day", time));
			assertEquals("2023", SystemUtil.getDateText("YYYY", time));
			assertEquals("11", SystemUtil.getDateText("MM", time));
			assertEquals("22", SystemUtil.getDateText("hh", time));
			assertEquals("2", SystemUtil.getDateText("day", time));
			assertEquals("", SystemUtil.getDateText("x", time));
			// Time 0 must not give the epoch's year, so the helper does not read 0 as a plain
			// millisecond value.
			assertTrue(SystemUtil.getDatePart("YYYY", 0) >= 2026);
		} finally {
			TimeZone.setDefault(saved);
		}
		// Runs after the zone is restored; only the shape, some text, a space, then two-digit
		// hh:mm:ss, is asserted.
		assertTrue(DateUtil.getCurrentDateTime(context).matches(".+ \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void deletesOldFilesAndCleansAppData() throws Exception {
		File dir = new File(context.getFilesDir(), "old");
		dir.mkdirs();
		File file = new File(dir, "a.txt");
		File fresh = new File(dir, "b.txt");
		File kept = new File(dir, "sub/c.txt");
		kept.getParentFile().mkdirs();
		assertTrue(file.createNewFile() && fresh.createNewFile() && kept.createNewFile());
		// 3 × 86,400,000 ms moves a.txt three days back, older than the one-day limit.
		file.setLastModified(System.currentTimeMillis() - 3 * 86400000L);
		// A plain file instead of a folder gives -1, and so does null.
		assertEquals(-1, SystemUtil.deleteFilesOlderThan(file, 1));
		assertEquals(-1, SystemUtil.deleteFilesOlderThan(null, 1));
		// one file deleted; the subfolder, where nothing is old, adds none
		assertEquals(1, SystemUtil.deleteFilesOlderThan(dir, 1));
		assertFalse(file.exists());
		assertTrue(fresh.exists());
		// Nothing exists yet under the app data folder, so the check is false.
		assertFalse(SystemUtil.isAppDataValid(context));
		// The path goes two levels above the files directory, then into the package name.
		File appData = new File(context.getFilesDir().getAbsolutePath() + "/../../", context.getPackageName());
		File cached = new File(appData, "cache/c.txt");
		cached.getParentFile().mkdirs();
		// A modified time of 1000 ms makes the cached file as old as possible.
		assertTrue(cached.createNewFile() && cached.setLastModified(1000L));
		// Once the old cache file exists the check passes, and the file is gone afterwards.
		assertTrue(SystemUtil.isAppDataValid(context));
		assertFalse(cached.exists());
	}

	@Test
	public void backsUpAndRestoresSharedPreferences() {
		SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		prefs.edit().putString("k", "v1").commit();
		// The backup lands as settings.xml in the external files directory, and restoring from it
		// reports success.
		assertTrue(SystemUtil.backupSharedPrefs(context, "settings"));
		assertTrue(new File(context.getExternalFilesDir(null), "settings.xml").exists());
		assertTrue(SystemUtil.restoreSharedPrefs(context, "settings"));
		// A preferences name with no stored data gives false.
		assertFalse(SystemUtil.backupSharedPrefs(context, "none"));
	}

	@Test
	public void serviceAndScreenChecks() {
		// The test class is not a running service; under Robolectric the screen reports on and the
		// device is not an emulator.
		assertFalse(SystemUtil.isServiceRunning(context, SmartLibTest.class));
		assertTrue(SystemUtil.isScreenOn2(context));
		assertFalse(EmulatorDetector.isEmulator());
	}

	@Test
	public void filesAndHex() throws Exception {
		File base = context.getFilesDir();
		// The folder "d" is created under an existing base; a missing base makes the call fail
		// rather than be created.
		assertTrue(FileUtil.ensureWritableDir(base, "d"));
		assertFalse(FileUtil.ensureWritableDir(new File(base, "missing"), "d"));
		String name = new File(base, "d/f.txt").getPath();
		assertFalse(FileUtil.fileExists(name));
		// Creates the file inside the "d" folder made above.
		assertTrue(FileUtil.ensureWritableFile(name));
		assertTrue(FileUtil.fileExists(name));
		// A missing parent folder makes it fail instead of creating the folder; an empty path
		// fails too.
		assertFalse(FileUtil.ensureWritableFile(new File(base, "none/f.txt").getPath()));
		assertFalse(FileUtil.ensureWritableFile(""));
		// Five characters yield two bytes: the odd trailing "1" is dropped and case does not
		// matter, so "0a" is 10 and "FF" is 0xff.
		assertArrayEquals(new byte[] {0x0a, (byte) 0xff}, HexUtil.hexToBytes("0aFF1"));
		// One character is not a full pair, so the result is an empty array.
		assertEquals(0, HexUtil.hexToBytes("a").length);
	}

	@Test
	public void rsaPartsDecryptWithThePublicKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair pair = generator.generateKeyPair();
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		// Encrypting with the private key means the public key can decrypt.
		cipher.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
		byte[] one = cipher.doFinal("hello ".getBytes(StandardCharsets.UTF_8));
		byte[] two = cipher.doFinal("world".getBytes(StandardCharsets.UTF_8));
		// Two ciphertexts are joined by PART_MARKER, and the expected result is the two plaintexts
		// joined into "hello world".
		byte[] data = concat(concat(one, RsaDecryptor.PART_MARKER), two);
		byte[] key = pair.getPublic().getEncoded();
		assertEquals("hello world", new String(RsaDecryptor.rsaDecryptParts(data, key), StandardCharsets.UTF_8));
		// A single part with no marker decrypts on its own.
		assertEquals("hello ", new String(RsaDecryptor.rsaDecryptParts(one, key), StandardCharsets.UTF_8));
		// Cutting the second part to 10 bytes makes the whole call return null, not just the first
		// part's text.
		byte[] bad = concat(concat(one, RsaDecryptor.PART_MARKER), Arrays.copyOf(two, 10));
		assertNull(RsaDecryptor.rsaDecryptParts(bad, key));
		// Null input also gives null.
		assertNull(RsaDecryptor.rsaDecryptParts(null, key));
	}

	@Test
	public void permissionsAskedOnlyWhenMissing() {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Only INTERNET is granted, so CAMERA stays missing.
		shadowOf(context).grantPermissions(Manifest.permission.INTERNET);
		ShadowActivity shadow = shadowOf(activity);
		PermissionUtil.requestPermissions(activity, new String[] {Manifest.permission.INTERNET}, 1);
		// Every permission asked for is already granted, so no request is made.
		assertNull(shadow.getLastRequestedPermission());
		assertTrue(PermissionUtil.hasPermission(activity, Manifest.permission.INTERNET));
		assertFalse(PermissionUtil.hasPermission(activity, Manifest.permission.CAMERA));
		PermissionUtil.requestPermissions(activity, new String[] {Manifest.permission.INTERNET, Manifest.permission.CAMERA}, 2);
		// Only the missing CAMERA permission is requested, under the caller's request code 2.
		assertArrayEquals(new String[] {Manifest.permission.CAMERA}, shadow.getLastRequestedPermission().requestedPermissions);
		assertEquals(2, shadow.getLastRequestedPermission().requestCode);
		assertNotNull(activity.getWindow());
	}

	/**
	 * Joins two arrays into a new one with a first, followed by b.
	 */
	private static byte[] concat(byte[] a, byte[] b) {
		byte[] out = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}
}
