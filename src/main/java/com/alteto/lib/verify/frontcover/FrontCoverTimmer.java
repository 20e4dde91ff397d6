/*
 * Counts whole seconds on its own thread and notifies a listener once a set number have passed.
 * start launches a loop that wakes every second, and when not paused it raises elapsedSec until it
 * passes alertSec - 1. At that point it calls onAlert on the timer thread, zeroes alertSec and
 * pauses. The timer starts paused and only runs after resetAlertTime supplies a positive duration.
 * The flags and counters are volatile because the UI thread and the timer thread both touch them.
 */
package com.alteto.lib.verify.frontcover;

import com.alteto.lib.util.ReLog;

public class FrontCoverTimmer implements Runnable {

	volatile boolean running = false;
	volatile boolean isPause = true;
	FrontCoverTimmerListener listener;
	Thread thread;
	volatile int elapsedSec = 0;
	volatile int alertSec = 0;

	public FrontCoverTimmerListener getListener() {
		return listener;
	}

	public void pause() {
		ReLog.d("ftimmer", "pause");
		isPause = true;
	}

	public void resetAlertTime(int newSec) {
		ReLog.d("ftimmer", "resetAlertTime= " + newSec);
		alertSec = newSec;
		elapsedSec = 0;
		resume();
	}

	public void resume() {
		ReLog.d("ftimmer", "resume");
		// With alertSec at 0, as after an alert, resume leaves the timer paused until
		// resetAlertTime sets a new duration.
		if (alertSec > 0) isPause = false;
	}

	@Override
	public void run() {
		try {
			while (running) {
				if (!isPause) {
					// With alertSec 3, the checks raise elapsedSec to 1, 2 and 3, and the fourth
					// check fires, about three seconds after the first check.
					if (elapsedSec > alertSec - 1) {
						ReLog.i("ftimmer", "onAlert timeout");
						if (listener != null) listener.onAlert();
						alertSec = 0;
						pause();
					} else {
						elapsedSec++;
					}
				}
				// The loop sleeps even while paused, so a reset takes effect at the next
				// one-second wake.
				Thread.sleep(1 * 1000);
			}
		} catch (Exception e) {
			// An interrupt during sleep also lands here and ends the loop, so the thread exits.
			ReLog.e("ftimmer", "e:" + e);
		}
	}

	public void setListener(FrontCoverTimmerListener listener) {
		this.listener = listener;
	}

	public void start() {
		ReLog.d("ftimmer", "start");
		// The loop flag must be set before the thread starts, or the thread may exit at once.
		running = true;
		isPause = true;
		thread = new Thread(this);
		thread.start();
	}

	public void stop() {
		ReLog.d("ftimmer", "stop");
		// Only clears the flag, so the thread can run up to one more second before it exits.
		running = false;
	}
}
