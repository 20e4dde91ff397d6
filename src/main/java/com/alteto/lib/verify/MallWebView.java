package com.alteto.lib.verify;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that passes every scroll change to an optional callback, after the superclass has
 * handled it.
 */
public class MallWebView extends WebView{

	public MallWebView(Context context) {
		super(context);
	}
	public MallWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MallWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns the current scroll listener, or null when none has been set.
	 */
	public OnScrollChangedCallback getOnScrollChangedCallback() {
		return scrollChangedCallback;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no callback set, scrolls are handled only by the WebView itself.
		if (scrollChangedCallback != null)
			scrollChangedCallback.onScroll(l, t, oldl, oldt);
	}
	
	/**
	 * Holds at most one listener at a time. A new one replaces the old, and null stops forwarding.
	 */
	public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
		scrollChangedCallback = onScrollChangedCallback;
	}

	private OnScrollChangedCallback scrollChangedCallback;

	/**
	 * Receives the new and old horizontal and vertical scroll offsets, in the same order as
	 * onScrollChanged.
	 */
	public interface OnScrollChangedCallback {
		void onScroll(int l, int t, int oldl, int oldt);
	}
}
