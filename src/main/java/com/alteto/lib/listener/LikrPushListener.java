/*
 * One callback for successful push setup, which LikrPushInit calls from its own thread.
 */
package com.alteto.lib.listener;

/**
 * 推播設定完成的通知.
 */
public interface LikrPushListener {
	void onSetLikrPushSuccess();
}
