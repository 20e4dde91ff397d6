package com.alteto.lib.verify;

/**
 * Receives the new and old horizontal and vertical scroll offsets in pixels.
 */
public interface MallWebView$OnScrollChangedCallback {
	void onScroll(int l, int t, int oldl, int oldt);
}
