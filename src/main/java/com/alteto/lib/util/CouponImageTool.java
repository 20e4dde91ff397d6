/*
 * Shows coupon images through Universal Image Loader, which is set up once with memory caching,
 * and loads drawables packed on the class path.
 */
package com.alteto.lib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 優惠券畫面的圖: 函式庫附帶的圖 (class path 上的路徑, 如 "/dot1.png") 與由網址載入的圖.
 */
public class CouponImageTool {
	/** Prepares the image loader once. */
	public static void Init(Context context) {
		// The isInited check means the shared ImageLoader gets its configuration only on the first
		// call.
		if (!ImageLoader.getInstance().isInited()) {
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.defaultDisplayImageOptions(options).build());
		}
	}

	public static void displayImage(ImageView view, String url) {
		// Initializes on demand, so callers need not call Init first.
		Init(view.getContext());
		ImageLoader.getInstance().displayImage(url, view);
	}

	public static Drawable getDrawable(Context context, String path) {
		// With a leading "/", getResourceAsStream looks the path up from the class path root;
		// without one, it looks relative to this class's package.
		return Drawable.createFromResourceStream(context.getResources(), null,
				CouponImageTool.class.getResourceAsStream(path), path);
	}
}
