/*
 * Immutable description of one button: its id, the label ButtonManager puts on it, and the
 * clicExeStr string that travels with the data into the click listener.
 */
package com.alteto.xmlAction;

/**
 * xml 廣告影片上的一個按鈕: 文字與點擊時執行的指令.
 */
public class ButtonData {
	private final String bid;
	private final String text;
	private final String clicExeStr;

	public ButtonData(String bid, String text, String clicExeStr) {
		this.bid = bid;
		this.text = text;
		this.clicExeStr = clicExeStr;
	}

	public String getBid() {
		return bid;
	}

	public String getText() {
		return text;
	}

	public String getClicExeStr() {
		return clicExeStr;
	}
}
