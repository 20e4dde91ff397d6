package com.alteto;

import android.widget.RelativeLayout;

import com.alteto.listener.BannerListener;
import com.alteto.unit.ReLog;

final class HodoAdBannerListener implements BannerListener {

    final HodoADView adView;

    HodoAdBannerListener (HodoADView parent) {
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
        ReLog.e("web", "banner2 onFinish");
        adView.bannerState = 2;
        adView.bannerFailed = false;
        adView.secondBanner.setVisibility(RelativeLayout.VISIBLE);
        adView.firstBanner.setVisibility(RelativeLayout.INVISIBLE);
        adView.secondBanner.startTimmer();
    }
}
