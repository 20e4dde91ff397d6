/*
 * An intent service that, for each intent, may read the device advertising ID and set
 * GApp.adScaleFactor. It then checks whether tracking is allowed and sends each queued screen name
 * in GApp.stringArray as a Google Analytics screen view. The analytics object and tracker are
 * created on first use and kept in fields for later intents.
 */
package com.mirivik.screencam1;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.net.UnknownHostException;

/**
 * C_T5_S類
 * 繼承自IntentService，於背景取得廣告識別碼並送出待送的畫面追踪紀錄
 */
public class C_T5_S extends IntentService {
    private String separator = ".";
    // 環境設定
    private Context context = null;
    // 分析設定
    private GoogleAnalytics analytics = null;
    // 追踪
    private Tracker tracker = null;

    // 建構
    public C_T5_S() {
        // 命名為C_T5_S
        super("C_T5_S");
    }

    // 不提供綁定
    @Override
    public IBinder onBind(Intent intent) {
        // Null means no client can bind, so the service runs only through started intents.
        return null;
    }

    // 建立本服務
    @Override
    public void onCreate() {
        super.onCreate();
        // 完成環境設定
        context = this.getApplicationContext();
    }

    // 結束本服務
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // 需要時取得廣告識別碼資訊
        if (GApp.checkAdId) {
            try {
                // This call blocks and may throw; it runs here on the service's worker thread. A
                // failure skips the scale factor assignment.
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                // 有取得資訊
                if (null != info) {
                    String advertiserId = info.getId();
                    if (!GApp.adIdDefault.equals("白疵") && !advertiserId.equals(GApp.adIdDefault)) {
                        GApp.adScaleFactor = 0.168;
                    } else {
                        GApp.adScaleFactor = 0.168;
                    }
                }

            } catch (UnknownHostException ex) {

            } catch (Exception exception) {
            }
        }
        // 檢查是否可送出追踪紀錄
        GApp.trackingAvailable = AdStatusUtil.isTrackingAvailable(context);
        // 可送出且有待送的紀錄時進行追踪
        if (GApp.trackingAvailable && GApp.pendingScreenCount > 0) {
            // 確認追踪分析器不為空
            if (null == analytics) {
                // 取得追踪分析器
                analytics = GoogleAnalytics.getInstance(context);
                // 設定分析器上傳時間
                analytics.setLocalDispatchPeriod(45);
            }
            // 確認追踪對象不為空
            if (null == tracker) {
                // 取得追踪對象
                tracker = analytics.newTracker("UA-00000000-1");
            }
            try {
                // 條件同上
                if (GApp.pendingScreenCount > 0) {
                    // 從最後一筆往前依序送出，每送出一筆就將待送數量減一
                    for (int i = GApp.pendingScreenCount - 1; i >= 0; i--) {
                        // 設定畫面名稱
                        tracker.setScreenName(GApp.stringArray[i]);
                        tracker.send(new HitBuilders.ScreenViewBuilder().build());

                        // 完成一次送出後
                        GApp.pendingScreenCount--;
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
