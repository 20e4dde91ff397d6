package com.alteto.lib.util;

/**
 * 函式庫的 log 輸出, 與 SDK 的相同.
 */
public class ReLog extends com.alteto.unit.ReLog {
}
