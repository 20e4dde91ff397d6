package com.alteto;

import android.widget.RelativeLayout;

import com.alteto.listener.BannerListener;
import com.alteto.unit.ReLog;

/**
 * The first banner's listener, the same way round as HodoAdBannerListener for the second.
 */
final class HodoAdFirstBannerListener implements BannerListener {

    final HodoADView adView;

    HodoAdFirstBannerListener(HodoADView parent) {
        adView = parent;
    }

    @Override
    public final void onError(String msg) {
        adView.hodoFailed(msg);
        adView.closeBanne();
        adView.bannerFailed = true;
    }

    @Override
    public final void onFinish() {
        ReLog.e("web", "banner1 onFinish");
        adView.bannerState = 1;
        adView.bannerFailed = false;
        adView.firstBanner.setVisibility(RelativeLayout.VISIBLE);
        adView.secondBanner.setVisibility(RelativeLayout.INVISIBLE);
        adView.firstBanner.startTimmer();
    }
}
