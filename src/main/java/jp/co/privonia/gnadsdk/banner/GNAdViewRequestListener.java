/*
 * Result callback: it gets either the loaded ad views as an array or a failure with no details.
 */
package jp.co.privonia.gnadsdk.banner;

/**
 * GNAdViewRequest.loadAdsの結果を受け取る.
 */
public interface GNAdViewRequestListener {
	void onGNAdViewsLoaded(GNAdView[] views);

	void onGNAdViewsFailedToLoad();
}
