/*
 * Stand-in for AdMob's AdView (see AdListener): an empty view that answers loadAd through its
 * AdListener on the main thread, loaded when the view has an ad unit and failed otherwise, and
 * logs its pause, resume and destroy. Nothing is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private String adUnitId;
	private AdSize adSize;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	/**
	 * Setting the unit or size twice throws IllegalStateException in the library, but not here.
	 */
	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void setAdSize(AdSize size) {
		adSize = size;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(final AdRequest request) {
		Log.i("Ads", "loadAd " + adUnitId + " " + adSize + " test devices " + request.testDevices);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (adUnitId != null && adUnitId.length() > 0) {
					listener.onAdLoaded();
				} else {
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				}
			}
		});
	}

	/**
	 * Only logs; the library acts on the ad.
	 */
	public void pause() {
		Log.i("Ads", "pause " + adUnitId);
	}

	public void resume() {
		Log.i("Ads", "resume " + adUnitId);
	}

	public void destroy() {
		Log.i("Ads", "destroy " + adUnitId);
		listener = null;
	}
}
