/*
 * Polls a VideoView on the main thread. start records the time and posts the first check, and each
 * check either reports to the listener or reposts itself. After a report, a VideoTimerFinishThread
 * is started and no further check is posted. finish may be called from any thread. The two other
 * setters feed only the log lines, while setTimmerListener must be called before start, because
 * run calls the listener without a null check.
 */
package com.alteto.xmlAction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.VideoView;

import com.alteto.unit.ReLog;

/**
 * Watches a starting VideoView: onContinue once it plays, onTimeout when it has not started
 * within TIMEOUT_MS. Either way the watch then finishes, off the calling thread.
 */
public class VideoTimmer implements Runnable {
	public static final long TIMEOUT_MS = 10000;
	private static final long CHECK_MS = 200;
	/**
	 * Because this handler is tied to the main looper, every check runs on the UI thread, whatever
	 * thread calls start.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Context context;
	private final VideoView videoView;
	private String playType = "";
	private String videoUrl = "";
	private TimmerListener listener;
	private long startTime;
	private volatile boolean finished = false;

	public VideoTimmer(Context context, VideoView videoView) {
		this.context = context;
		this.videoView = videoView;
	}

	public void setPlayType(String playType) {
		this.playType = playType;
	}

	public void setVide_url(String url) {
		videoUrl = url;
	}

	public void setTimmerListener(TimmerListener listener) {
		this.listener = listener;
	}

	public void start() {
		// uptimeMillis pauses in deep sleep, so time asleep does not count toward the timeout.
		startTime = SystemClock.uptimeMillis();
		handler.post(this);
	}

	@Override
	public void run() {
		// Being volatile, this flag set by finish on another thread stops a check that had already
		// left the handler's queue.
		if (finished) {
			return;
		}
		if (videoView.isPlaying()) {
			ReLog.d("VideoTimmer", playType + " plays " + videoUrl);
			listener.onContinue();
		} else if (SystemClock.uptimeMillis() - startTime >= TIMEOUT_MS) {
			ReLog.d("VideoTimmer", playType + " timeout " + videoUrl);
			listener.onTimeout();
		} else {
			// The early return keeps the finish thread from starting while the check is still
			// waiting.
			handler.postDelayed(this, CHECK_MS);
			return;
		}
		new VideoTimerFinishThread(this).start();
	}

	/** Stops watching. */
	public void finish() {
		finished = true;
		handler.removeCallbacks(this);
	}
}
