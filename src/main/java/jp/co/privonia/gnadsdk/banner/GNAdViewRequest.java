/*
 * Loads banner ads for one or more numeric zone ids and returns them as GNAdView objects through a
 * listener. The constructor checks the comma-separated ids and sets up a GNRequest. loadAds
 * fetches the ad JSON on a worker thread and turns each ad into a BannerAdEntry. It then posts
 * back to a Handler made on the calling thread, where the entries become views and the listener is
 * told of success or failure. The loading flag blocks a second load until one of those callbacks
 * has run.
 */
package jp.co.privonia.gnadsdk.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.net.URLDecoder;
import java.util.ArrayList;

import jp.co.privonia.gnadsdk.common.GNAdLogger;
import jp.co.privonia.gnadsdk.common.GNRequest;
import jp.co.privonia.gnadsdk.common.GNUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GNAdViewRequest {
	
	private Context context;
	private GNRequest request;
	private GNAdViewRequestListener listener = null;
	private final GNAdLogger logger = new GNAdLogger("GNAdSDK", Integer.MAX_VALUE);
	/**
	 * Set by loadAds and cleared only in handleLoadFailure or handleLoadSuccess, so a new load can
	 * start only after the previous one has reported.
	 */
	private boolean loading = false;

	public GNAdViewRequest(Context context, String zoneids) {
		if(zoneids == null || zoneids.length() < 1)
		{
			throw new IllegalArgumentException("GNAdViewRequest: zoneids argument is empty.[E003]");
		}

		try {
			String zoneids_arr[] = zoneids.split(",");
			for(int i=0; i<zoneids_arr.length;i++) {
				// Every comma-separated piece must parse as an int, for example "12,34" passes but
				// "12, 34" or "12,,34" fails. A string of only commas splits to an empty array and
				// passes. The parsed values are thrown away, and GNRequest gets the original
				// string.
				Integer.parseInt(zoneids_arr[i]);
			}
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("GNAdViewRequest: zoneid argument is not number.[E004]");
		}

		this.context = context;
		
		request = new GNRequest(logger, context, zoneids);
		request.setSdkBaseUrl(System.getProperty("standin.server", "http://ad-server.example") + "/yie/ld/ms");
		request.setSdkBaseUrlTest("");
	}
	
	private void handleLoadFailure() {
		loading = false;
		logger.w("GNAdViewRequest", "load Failed!");
		if (listener != null) {
			listener.onGNAdViewsFailedToLoad();
		}
	}

	private void handleLoadSuccess(GNAdView[] views) {
		loading = false;
		logger.i("GNAdViewRequest", "load Success");
		if (listener != null) {
			listener.onGNAdViewsLoaded(views);
		}
	}

	/**
	 * Makes one W320H50 view per entry, resets the entry's count and loaded fields, and links each
	 * view to this request and its log priority.
	 */
	private GNAdView[] buildViews(ArrayList<BannerAdEntry> entries) {
		ArrayList<GNAdView> views = new ArrayList<GNAdView>();
		for (BannerAdEntry entry: entries) {
			GNAdView view = new GNAdView(context, GNAdSize.W320H50, GNTouchType.TAP_AND_FLICK);

			entry.count = 0;
			entry.loaded = false;
			view.setAppId(entry.zoneId);
			view.setLogPriority(logger.getPriority());
			view.adLoader.setEntry(entry);
			view.adViewRequest = this;
			views.add(view);
		}
		return views.toArray(new GNAdView[views.size()]);
	}

	public GNAdViewRequestListener getAdListener() {
		return listener;
	}

	public void loadAds(final Activity activity) {
		if (loading) {
			logger.w("GNAdViewRequest", "ignore double launch!");
		} else {
			loading = true;
			if (!GNUtil.isConnected(activity)) {
				handleLoadFailure();
			} else {
				// The Handler is bound to the thread that called loadAds, so that thread needs a
				// Looper, and the result callback runs there rather than on the worker.
				final Handler handler = new Handler();
				new Thread(new Runnable() {
					@Override
					public void run() {
						final ArrayList<BannerAdEntry> list = new ArrayList<BannerAdEntry>();

						try {

							String url = request.getBannerAdTagRequestURL();

							logger.i("GNAdViewRequest", "willStartLoadURL : " + url);
							// getUA(null) gives only the cached agent string, which may be null.
							// getHttp returns null on timeout or error.
							String result = GNUtil.getHttp(url, 10, GNUtil.getUA(null));
							logger.i("GNAdViewRequest", "didReceiveResponse : " + result);

							if (result != null) {
								try {
									JSONObject json = new JSONObject(result);

									JSONArray array = json.getJSONArray("ads");
									int num = array.length();
									// A missing or mistyped field throws JSONException, which
									// skips the remaining ads but keeps those already added.
									for (int i = 0; i < num; i++) {
										JSONObject obj = array.getJSONObject(i);
										String zoneid = obj.getString("zoneid");
										int cycle = obj.getInt("cycle");
										int browserType = obj.getInt("browser_type");
										boolean detectBlank = obj.getBoolean("detectblank");

										String jstag = obj.getString("js_tag");
										// The tag arrives URL-encoded. Once decoded it is wrapped
										// in a full-height HTML page, where %% in the format gives
										// a literal percent sign.
										jstag = URLDecoder.decode(jstag, "UTF-8");
										String banner_html = String.format("<html><head><style type=\"text/css\">html, body{height: 100%%;} body{padding: 0px; margin: 0px;}img{width:100%%; height: auto;} </style></head><body>%s</body></html>", jstag);

										if (banner_html.length() >= 1) {
											list.add(new BannerAdEntry(zoneid, cycle, browserType, banner_html, detectBlank));
										}
									}
								} catch (JSONException e) {
									logger.w("GNAdViewRequest", "json parse error : " + e.toString());
								}
							}
						} catch (Exception e) {
							logger.w("GNAdViewRequest", "load error:", e);
						}
						// This is posted whether or not the fetch worked, so the loading flag is
						// always cleared, and an empty list counts as failure.
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (list.size() > 0) {
									handleLoadSuccess(GNAdViewRequest.this.buildViews(list));
								} else {
									handleLoadFailure();
								}
							}
						});
					}
				}).start();
			}
		}
	}

	public void setAdListener(GNAdViewRequestListener l) {
		listener = l;
	}

	public void setGeoLocationEnable(boolean enable) {
		request.setGeoLocationEnable(enable);
	}

	public void setLogPriority(int priority) {
		logger.setPriority(priority);
	}

	public void setTestMode(boolean testMode) {
		request.setTestMode(testMode);
	}
	
	public void setTestSdkBaseUrl(String baseUrl){
		request.setTestSdkBaseUrl(baseUrl);
	}
}
