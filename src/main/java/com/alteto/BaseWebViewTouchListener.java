/*
 * On finger lift, reports an ad click for BaseWebView types 0 and 1. If an InterActivity is open,
 * it also schedules that activity to close three seconds later.
 */
package com.alteto;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.alteto.unit.Parameter;
import com.alteto.unit.ReLog;

final class BaseWebViewTouchListener implements View.OnTouchListener {

    final BaseWebView view;

    BaseWebViewTouchListener (BaseWebView parent) {
        view = parent;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        boolean ret = false;

        if (event.getAction() == MotionEvent.ACTION_UP) {
            ReLog.w("click", "clickOnWebView of BaseWebView and type=" + view.type);
            if (view.type == 1 || view.type == 0) {
                Parameter.reportAd(view.context, view.type, view.adid);

                if (InterActivity.interActivity != null) {

                    final Handler closeDelayHandler = new Handler();
                    closeDelayHandler.postDelayed(new InterActivityCloseTask(this), 3000);
                }
            }
        }
        // Returns false so the touch still reaches the web view's own handling.
        return ret;
    }
}
