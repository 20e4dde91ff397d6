/*
 * One-shot ad whose destory call only writes a debug log.
 */
package com.alteto.once;

import com.alteto.unit.ReLog;

/**
 * 一次性廣告.
 */
public class Avivid {
    /** Releases the one-shot ad when its activity finishes. */
    public void destory() {
        ReLog.d("Avivid", "destory");
    }
}
