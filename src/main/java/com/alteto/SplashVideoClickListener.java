/*
 * When the splash video is clicked, runs the openVideoAdView command with VideoPool's click URL
 * through a new HodoCmd bound to the activity. It then reports the click if an ad id is known.
 */
package com.alteto;

import android.view.View;

import com.alteto.cmd.HodoCmd;
import com.alteto.unit.Parameter;
import com.alteto.unit.ReLog;

final class SplashVideoClickListener implements View.OnClickListener {

    final SplashaActivity activity;

    SplashVideoClickListener (SplashaActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick(View v) {
        ReLog.d("click", "double video onClick:" + Parameter.nowadid.length());
        HodoCmd cmd = new HodoCmd(activity);
        cmd.setActivity(activity);
        cmd.parserCmd("openVideoAdView|" + VideoPool.clickUrl);

        // An empty nowadid skips the report, so only clicks with a known ad id are counted.
        if (Parameter.nowadid.length() > 0) {
            Parameter.reportAd(activity, 1, Parameter.nowadid);
        }
    }
}
