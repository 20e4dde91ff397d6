/*
 * Stand-in for Google AdMob (com.google.android.gms.ads), an ad service that no registry serves
 * here: only the members this app calls. Nothing is fetched; see AdView.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
