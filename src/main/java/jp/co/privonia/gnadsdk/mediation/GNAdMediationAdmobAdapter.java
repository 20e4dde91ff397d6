/*
 * Adapts a Google Mobile Ads banner to the GNAdCustomEventBanner interface. requestBannerAd reads
 * debug and test-device settings from the extras and takes the ad unit id from the first
 * comma-separated server parameter. It then checks the requested size, builds an AdView with this
 * object as its AdListener, and starts the load. The AdListener callbacks relay each event to the
 * listener stored by that request, so a request must come before any event. onPause, onResume and
 * onDestroy pass lifecycle calls to the current AdView.
 */
package jp.co.privonia.gnadsdk.mediation;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import jp.co.privonia.gnadsdk.banner.GNAdSize;

/**
 * AdmobのAdmobバナーの実装クラス.<br/>
 * {@link jp.co.privonia.gnadsdk.mediation.GNAdCustomEventBanner}を継承.<br/>
 * バナーの作成,リクエスト等を行う.<br/>
 */
public class GNAdMediationAdmobAdapter extends AdListener implements GNAdCustomEventBanner {
    /**
     * Read from the "DebugMode" extra on each request whose extras are non-null; it gates the info
     * logging in every callback.
     */
    private boolean debugMode		= false;
    /**
     * Kept from an earlier request when extra is null. When non-null, the request registers both
     * the emulator and this id as test devices.
     */
    private String	testDeviceId	= null;
    private AdView	adView			= null;

    /**
     * Set in requestBannerAd and cleared by onDestroy. The callbacks use it without a null check.
     */
    private GNAdCustomEventBannerListener listener = null;


    public GNAdMediationAdmobAdapter(){
    }


    // Admob側のバナー通知先
    // 各通知を流す.

    @Override
    public void onAdClosed(){
        if( debugMode ) Log.i( "GNAdSDK" , "[GNAdMediationAdmobAdapter] onAdClosed" );

        // 閉じられたときもクリックとして通知してから閉じた通知を流す.
        listener.onAdClicked();

        listener.onAdClosed();
    }
    @Override
    public void onAdFailedToLoad( int errorCode ){
        if( debugMode ) Log.i( "GNAdSDK" , "[GNAdMediationAdmobAdapter] onAdFailedToLoad" );
        listener.onAdFailedToLoad( errorCode );
    }
    @Override
    public void onAdLeftApplication(){
        if( debugMode ) Log.i( "GNAdSDK" , "[GNAdMediationAdmobAdapter] onAdLeftApplication" );
        // 別アプリに移行しようとしている = リンクを踏んだときのイベント
        listener.onAdClicked();
        listener.onAdLeftApplication();
    }
    @Override
    public void onAdLoaded(){
        if( debugMode ) Log.i( "GNAdSDK" , "[GNAdMediationAdmobAdapter] onAdLoaded" );
        // Hands back the AdView built in requestBannerAd as the loaded banner.
        listener.onAdLoaded(adView);
    }
    @Override
    public void onAdOpened(){
        if( debugMode ) Log.i( "GNAdSDK" , "[GNAdMediationAdmobAdapter] onAdOpened" );
        listener.onAdOpened();
    }


    @Override
    public void onDestroy() {
        // Without an AdView nothing is released, and the listener stays set as well.
        if( adView != null ){
            adView.destroy();
            adView = null;
            listener = null;
        }
    }


    @Override
    public void onPause() {
        if( adView != null ){
            adView.pause();
        }
    }


    @Override
    public void onResume() {
        if( adView != null ){
            adView.resume();
        }
    }


    /**
     * バナーのリクエスト処理を行う.
     * @param context コンテキスト
     * @param listener 処理結果を通知するListener
     * @param mediationId GNSDKから渡されるID.
     * @param parameterStr GNSDKから渡される各広告ネットワークに渡されるサーバーパラメータ.
     * @param size 広告サイズ
     * @param extra SDKにより設定された広告ネットワークの情報.
     */
    @Override
    public void requestBannerAd(Context context, GNAdCustomEventBannerListener listener, String mediationId, String parameterStr, GNAdSize size, Bundle extra){
    	if( extra != null ){
            debugMode = extra.getBoolean( "DebugMode" );
    	}
    	if( extra != null ){
            testDeviceId = extra.getString( "AdmobTestDevice" );
    	}
    	
        this.listener = listener;
        
        String	 adUnitId = "";
        // Only the first entry is used, so "abc,def" gives the ad unit id "abc". A null or empty
        // string fails at once with an invalid-request error, before any AdView is made.
        if( parameterStr != null && 0 != parameterStr.length() ){
            String[] parameterIds = parameterStr.split( "," );

            if( parameterIds.length > 0 ){
                adUnitId = parameterIds[0];
            }
        }else{
            Log.e( "GNAdSDK" , "[GNAdMediationAdmobAdapter] requestBannerAd : " + mediationId + " Mediation Parameter AppId is empty." );
            listener.onAdFailedToLoad( AdRequest.ERROR_CODE_INVALID_REQUEST );
            return;
        }

        // サイズの設定
		AdSize sourceSize = null;
		// Width must be at least 0 or -1, and height at least 0 or -2. For example, 320x50 and
		// -1x-2 pass, while -2x50 fails the width check.
		if( (0 <= size.w) || (-1==size.w) ){ // 0<= or FILL_PARENT
			if( (0 <= size.h) || (-2==size.h) ){ // 0<= or WRAP_CONTENT
				sourceSize = new AdSize( size.w, size.h );
			}
		}
		if( sourceSize == null ){
            Log.e( "GNAdSDK" , "[GNAdMediationAdmobAdapter] requestBannerAd : " + mediationId + " Invalid GNAdSize:"+size.w+"x"+size.h );
            listener.onAdFailedToLoad( AdRequest.ERROR_CODE_INVALID_REQUEST );
			return;
		}

		if( debugMode && sourceSize != null ){
            Log.i( "GNAdSDK" , "[GNAdMediationAdmobAdapter] requestBannerAd : " + mediationId + " AdSize=" + sourceSize.toString()+ " adUnitID=" + adUnitId + " start." );
		}

        // バナーを作る.
        adView = new AdView( context.getApplicationContext() );
        if( adView != null ){					
            adView.setAdUnitId( adUnitId );
            adView.setAdSize( sourceSize );
            // Registering this adapter routes the AdView's events into the callbacks above.
            adView.setAdListener( this );

            // リクエストを投げる.
            AdRequest adRequest = null;
            if( testDeviceId != null ){
                adRequest = new AdRequest.Builder().
                                    addTestDevice(AdRequest.DEVICE_ID_EMULATOR).
                                    addTestDevice(testDeviceId).
                                    build();
            }else{
                adRequest = new AdRequest.Builder().
                                    build();
            }

            // バナーのロードの開始.
            adView.loadAd( adRequest );
        }
    }
}
