/*
 * Delayed task that finishes the activity held in InterActivity's static interActivity field when
 * it runs.
 */
package com.alteto;

final class InterActivityCloseTask implements Runnable {

    final BaseWebViewTouchListener touchListener;

    InterActivityCloseTask (BaseWebViewTouchListener parent) {
        touchListener = parent;
    }

    @Override
    public final void run() {
        InterActivity.interActivity.finish();
    }
}
