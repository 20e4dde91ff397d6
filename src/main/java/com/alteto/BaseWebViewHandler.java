/*
 * Carries out BaseWebView's video banner steps on this handler's thread, chosen by message code.
 * 123 comes from the video timer continuing, 125 from a resolved video URL, and 124 from
 * completion, error or timeout. The listeners only send these codes, so all view changes for them
 * happen here.
 */
package com.alteto;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.alteto.unit.Parameter;

final class BaseWebViewHandler extends Handler {

    final BaseWebView view;

    BaseWebViewHandler(BaseWebView parent) {
        view = parent;
    }

    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 123:
            {
                // For 123, the web view is hidden and the video rewound to its start before it is
                // shown.
                view.webView.setVisibility(WebView.GONE);
                if (view.videoView != null) {
                    view.videoView.seekTo(0);
                    // If either video dimension is 0, the video takes the banner size; otherwise
                    // it fills its parent, centered.
                    if (view.videoWidth == 0 || view.videoHeight == 0) {
                        view.videoLayoutParams.width = Parameter.bannerWidth;
                        view.videoLayoutParams.height = Parameter.bannerHight;

                    } else {
                        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                                android.view.ViewGroup.LayoutParams.FILL_PARENT);

                        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        view.videoView.setLayoutParams(mLayoutParams);
                    }

                    // videoReady lets a click on the banner open the video.
                    view.videoReady = true;
                }
                if (view.buttonManager != null) {
                    view.buttonManager.showButton(view.nowLevel);
                }

                // Banner type 3 gets a mute button that starts muted, sized 35 dp square (70 px at
                // density 2) at the top left with 5 px margins.
                if (view.adView.getBannerType() == 3) {
                    view.soundButton = new ImageButton(view.context);
                    view.soundButton.setBackgroundDrawable(view.getDrawable("/mute.png"));

                    view.soundOn=false;

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (35 * view.metrics.density),
                            (int) (35 * view.metrics.density));
                    params.setMargins(5, 5, 5, 5);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    view.soundButton.setOnClickListener(new BaseWebViewButtonClickListener(this));
                    view.addView(view.soundButton, params);
                }
            }
            break;
            case 125:
            {
                view.loadVideo(view.videoUrl);
            }
            break;
            case 124:
            {
                view.closeVideoBannerView();
            }
            break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
