/*
 * Static helpers for the SDK, mainly a time-limited HTTP GET, URL encoding, IPv4 lookup, a cached
 * WebView user agent and connectivity checks. getHttp runs an HttpFetchTask on its own thread and
 * reads the body after a bounded join, so the caller waits at most about the timeout. The user
 * agent is kept in one static field, which only a getUA call with a non-null Context fills.
 */
package jp.co.privonia.gnadsdk.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.webkit.WebView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class GNUtil {
	private static class HttpFetchTask
	implements Runnable
	{
		private final String url;
		private final int timeoutSeconds;
		private final String userAgent;
		
		/**
		 * Stays null unless both execute and reading the body succeed, and every failure is only
		 * logged.
		 */
		private String responseBody;

		public HttpFetchTask(String url, int timeoutSeconds, String userAgent) {
			super();
			this.url = url;
			this.timeoutSeconds = timeoutSeconds;
			this.userAgent = userAgent;
		}

		public String getResponseBody() { return responseBody; }

		@Override
		public void run() {
			DefaultHttpClient http = new DefaultHttpClient();
			HttpParams params = http.getParams();
			try {
				HttpGet get = new HttpGet(url);
				// Connecting gets a fixed one second, while the caller's timeout limits waiting
				// for data on the socket.
				HttpConnectionParams.setConnectionTimeout(params, 1 * 1000);
				HttpConnectionParams.setSoTimeout(params, this.timeoutSeconds * 1000);
				if (userAgent != null) {
					params.setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
				}
				HttpResponse response = http.execute(get);
				responseBody = EntityUtils.toString(response.getEntity());
			} catch (ClientProtocolException e) {
				Log.e("GNUtil", "ClientProtocolException", e);
			} catch (IOException e) {
				Log.e("GNUtil", "IOException", e);
			} catch (ParseException e) {
				Log.e("GNUtil", "ParseException", e);
			} catch(Exception e){
				Log.e("GNUtil", "Exception", e);
			} finally {
				// Shutting down the connection manager releases the connection whether the request
				// succeeded or threw.
				http.getConnectionManager().shutdown();
			}
		}
		
	}
	private static String userAgent = null;

	/**
	 * Needs a public no-argument constructor. Any failure, such as an unknown class name, is
	 * logged and gives null.
	 */
	public static Object createClassWithName(String name) {
		Object obj = null;
		try {
			Class<?> cls = Class.forName(name);
			java.lang.reflect.Constructor<?> constructor = cls.getConstructor();
			obj = constructor.newInstance();
		} catch (Exception e) {
			android.util.Log.e("GNAdSDK", "[ERROR]"+"GNUtil Can not create class from name="+name);
		}
		return obj;
	}

	public static String encodeURIComponent(String value) {
		try {
			// URLEncoder does form encoding, so + from spaces becomes %20 and ( ) ' ! ~ are put
			// back unescaped, for example "a b(c)" becomes "a%20b(c)".
			value = URLEncoder.encode(value, "UTF-8")
					.replaceAll("\\%28", "(")
					.replaceAll("\\%29", ")")
					.replaceAll("\\+", "%20")
					.replaceAll("\\%27", "'")
					.replaceAll("\\%21", "!")
					.replaceAll("\\%7E", "~");
		} catch (UnsupportedEncodingException e) {}
		return value;
	}

	public static long getCurMinutes() {
		// Whole minutes since the Unix epoch, truncated, so 90,000 ms gives 1.
		return new Date().getTime() / (60 * 1000);
	}
	
	public static String getHttp(String url, int timeoutSeconds, String userAgent) {
		String body = null;
		
		try {
			HttpFetchTask task = new HttpFetchTask(url, timeoutSeconds, userAgent);
			Thread thread = new Thread(task);
			thread.start();
			// If the fetch is still running when the join times out, the body read here is null
			// and the worker thread keeps going by itself. An interrupt also gives null.
			thread.join(timeoutSeconds * 1000);
			body = task.getResponseBody();
		} catch (InterruptedException e) {}
		return body;
	}

	public static final String getIPv4() {
		try {
			for (Enumeration<NetworkInterface> enumNI = NetworkInterface.getNetworkInterfaces(); enumNI.hasMoreElements();) {
				NetworkInterface ifc = enumNI.nextElement();
				for (Enumeration<InetAddress> enumAddr = ifc.getInetAddresses(); enumAddr.hasMoreElements();) {
					InetAddress addr = enumAddr.nextElement();
					byte[] bs = addr.getAddress();
					// Takes the first 4-byte address that is not loopback, wildcard, multicast or
					// link-local, in enumeration order. If none is found or the lookup throws, the
					// result is 127.0.0.1.
					if (bs.length == 4 &&
						!addr.isLoopbackAddress() &&
						!addr.isAnyLocalAddress() &&
						!addr.isMulticastAddress() &&
						!addr.isLinkLocalAddress()) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {}
		return "127.0.0.1";
	}

	public static String getUA(Context context) {
		if (context == null) {
			// Without a Context the cached value is returned as it is, which is null until a call
			// with a Context has run.
			return userAgent;
		} else {
			if (userAgent == null) {
				// The first call with a Context builds a throwaway WebView only to read its
				// default user-agent string, then clears its clients and destroys it.
				WebView webView = new WebView(context); 
				userAgent = webView.getSettings().getUserAgentString(); 
				webView.setWebChromeClient(null); 
				webView.setWebViewClient(null); 
				webView.destroy();
			}
			return userAgent;
		}
	}

	/**
	 * ネットワーク接続確認をする
	 * @param context
	 * @return ネットワークに接続している場合はtrue、そうでない場合はfalse
	 */
	public static final boolean isConnected(final Context context) {
		// getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
		ConnectivityManager conMan = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = conMan.getActiveNetworkInfo();
		
		// ネットワークに接続されていない場合
		if(net == null) {
			return false;
		} 
		// ネットワークに接続されている場合
		else {
			return net.isConnected();
		}
	}

	/**
	 * タグの中にYDNタグがあるかどうかを返す
	 * @param bannerString タグの文字列
	 * @return YDNタグの場合はtrue、そうでない場合はfalse
	 */
	public static final boolean isYDNBanner(final String bannerString) {
		// A plain substring search for the marker anywhere in the tag. A null argument throws
		// NullPointerException.
		return ( bannerString.indexOf("privonia_sdk_tagtype_ydn") != -1 );
	}

	/**
	 * 現在のネットワーク接続状況を調べる
	 * 
	 * @return ネットワークに接続している場合はtrue、そうでない場合はfalse
	 */
	@SuppressLint("UseSparseArrays")
	public static final boolean networkStateCheck(final Context context) {
		// Gives the same result as isConnected for the same Context.
		ConnectivityManager connManager = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo net = connManager.getActiveNetworkInfo();

		// ネットワークに接続されていない場合
		if(net == null) {
			return false;
		} 
		// ネットワークに接続されている場合
		else {
			return net.isConnected();
		}
	}
}
