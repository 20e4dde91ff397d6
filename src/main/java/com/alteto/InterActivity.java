/*
 * Shows one ad page full screen in a BaseWebView that has no owning HodoADView, using the url and
 * adid from the intent built by BaseWebView.openInterNormal. interActivity holds the running
 * instance, and onDestroy clears it together with Parameter.isInter_Normal.
 */
package com.alteto;

import android.app.Activity;
import android.os.Bundle;

import com.alteto.unit.Parameter;

/**
 * 插頁廣告: 全螢幕顯示廣告頁; 點擊後 3 秒關閉.
 */
public class InterActivity extends Activity {
    static InterActivity interActivity;
    BaseWebView banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interActivity = this;
        banner = new BaseWebView(this, null, "inter ");
        // Type 0 is the plain-page type from the server's answer.
        banner.type = 0;
        banner.adid = getIntent().getStringExtra("adid");
        setContentView(banner);
        banner.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        interActivity = null;
        Parameter.isInter_Normal = false;
    }
}
