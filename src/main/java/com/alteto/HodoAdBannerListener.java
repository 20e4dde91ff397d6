/*
 * Listener for one of HodoADView's two alternating banners. On error it reports failure and closes
 * the banner. On finish it makes its own banner visible, hides the other, records which banner is
 * shown, clears bannerFailed and starts the shown banner's timer.
 */
package com.alteto;

import android.widget.RelativeLayout;

import com.alteto.listener.BannerListener;
import com.alteto.unit.ReLog;

final class HodoAdBannerListener implements BannerListener {

    final HodoADView adView;
    /** 1: the listener of firstBanner, 2: of secondBanner */
    final int bannerState;

    HodoAdBannerListener (HodoADView parent, int bannerState) {
        adView = parent;
        this.bannerState = bannerState;
    }

    @Override
    public final void onError(String msg) {
        adView.hodoFailed(msg);
        adView.closeBanne();
        adView.bannerFailed = true;
    }

    @Override
    public final void onFinish() {
        ReLog.e("web", "banner" + bannerState + " onFinish");
        // A bannerState of 1 shows firstBanner; any other value shows secondBanner.
        BaseWebView shown = bannerState == 1 ? adView.firstBanner : adView.secondBanner;
        BaseWebView hidden = bannerState == 1 ? adView.secondBanner : adView.firstBanner;
        adView.bannerState = bannerState;
        adView.bannerFailed = false;
        shown.setVisibility(RelativeLayout.VISIBLE);
        hidden.setVisibility(RelativeLayout.INVISIBLE);
        shown.startTimmer();
    }
}
