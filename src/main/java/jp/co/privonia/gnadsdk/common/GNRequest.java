/*
 * Builds a GET URL for the banner ad tag from a base URL and query parameters. Setters choose the
 * base URL, test mode and whether a location is added. getBannerAdTagRequestURL reads them each
 * time it runs, so they must be set before it is called. Device values come from Build and GNUtil,
 * and the location, when enabled and known, comes from the network provider's last fix.
 */
package jp.co.privonia.gnadsdk.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

/**
 * バナー広告タグのリクエストURLを作る.
 */
public class GNRequest {
	private final GNAdLogger logger;
	private final Context context;
	private final String zoneIds;
	/**
	 * Both base URLs start empty, so if none is set the URL begins with "?zoneid=".
	 */
	private String sdkBaseUrl = "";
	private String testSdkBaseUrl = "";
	private boolean geoLocationEnable = false;
	private boolean testMode = false;

	public GNRequest(GNAdLogger logger, Context context, String zoneIds) {
		this.logger = logger;
		this.context = context;
		this.zoneIds = zoneIds;
	}

	public void setSdkBaseUrl(String url) {
		sdkBaseUrl = url;
	}

	public void setSdkBaseUrlTest(String url) {
		testSdkBaseUrl = url;
	}

	/**
	 * Another name for setSdkBaseUrlTest.
	 */
	public void setTestSdkBaseUrl(String url) {
		setSdkBaseUrlTest(url);
	}

	public void setGeoLocationEnable(boolean enable) {
		geoLocationEnable = enable;
	}

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	/**
	 * ゾーンID,端末情報,(有効なとき)位置情報を付けたURL. テストモードではテスト用のURLを使う.
	 */
	public String getBannerAdTagRequestURL() {
		// The test URL is used only in test mode and only when it is non-empty; otherwise
		// sdkBaseUrl is used, though "&test=1" is still appended in test mode.
		String base = (testMode && testSdkBaseUrl.length() > 0) ? testSdkBaseUrl : sdkBaseUrl;
		// Zone ids, OS release and model pass through GNUtil.encodeURIComponent; the IP and
		// minutes are appended as GNUtil returns them.
		StringBuilder url = new StringBuilder(base)
				.append("?zoneid=").append(GNUtil.encodeURIComponent(zoneIds))
				.append("&os=android&osver=").append(GNUtil.encodeURIComponent(Build.VERSION.RELEASE))
				.append("&model=").append(GNUtil.encodeURIComponent(Build.MODEL))
				.append("&ip=").append(GNUtil.getIPv4())
				.append("&t=").append(GNUtil.getCurMinutes());
		if (testMode) {
			url.append("&test=1");
		}
		if (geoLocationEnable) {
			// location stays null when the permission is missing, which is logged as a warning, or
			// when the provider has no last fix; then no lat or lng is sent.
			Location location = null;
			try {
				LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				// Only the cached network fix is read and no new fix is requested, so it may be
				// old.
				location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			} catch (SecurityException e) {
				logger.w("GNRequest", "no location permission");
			}
			if (location != null) {
				// Latitude and longitude are appended as Java double text, e.g.
				// "&lat=1.5&lng=-2.25".
				url.append("&lat=").append(location.getLatitude()).append("&lng=").append(location.getLongitude());
			}
		}
		return url.toString();
	}
}
