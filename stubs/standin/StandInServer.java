/*
 * Stand-in for the servers the app talks to (the ad SDK's ad server, the coupon, push and beacon
 * server, the second SDK's ad server, the image hosts): one small HTTP server on 127.0.0.1, built
 * on the JDK's server. It answers from what it was given (give) and what it stores, and records
 * every request it gets. start() points the app at it through the system property "standin.server",
 * which the app reads where its server addresses live.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInServer {
	public static final String PROPERTY = "standin.server";
	private static StandInServer running;

	/** One request as the server got it: its path and its query and form parameters. */
	public static class Received {
		public final String method;
		public final String path;
		public final Map<String, String> params;
		public final Map<String, List<String>> headers;

		Received(String method, String path, Map<String, String> params, Map<String, List<String>> headers) {
			this.method = method;
			this.path = path;
			this.params = params;
			this.headers = headers;
		}
	}

	private final HttpServer http;
	private final Map<String, byte[]> given = new ConcurrentHashMap<>();
	public final List<Received> received = new CopyOnWriteArrayList<>();

	private StandInServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/**
	 * Starts the server once and points the app at it: on the port the property names when it is
	 * set already (the tests set it, as the app may read it before a test starts the server).
	 */
	public static synchronized StandInServer start() throws IOException {
		if (running == null) {
			String set = System.getProperty(PROPERTY);
			running = new StandInServer(set == null ? 0 : java.net.URI.create(set).getPort());
			System.setProperty(PROPERTY, running.url(""));
		}
		return running;
	}

	public String url(String path) {
		return "http://127.0.0.1:" + http.getAddress().getPort() + path;
	}

	/** Gives the server something to answer with, under a key that an endpoint below reads. */
	public void give(String key, String value) {
		given.put(key, value.getBytes(StandardCharsets.UTF_8));
	}

	/** Gives a file that is served as it is at path (an image, a page). */
	public void giveFile(String path, byte[] content) {
		given.put("file:" + path, content);
	}

	public void clear() {
		given.clear();
		received.clear();
	}

	/** The requests received at path, oldest first. */
	public List<Received> received(String path) {
		List<Received> list = new ArrayList<>();
		for (Received r : received) {
			if (r.path.equals(path)) {
				list.add(r);
			}
		}
		return list;
	}

	private String text(String key) {
		byte[] value = given.get(key);
		return value == null ? null : new String(value, StandardCharsets.UTF_8);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = new LinkedHashMap<>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
		received.add(new Received(exchange.getRequestMethod(), path, params, exchange.getRequestHeaders()));
		byte[] answer;
		try {
			answer = answer(path, params);
		} catch (Exception e) {
			answer = null;
		}
		if (answer == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		}
		exchange.close();
	}

	private byte[] answer(String path, Map<String, String> params) throws Exception {
		byte[] file = given.get("file:" + path);
		if (file != null) {
			return file;
		}
		String json = null;
		if (path.equals("/yie/ld/ms")) {
			json = bannerTags(params.get("zoneid"));
		} else if (path.equals("/hodo/ad")) {
			json = ad(params.get("key"));
		} else if (path.startsWith("/hodo/page/")) {
			json = new JSONObject(text("ad:" + path.substring(11))).getString("page");
		} else if (path.startsWith("/hodo/video/")) {
			json = text("video:" + path.substring(12));
		} else if (path.startsWith("/hodo/xml/")) {
			json = text("xml:" + path.substring(10));
		} else if (path.startsWith("/likr/list/")) {
			json = list(path.substring(11));
		} else if (path.equals("/likr/coupon_url")) {
			String id = params.get("mdse_id");
			json = (given.containsKey("coupon:" + id) ? new JSONObject().put("error_code", "000").put("url", url("/likr/coupon/" + id))
					: new JSONObject().put("error_code", "102").put("alert_msg", "no coupon " + id)).toString();
		} else if (path.startsWith("/likr/coupon/")) {
			json = text("coupon:" + path.substring(13));
		} else if (path.equals("/hodo/click") || path.equals("/hodo/action") || path.startsWith("/likr/")) {
			json = path.startsWith("/likr/beacon") && !path.equals("/likr/beacons") ? text("likr:beacon") : "ok";
		}
		return json == null ? null : json.getBytes(StandardCharsets.UTF_8);
	}

	// The coupon and beacon server: device registration, push init, push permission, the saved
	// beacons, the detect message ("ok", recorded) and the beacon report, which answers with the
	// like_o2o command given as "likr:beacon"; the coupon lists, a coupon's url (its page given as
	// "coupon:<mdse_id>") and the coupon pages.

	/**
	 * A coupon list ("coupons", "reserved", "history"): the rows given as "list:<name>" (a JSON
	 * array, none given is an empty list), or the error given as "error:<name>".
	 */
	private String list(String name) throws Exception {
		String error = text("error:" + name);
		if (error != null) {
			return new JSONObject().put("error_code", "101").put("alert_msg", error).toString();
		}
		String rows = text("list:" + name);
		return new JSONObject().put("error_code", "000").put("alert_msg", "")
				.put("data", new JSONArray(rows == null ? "[]" : rows)).toString();
	}

	/**
	 * The ad SDK's ad for a key: the ad given as "ad:<key>" (adid, type, page, video, click), its
	 * page served at /hodo/page/<key>; with none, the "no ad" url.
	 */
	private String ad(String key) throws Exception {
		String given = text("ad:" + key);
		if (given == null) {
			return new JSONObject().put("url", "appscheme://service.example/disable").toString();
		}
		JSONObject ad = new JSONObject(given);
		ad.remove("page");
		return ad.put("url", url("/hodo/page/" + key)).toString();
	}

	/** The second SDK's banner tags: the ad given as "gn:<zone>" for each zone asked for. */
	private String bannerTags(String zoneIds) throws Exception {
		JSONArray ads = new JSONArray();
		for (String zone : zoneIds.split(",")) {
			String ad = text("gn:" + zone);
			if (ad != null) {
				JSONObject entry = new JSONObject(ad);
				entry.put("zoneid", zone);
				entry.put("js_tag", URLEncoder.encode(entry.getString("js_tag"), "UTF-8"));
				ads.put(entry);
			}
		}
		return new JSONObject().put("ads", ads).toString();
	}

	private static void parse(String query, Map<String, String> params) throws IOException {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
