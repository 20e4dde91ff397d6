/*
 * A RelativeLayout that stacks a centred background image under a full-size MallWebView with a
 * transparent background. The web view runs JavaScript, allows plugins, uses a wide viewport, lets
 * scripts open windows and loads without the cache. Its CouponWebViewClient receives this layout.
 * loadUrl records the address so copyUrl can put it on the clipboard and show a toast. The back,
 * forward and reload helpers call the web view only when it exists, and back and forward also
 * require history in that direction.
 */
package com.alteto.lib.verify;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alteto.lib.util.ImageTools;
import com.alteto.lib.util.ReLog;

/**
 * The webView layout **/
public class CouponWebViewLayout extends RelativeLayout {

	String TAG = "MallWebViewLayout";
	MallWebView webView;
	Context context;
	
	boolean isReady = false;
	
	ImageView backgroundView;

	private DisplayMetrics metrics;

	public CouponWebViewLayout(Context context) {
		super(context);
		this.context = context;
		setBackgroundColor(Color.WHITE);
		metrics = this.context.getResources().getDisplayMetrics();
		
		backgroundView  = new ImageView(this.context);
		LayoutParams bgLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); 
		bgLayoutParams.addRule(CENTER_IN_PARENT);
		// The image is added first, so it sits under the web view and shows through the web view's
		// transparent background.
		backgroundView.setImageDrawable(ImageTools.getDrawable(this.context, "/webview_bg.png"));
		addView(backgroundView, bgLayoutParams);
        
        
		/** web view set **/
		webView = new MallWebView(this.context);
		webView.setBackgroundColor(Color.TRANSPARENT);
		
		// The client is given this layout so it can refer back to its container.
		webView.setWebViewClient(new CouponWebViewClient(this));
		WebSettings webSettings = webView.getSettings();
		webView.setWebChromeClient(new WebChromeClient());
		
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// LOAD_NO_CACHE makes every page load go to the network instead of reading cached copies.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		LayoutParams webViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); 
		addView(webView, webViewParams);
	}
	
	public void copyUrl() {
		ClipboardManager clipboard = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE); 
		// The url is the address from the most recent loadUrl call, and it is null if loadUrl has
		// not been called yet.
		ClipData clip = ClipData.newPlainText("label",url);
		clipboard.setPrimaryClip(clip);
		Toast.makeText(this.context, "已複製商品網址...", Toast.LENGTH_LONG).show();
	}
	
	private String url;
	public void loadUrl(String url) {
		webView.loadUrl(url);
		// Only the address requested here is stored, so in-page navigation does not change the
		// copied url.
		this.url = url;
	}

	
	public void webViewGoBack() {
		if (webView != null) {
			// Does nothing when the web view has no back history.
			if (webView.canGoBack()) {
				ReLog.d(TAG, "webViewGoBack");
				webView.goBack();
			}
		}
	}
	
	public void webViewGoForward() {
		if (webView != null) {
			if (webView.canGoForward()) {
				ReLog.d(TAG, "webViewGoForward");
				webView.goForward();
			}
		}
	}
	
	public void webViewReload() {
		if (webView != null) {
			ReLog.d(TAG, "webViewReload");
			webView.reload();
		}
	}

}
