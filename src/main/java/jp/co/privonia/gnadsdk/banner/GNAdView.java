/*
 * A WebView that shows one banner's HTML. Its inner AdLoader takes a BannerAdEntry, loads the HTML
 * into this view, marks the entry loaded and logs through the view's logger. That logger starts
 * silent until setLogPriority lowers its threshold.
 */
package jp.co.privonia.gnadsdk.banner;

import android.content.Context;
import android.webkit.WebView;

import jp.co.privonia.gnadsdk.common.GNAdLogger;

/**
 * バナー1件を表示するView. adLoaderに渡されたバナーのHTMLを表示する.
 */
public class GNAdView extends WebView {
	/** バナーをこのViewに読み込む. */
	class AdLoader {
		BannerAdEntry entry;

		void setEntry(BannerAdEntry entry) {
			this.entry = entry;
			// The HTML is loaded as data with no base URL; WebView loads asynchronously, so loaded
			// is set before the page has rendered.
			loadDataWithBaseURL(null, entry.bannerHtml, "text/html", "UTF-8", null);
			entry.loaded = true;
			logger.i("GNAdView", "load zoneid=" + entry.zoneId);
		}
	}

	final AdLoader adLoader = new AdLoader();
	GNAdViewRequest adViewRequest;
	/**
	 * Integer.MAX_VALUE is above every Log level, so nothing is logged until setLogPriority is
	 * called, for example with Log.INFO.
	 */
	private final GNAdLogger logger = new GNAdLogger("GNAdSDK", Integer.MAX_VALUE);
	private final GNAdSize size;
	private final GNTouchType touchType;
	private String appId;

	public GNAdView(Context context, GNAdSize size, GNTouchType touchType) {
		super(context);
		this.size = size;
		this.touchType = touchType;
	}

	public void setAppId(String zoneId) {
		// The value passed as zoneId is stored in appId.
		appId = zoneId;
	}

	public void setLogPriority(int priority) {
		logger.setPriority(priority);
	}
}
