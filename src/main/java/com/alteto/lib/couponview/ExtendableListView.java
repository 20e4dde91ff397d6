/*
 * Only a holder type for a list's fixed header or footer rows.
 */
package com.alteto.lib.couponview;

import android.view.View;

/**
 * 清單的固定頁首與頁尾.
 */
public class ExtendableListView {
	/** A header or footer: its view, its item data and whether it can be selected. */
	public static class FixedViewInfo {
		public View view;
		public Object data;
		public boolean isSelectable;
	}
}
