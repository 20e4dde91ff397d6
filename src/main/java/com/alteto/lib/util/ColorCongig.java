package com.alteto.lib.util;

/**
 * 優惠券畫面的顏色.
 */
public class ColorCongig {
	/** 商品名稱 */
	public static final int GOODS_NAME = 0xFF333333;
}
