/*
 * Screen that requests a banner ad from the layout's view with a logging listener. It also builds
 * a separate front-cover ad view whose listener toggles its visibility. The refresh button
 * requests a new ad for that front-cover view. A "Test" extra is logged both from the launching
 * intent and from any later intent.
 */
package com.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.alteto.HodoADView;
import com.alteto.unit.Parameter;

public class HodoADActivity extends Activity {

    HodoADView bannerView;
    HodoADView frontCoverView;

    static String TAG = "HodoADActivity";

    Button refreshButton;
    TextView infoText;

    /**
     * Logs the "Test" extra only when present, so an intent without it produces no output.
     */
    private void logTestExtra() {
        Intent intent = getIntent();
        if (intent.getStringExtra("Test") != null) {
            Log.d(TAG, intent.getStringExtra("Test"));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The testing flag is set before any ad view is created or asked for an ad.
        Parameter.isTesting = true;
        DisplayMetrics m = getResources().getDisplayMetrics();
        setContentView(R.layout.activity_hodo_ad);
        infoText = (TextView) findViewById(R.id.infoText);


        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The size is converted to pixels with the screen density, for example density 2.0 gives
        // "80x45 (160.0x90.0pixel)".
        infoText.setText("80x45 (" + 80 * m.density + "x" + 45 * m.density
                + "pixel)");

        logTestExtra();

        //横幅的处理方法1
        bannerView = (HodoADView) findViewById(R.id.bannerView3);
        bannerView.setListener(new LogAdListener(HodoADActivity.this));
        bannerView.requestAD("android3");


        refreshButton = (Button) findViewById(R.id.refreshButton);
        refreshButton.setOnClickListener(new RefreshClickListener(HodoADActivity.this));

        // 横幅广告2同上方法  ,横幅做为前置背景图片横幅
        frontCoverView = new HodoADView(this);
        frontCoverView.setBannerType(5);
        // The front-cover view does not refresh on its own, so new ads come only from the refresh
        // button.
        frontCoverView.setAutoRefresh(false);
        frontCoverView.setListener(new BannerVisibilityListener(HodoADActivity.this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes logTestExtra read the new intent rather than the one
        // the activity was started with.
        setIntent(intent);
        logTestExtra();
    }

}
