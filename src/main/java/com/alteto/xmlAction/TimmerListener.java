/*
 * Callback of VideoTimmer; each check that reports calls one of these on the main thread.
 */
package com.alteto.xmlAction;

/**
 * VideoTimmer 的結果.
 */
public interface TimmerListener {
	void onContinue();

	void onTimeout();
}
