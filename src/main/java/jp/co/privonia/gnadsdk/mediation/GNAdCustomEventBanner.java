/*
 * Contract for one mediated banner adapter. requestBannerAd is given a context, the listener to
 * report to, the mediation id, a parameter string, the size and extras. onPause, onResume and
 * onDestroy carry the host's lifecycle to the adapter.
 */
package jp.co.privonia.gnadsdk.mediation;

import android.content.Context;
import android.os.Bundle;

import jp.co.privonia.gnadsdk.banner.GNAdSize;

/**
 * メディエーションで各広告ネットワークのバナーを扱うアダプタ.
 */
public interface GNAdCustomEventBanner {
	void requestBannerAd(Context context, GNAdCustomEventBannerListener listener, String mediationId, String parameterStr, GNAdSize size, Bundle extra);

	void onDestroy();

	void onPause();

	void onResume();
}
