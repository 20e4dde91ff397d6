/*
 * Events an adapter reports: a loaded view or an int error code, then click, open, close and
 * leaving the application.
 */
package jp.co.privonia.gnadsdk.mediation;

import android.view.View;

/**
 * アダプタからのバナーの通知を受け取る.
 */
public interface GNAdCustomEventBannerListener {
	void onAdLoaded(View adView);

	void onAdFailedToLoad(int errorCode);

	void onAdClicked();

	void onAdClosed();

	void onAdOpened();

	void onAdLeftApplication();
}
