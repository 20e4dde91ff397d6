/*
 * One banner: zone id, cycle, browser type, HTML and a blank-detection flag, all fixed at
 * construction; count and loaded are the only mutable fields.
 */
package jp.co.privonia.gnadsdk.banner;

/**
 * 広告サーバーから受け取ったバナー1件.
 */
class BannerAdEntry {
	final String zoneId;
	final int cycle;
	final int browserType;
	final String bannerHtml;
	final boolean detectBlank;
	int count;
	/**
	 * GNAdView.AdLoader.setEntry sets this to true once the HTML is handed to the WebView.
	 */
	boolean loaded;

	BannerAdEntry(String zoneId, int cycle, int browserType, String bannerHtml, boolean detectBlank) {
		this.zoneId = zoneId;
		this.cycle = cycle;
		this.browserType = browserType;
		this.bannerHtml = bannerHtml;
		this.detectBlank = detectBlank;
	}
}
