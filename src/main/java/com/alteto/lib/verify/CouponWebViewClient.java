/*
 * Watches a WebView's loading on behalf of a CouponWebViewLayout. Each callback is logged under
 * the layout's TAG and then passed to the default WebViewClient behaviour through super. The only
 * added effect is in onPageFinished, which hides the layout's backgroundView once a load ends, so
 * that view covers the web content only while a page is loading.
 */
package com.alteto.lib.verify;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CouponWebViewClient  extends WebViewClient {

	final  CouponWebViewLayout layout ;
	
	CouponWebViewClient(CouponWebViewLayout layout) {
	
		this.layout = layout;
	}
	
	@Override
	public final void onLoadResource(final WebView view, final String url) {
		Log.d(layout.TAG, "onLoadResource url=" + url);
		super.onLoadResource(view, url);
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);

		// The visibility check makes repeated finish callbacks do nothing. INVISIBLE keeps the
		// view's layout space, unlike GONE.
		if (layout.backgroundView.getVisibility() == View.VISIBLE) {
			layout.backgroundView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onPageStarted(final WebView view, final String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Log.w(layout.TAG, "onPageStarted url=" + url);
	}

	@Override
	public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
		Log.e(layout.TAG, "onReceivedError failingUrl=" + failingUrl);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		Log.d(layout.TAG, "onReceivedHttpAuthRequest host=" + host + ", realm=" + realm);
		// The default implementation cancels the authentication request, so pages that need HTTP
		// auth do not load.
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	@Override
	public final void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
		Log.e(layout.TAG, "onReceivedLoginRequest args=" + args);
		super.onReceivedLoginRequest(view, realm, account, args);
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		Log.e(layout.TAG, "onReceivedSslError error=" + error);
		// The default implementation cancels the load, so a page with a certificate error stays
		// unloaded.
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		Log.d(layout.TAG, "shouldOverrideUrlLoading url=" + url);

		// Super returns false, so the WebView loads every URL itself instead of passing it to
		// another app.
		return super.shouldOverrideUrlLoading(view, url);
	}
}
