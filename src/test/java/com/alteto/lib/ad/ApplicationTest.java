/*
 * Tests HodoAdApplication, the application Robolectric starts for each test, and the push code it
 * drives: registration and a one-time push init at start, the push permission dialog,
 * notifications built by LikeCmd from pushed JSON, and a name-value store. Later starts are made
 * by calling onCreate again after setting a new ANDROID_ID, and requests are counted by that id
 * because earlier starts may still be sending to the same server. The saved "likrInit" setting
 * marks a finished push init, and static Parameter urls are swapped and restored in finally to
 * force failures.
 */
package com.alteto.lib.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.alteto.SdkTestSupport;
import com.alteto.lib.util.SaveData;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

import static com.alteto.SdkTestSupport.log;
import static com.alteto.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
	private static StandInServer server;
	/**
	 * The application Robolectric built for this test; its onCreate has already run and begun
	 * sending requests.
	 */
	private final HodoAdApplication application = (HodoAdApplication) RuntimeEnvironment.getApplication();

	/** Up before the application starts, which registers the device at once. */
	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start();
	}

	@Test
	public void startRegistersAndInitsPushOnce() throws Exception {
		// this start's own registration, done before the device id changes below
		waitFor(() -> log("LikrPush").stream().anyMatch(message -> message.startsWith("registered: ")) && server.received("/likr/push_init").size() >= 1);
		assertEquals("hodo-demo", Parameter.app_id);
		assertEquals("hodo-demo", server.received("/likr/push_init").get(0).params.get("appid"));
		// The saved flag becomes "true" once push init succeeds; a later start with a new id then
		// registers again but sends no push init.
		waitFor(() -> "true".equals(SaveData.getSetting_Preference(application, "likrInit")));
		startedAs("next start").onCreate();
		waitFor(() -> sent("/likr/register", "next start") == 1);
		assertEquals(0, sent("/likr/push_init", "next start"));
	}

	/**
	 * The requests that the starts of earlier tests may still be sending go to the same server:
	 * a start's own are told apart by the device id it is started with.
	 */
	private HodoAdApplication startedAs(String androidId) {
		// Setting ANDROID_ID before onCreate makes that start's requests carry it as android_id.
		Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
		return application;
	}

	private static long sent(String path, String androidId) {
		// Counts the requests to a path whose android_id parameter equals the given id.
		return server.received(path).stream().filter(request -> androidId.equals(request.params.get("android_id"))).count();
	}

	@Test
	public void failedPushInitIsTriedAgainAtTheNextStart() throws Exception {
		waitFor(() -> "true".equals(SaveData.getSetting_Preference(application, "likrInit")));
		// Clearing the flag and pointing the init url at a missing path makes this start's push
		// init fail, which is logged with the "push init: " text.
		SaveData.saveSetting_Preference(application, "likrInit", "");
		String url = Parameter.pushInitUrl;
		Parameter.pushInitUrl = server.url("/missing");
		try {
			application.onCreate();
			waitFor(() -> log("LikrPushInit").contains("push init: "));
		} finally {
			Parameter.pushInitUrl = url;
		}
		// With the url restored and the flag still empty, the next start sends push init again and
		// sets the flag.
		startedAs("retry start").onCreate();
		waitFor(() -> sent("/likr/push_init", "retry start") == 1);
		waitFor(() -> "true".equals(SaveData.getSetting_Preference(application, "likrInit")));
	}

	@Test
	public void pushPermissionDialogSavesAndSendsBothAnswers() throws Exception {
		server.clear();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// "0" is answered with the negative button and "1" with the positive; each answer is
		// saved, read back through getIsPushPermit, and sent as the permit parameter.
		for (String answer : new String[] {"0", "1"}) {
			application.showPushPermitDialog(activity);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(answer.equals("1") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals(answer.equals("1"), application.getIsPushPermit());
			waitFor(() -> !server.received("/likr/permit").isEmpty());
			assertEquals(answer, server.received("/likr/permit").get(0).params.get("permit"));
			// Cleared so the next round's check sees only its own request.
			server.clear();
		}
	}

	private String notify(String storeId, String cmd) throws Exception {
		// Builds a Notify push whose action is nested as a JSON string rather than an object;
		// req_time sets the saved timer to the current seconds plus its value.
		return new JSONObject().put("like_o2o", new JSONObject().put("method", "Notify").put("title", "T")
				.put("message", "M").put("store_id", storeId).put("req_time", "60")
				.put("big_pic_url", server.url("/pic.png"))
				.put("action", new JSONObject().put("cmd", cmd).put("content", "http://y.example/").toString())).toString();
	}

	@Test
	public void notifyPostsTheNotificationWithItsPictureAndAction() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real 4 by 4 PNG served at /pic.png lets the notification attach a big picture under
		// EXTRA_PICTURE.
		android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
		server.giveFile("/pic.png", png.toByteArray());
		NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
		long now = System.currentTimeMillis() / 1000;
		// Store id 5 with openURL gives the subtext "store" and a VIEW intent; store id -1 with
		// openAPP gives "unite" and an intent with the LIKR_PUSH action.
		new LikeCmd(application).parserJson(notify("5", "openURL"));
		waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("T", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("M", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("store", notification.extras.getString(Notification.EXTRA_SUB_TEXT));
		assertTrue(notification.extras.containsKey(Notification.EXTRA_PICTURE));
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, tap.getAction());
		// req_time 60 puts the timer 60 s ahead; the 1 s tolerance covers a second ticking over,
		// so with now 1000 either 1060 or 1061 passes.
		assertTrue(Math.abs(SaveData.getTimer(application) - (now + 60)) <= 1);
		new LikeCmd(application).parserJson(notify("-1", "openAPP"));
		waitFor(() -> shadowOf(manager).getAllNotifications().size() == 2);
		Notification unite = shadowOf(manager).getAllNotifications().get(1);
		assertEquals("unite", unite.extras.getString(Notification.EXTRA_SUB_TEXT));
		assertEquals("LIKR_PUSH", shadowOf(unite.contentIntent).getSavedIntent().getAction());
	}

	@Test
	public void noneDisableAndBadJson() throws Exception {
		NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
		LikeCmd cmd = new LikeCmd(application);
		// Method none posts nothing but still moves the timer, here 30 s ahead.
		cmd.parserJson("{\"like_o2o\":{\"method\":\"none\",\"req_time\":\"30\"}}");
		assertTrue(SaveData.getTimer(application) > System.currentTimeMillis() / 1000);
		// Disable, input that is not JSON, and a Notify with a non-numeric store id all end
		// without a notification and without throwing.
		cmd.parserJson("{\"like_o2o\":{\"method\":\"disable\"}}");
		cmd.parserJson("not json");
		cmd.parserJson(notify("x", "openURL"));
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
		// parseCmd returns null for a command it does not know.
		assertNull(cmd.parseCmd(new JSONObject().put("cmd", "other")));
		// alert shows a dialog that its positive button dismisses.
		cmd.alert("A", "B");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void addParamsReplacesAName() {
		// Setting a name twice keeps the last value, and a name never set reads as an empty
		// string, not null.
		application.addParams("a", "1");
		application.addParams("b", "2");
		application.addParams("a", "3");
		assertEquals("3", application.getParams("a"));
		assertEquals("2", application.getParams("b"));
		assertEquals("", application.getParams("c"));
	}
}
