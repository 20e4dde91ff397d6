/*
 * Holds two BaseWebView banners stacked full size in the same place, the second one hidden at
 * first. requestAD loads into the banner that is not shown. Each banner's turn timer later calls
 * changeBanner, which loads the next ad into the other banner. bannerState records which banner is
 * showing and closeBanne resets it. The two HodoAdBannerListener instances carry the numbers 1 and
 * 2 that match bannerState. key is kept from requestAD, so later turns request with the same key.
 */
package com.alteto;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.alteto.listener.HodoADListener;
import com.alteto.unit.Parameter;

/**
 * App 放置的橫幅廣告. 兩個橫幅輪流: 一個顯示時, 另一個載入下一則廣告.
 */
public class HodoADView extends RelativeLayout {
    BaseWebView firstBanner;
    BaseWebView secondBanner;
    /** 1: firstBanner is shown, 2: secondBanner is shown, 0: none yet */
    int bannerState = 0;
    boolean bannerFailed = false;
    private HodoADListener listener;
    private int bannerType = 1;
    boolean autoRefresh = true;
    String key;

    public HodoADView(Context context) {
        super(context);
        init(context);
    }

    public HodoADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Parameter.bannerWidth = metrics.widthPixels;
        // The height is 50 dp in pixels (density 2.0 gives 100) and the width is the full screen
        // width; both go into shared static fields, so the most recently created HodoADView sets
        // them.
        Parameter.bannerHight = (int) (50 * metrics.density);
        firstBanner = new BaseWebView(context, this, "banner1 ");
        firstBanner.bannerListener = new HodoAdBannerListener(this, 1);
        secondBanner = new BaseWebView(context, this, "banner2 ");
        secondBanner.bannerListener = new HodoAdBannerListener(this, 2);
        secondBanner.setVisibility(INVISIBLE);
        // The second banner is added last, so it draws above the first once it becomes visible.
        addView(firstBanner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(secondBanner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(HodoADListener listener) {
        this.listener = listener;
    }

    HodoADListener getListener() {
        return listener;
    }

    public void setBannerType(int type) {
        bannerType = type;
    }

    public int getBannerType() {
        return bannerType;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /** Asks the ad server for an ad of key in the banner that is not shown. */
    public void requestAD(String key) {
        // Stored first so that changeBanner's later turns reuse it; the second banner loads when
        // bannerState is 1, otherwise the first.
        this.key = key;
        (bannerState == 1 ? secondBanner : firstBanner).loadAD(key);
    }

    /** The shown banner's time is up: the other banner takes its turn with a new ad. */
    void changeBanner(BaseWebView shown) {
        // The app hears of the change first; then the banner other than the shown one loads, so a
        // turn from firstBanner loads secondBanner and the reverse.
        if (listener != null) {
            listener.onBannerChange();
        }
        (shown == firstBanner ? secondBanner : firstBanner).loadAD(key);
    }

    public void hodoFailed(String msg) {
        if (listener != null) {
            listener.onFailed(msg);
        }
    }

    /** Stops both banners' turns and hides them. */
    public void closeBanne() {
        // Stopping the timers before hiding keeps a pending turn from loading a new ad after the
        // banners are closed.
        firstBanner.stopTimmer();
        secondBanner.stopTimmer();
        firstBanner.setVisibility(INVISIBLE);
        secondBanner.setVisibility(INVISIBLE);
        bannerState = 0;
    }

    /** Plays the shared video pool's player on a surface in this view. */
    void showPoolVideo() {
        // The surface is added on top of both banners; HodoAdSurfaceCallback is told when its
        // holder is created.
        SurfaceView surface = new SurfaceView(getContext());
        surface.getHolder().addCallback(new HodoAdSurfaceCallback(this));
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
