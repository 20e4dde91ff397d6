/*
 * Schedules the application's doRequest() on the main thread after a delay, with this object as
 * the posted Runnable.
 */
package com.alteto.lib.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alteto.lib.util.ReLog;

/**
 * 下次向伺服器請求的計時: 時間到時由 application 再請求.
 */
public class TimeStamp implements Runnable {
	/**
	 * A main-looper handler shared by all instances, so run always executes on the main thread.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private final Context context;

	public TimeStamp(Context context) {
		this.context = context;
	}

	/** After that many seconds the application's doRequest() runs. */
	public void setTimer(long seconds) {
		ReLog.d("TimeStamp", "setTimer " + seconds);
		// Seconds become milliseconds in long arithmetic, so 30 gives 30000. Each call posts once
		// more, so two calls run doRequest twice.
		handler.postDelayed(this, seconds * 1000L);
	}

	/**
	 * The application context must be a HodoAdApplication, or the cast throws ClassCastException.
	 */
	@Override
	public void run() {
		((HodoAdApplication) context.getApplicationContext()).doRequest();
	}
}
