/*
 * main puts the component and the remaining arguments into system properties and runs this class
 * through JUnitCore, so that Robolectric sets up the Android host; host and start read those
 * properties back. host loads folder arguments into the server before anything starts. start
 * launches the component and pumps the main looper while answering web view loads, then prints
 * what the server received and draws the window. The exit code is 0 only when the run succeeded.
 */
package com.app.start;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import com.alteto.SdkTestSupport;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the named activity (the launcher activity when none is named) or service of the
 * app with Robolectric as the Android host and the stand-in server up, prints the app's log and
 * saves a PNG of the window. After the class: a folder of what the server answers with, and
 * name=value string extras of the activity's intent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	public static void main(String[] args) {
		// With no arguments, the sample launcher activity runs.
		System.setProperty("start.component", args.length > 0 ? args[0] : "com.app.HodoADActivity");
		// Joins every argument after the first with newlines; with none, subList(0, 0) yields an
		// empty string, which splits into one empty entry that both readers skip.
		System.setProperty("start.args", String.join("\n", java.util.Arrays.asList(args).subList(Math.min(1, args.length), args.length)));
		Result result = JUnitCore.runClasses(Launcher.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Last url reported loaded for each web view, so each url is delivered once even though the
	 * views are scanned on every looper pass.
	 */
	private final Map<WebView, String> delivered = new HashMap<>();

	/** Plays the WebView host, which fetches nothing here: each newly loaded url is reported loaded. */
	private void playWebViewHost(View view) {
		if (view instanceof WebView) {
			WebView webView = (WebView) view;
			String url = shadowOf(webView).getLastLoadedUrl();
			// put returns the previous url, so a first sight (null) or a changed url counts as
			// new. Views without a WebViewClient never reach put and are checked again on the next
			// pass.
			if (url != null && shadowOf(webView).getWebViewClient() != null && !url.equals(delivered.put(webView, url))) {
				SdkTestSupport.pageLoaded(webView);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				playWebViewHost(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/**
	 * Before the application starts: the log and the stand-in server, which the app is pointed at,
	 * given every file under the folder named after the class: its path there is the key, its
	 * content the value ("file:/pic.png" is served at /pic.png).
	 */
	@BeforeClass
	public static void host() throws Exception {
		ShadowLog.stream = System.out;
		StandInServer server = StandInServer.start();
		System.out.println("stand-in server: " + server.url("/"));
		for (String arg : System.getProperty("start.args").split("\n")) {
			Path folder = Paths.get(arg);
			// Empty entries, name=value extras and paths that are not directories are skipped
			// here; start handles the extras.
			if (arg.isEmpty() || arg.contains("=") || !Files.isDirectory(folder)) {
				continue;
			}
			try (Stream<Path> files = Files.walk(folder)) {
				for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
					// The key is the path relative to the folder, with the platform's separators;
					// for example, a file ad:android3 directly in the folder gives key
					// ad:android3.
					String key = folder.relativize(file).toString();
					byte[] content = Files.readAllBytes(file);
					// file:/pic.png becomes /pic.png by dropping the five characters of "file:",
					// and is served as raw bytes; other files become UTF-8 text answers.
					if (key.startsWith("file:")) {
						server.giveFile(key.substring(5), content);
					} else {
						server.give(key, new String(content, StandardCharsets.UTF_8));
					}
				}
			}
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Class<?> cls = Class.forName(System.getProperty("start.component"));
		// Services are created and given one start; an IntentService handles its intent directly,
		// any other service gets startCommand with flags 0 and start id 1.
		if (IntentService.class.isAssignableFrom(cls)) {
			Robolectric.buildIntentService((Class<? extends IntentService>) cls).create().handleIntent();
		} else if (Service.class.isAssignableFrom(cls)) {
			Robolectric.buildService((Class<? extends Service>) cls).create().startCommand(0, 1);
		}
		Intent intent = new Intent();
		for (String arg : System.getProperty("start.args").split("\n")) {
			// Splits at the first '=', so a=b=c gives extra a with value b=c.
			if (arg.contains("=")) {
				intent.putExtra(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
			}
		}
		Activity activity = Activity.class.isAssignableFrom(cls)
				? Robolectric.buildActivity((Class<? extends Activity>) cls, intent).setup().get() : null;
		// Thirty rounds of idling, answering web view loads and sleeping 100 ms give background
		// requests about three seconds before the report.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (activity != null) {
				playWebViewHost(activity.getWindow().getDecorView());
			}
			Thread.sleep(100);
		}
		// Prints each request held by the server that start() returns, with its method, path and
		// params.
		for (StandInServer.Received received : StandInServer.start().received) {
			System.out.println("stand-in server got: " + received.method + " " + received.path + " " + received.params);
		}
		if (activity != null) {
			View window = activity.getWindow().getDecorView();
			// Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero size
			// when the window was never laid out.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(bitmap));
			// Saved under target/start, relative to the working directory, as the component's
			// simple class name.
			File png = new File("target/start/" + cls.getSimpleName() + ".png").getAbsoluteFile();
			png.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("window saved: " + png);
		}
	}
}
