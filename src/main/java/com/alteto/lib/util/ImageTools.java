/*
 * Converts dp to pixels and hands drawable loading to CouponImageTool.
 */
package com.alteto.lib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 尺寸換算與函式庫附帶的圖.
 */
public class ImageTools {
	public static float convertDpToPixel(float dp, Context context) {
		// No rounding: 10 dp at density 2.625 gives 26.25 px.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static Drawable getDrawable(Context context, String path) {
		return CouponImageTool.getDrawable(context, path);
	}
}
