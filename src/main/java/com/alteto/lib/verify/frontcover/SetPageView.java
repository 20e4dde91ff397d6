/*
 * Builds the views for the front-cover carousel from a vector of FrontCoverData. setPageDataView
 * lays out n + 3 pages in the order [e0, e(n-1), e0, e1 … e(n-1), e0], so swiping past either end
 * lands on a copy that the page listener swaps for the real page. setPageDot returns an n + 3 list
 * in the same order, with the three copy slots hidden, so page index and dot index always match.
 * Both methods append to lists kept in the instance, so each should be called once.
 */
package com.alteto.lib.verify.frontcover;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alteto.lib.util.CouponImageTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Vector;

public class SetPageView {
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/** 用來展現頁面 */
	private ArrayList pageLayouts ;
	/** 用來展現小圓點 */
	private ArrayList dotViews ;
	/** 用來抓取螢幕..資訊 */
	private DisplayMetrics metrics ;
	int orientation;
	/**
	 * Counts the pages built so far, so the branch in addPageView depends on call order rather
	 * than on the data position.
	 */
	int addedCount = 0 ;
	Context context;
	
	/** 前景廣告的資料庫 */
	public Vector data;
	
	private ImageView imageView;
	public SetPageView(Context context ,Vector data){
		this.context = context;
		this.data = data;
		metrics = context.getResources().getDisplayMetrics();
		pageLayouts = new ArrayList();
		dotViews = new ArrayList();
		options = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
		
	}
	
	private void addPageView(int pos) {
		Log.d("FrontCoverView", "front addView pos="+pos);
		// Orientation is read again for every page, so pages built after a rotation use the new
		// layout branch.
		this.orientation = context.getResources().getConfiguration().orientation;
		View aa = new View(context);
		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
				 RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		aa.setLayoutParams(llp);
		RelativeLayout pageView = new RelativeLayout(context);
		pageView.setLayoutParams(new RelativeLayout.LayoutParams(
				 RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		pageView.setId(13);
		TextView textView = new TextView(context);
		RelativeLayout.LayoutParams animate0Params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);  
		animate0Params.addRule(RelativeLayout.ALIGN_TOP);  
		textView.setText(((FrontCoverData)data.elementAt(pos)).title);
		 // TextView turns a null title into empty text, so a null or empty title hides the caption
		 // entirely.
		 if (textView.getText() != null && textView.getText().length()>0) {
			textView.setVisibility(View.VISIBLE);
		}else {
			textView.setVisibility(View.GONE);
		}
		textView.setPadding(0, 0, 0, 20);
		textView.setTextColor(Color.WHITE);
		textView.setBackground(CouponImageTool.getDrawable(context, "/text_frame.png"));
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams textViewLp = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Anchors the caption to the bottom of the page, over the image.
		textViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textView.setLayoutParams(textViewLp);
		 // An entry with action 1 gets a background-only page with no image and no click listener.
		 // Pages built first and second always take the image branch, so for n = 3 an action-1 e2
		 // still has a clickable copy at page 1.
		 if (((FrontCoverData)data.elementAt(pos)).action == 1 && addedCount > 1) {
		 	Log.w("FrontCoverView", "add ad");
		 	pageView.setBackground(CouponImageTool.getDrawable(context, "/tv"));
		} else {
			 	imageView = new ImageView(context);
			 	imageView.setBackground(CouponImageTool.getDrawable(context, "/tv"));
			 	imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			 	// Passes the data position, so every copy of an entry opens the same item.
			 	imageView.setOnClickListener(new AdClickListener(this, pos));
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					// In landscape the image is one full screen height tall and centred. Portrait
					// fills the parent, and any other orientation keeps the image's default
					// parameters.
					RelativeLayout.LayoutParams animate0Params1 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, metrics.heightPixels); 
					animate0Params1.addRule(RelativeLayout.CENTER_IN_PARENT);

					imageView.setPadding(0, 0, 0, 0);
					imageView.setLayoutParams(animate0Params1);
				} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					imageView.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT));
				}
			 	// Loads the image asynchronously with the options built in the constructor:
			 	// RGB_565 pixels, cached in memory and on disk.
			 	imageLoader.displayImage(((FrontCoverData)data.elementAt(pos)).image_url, imageView, options);
			 	pageView.addView(imageView);
		}
		 pageView.addView(textView);
		 pageLayouts.add(pageView);
		 addedCount = addedCount +1;
		 }
	
	
	
	public ArrayList setPageDataView(){
		for (int i = 0; i < data.size(); i++) {
			// Lays out the two leading copies, e0 and then e(n-1), before the first real page. For
			// n = 1 all four pages show e0, and for n = 0 the list stays empty.
			if (i == 0) {
				addPageView(0);
				addPageView(data.size()-1);
			}
			
			addPageView(i);
			
			if (i == (data.size()-1)) {
				// The trailing copy of e0 goes after the last real page, so a forward swipe can
				// wrap.
				addPageView(0);
			}
			
		}
		Log.w("frontcover","--------------------------");
		return pageLayouts;
	}

	
	
	/**
	 * 設置ViewPager頁面個數的小圓點
	 */
	public ArrayList setPageDot(){
		//塞兩次
		 ImageView dot =  new ImageView(context);
		 dot.setLayoutParams(new RelativeLayout.LayoutParams(
				 RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		 // The two leading dots are hidden so they line up with the copy pages 0 and 1.
		 dot.setVisibility(ImageView.GONE);
		 dotViews.add(dot);
		 dot =  new ImageView(context);
		 dot.setLayoutParams(new RelativeLayout.LayoutParams(
				 RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		 dot.setVisibility(ImageView.GONE);
		 dotViews.add(dot);
		 for(int i = 0; i< data.size(); i++){
			dot =  new ImageView(context);
			dot.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			if (i==0) {
				// The first real dot starts highlighted, matching the view's initial currentIndex
				// of 2.
				dot.setImageDrawable(CouponImageTool.getDrawable(context, "/dot2.png"));
			}else {
				dot.setImageDrawable(CouponImageTool.getDrawable(context, "/dot1.png"));
			}
			// Each side gets padding of a quarter of the highlighted dot's width, which spaces the
			// dots apart.
			dot.setPadding(CouponImageTool.getDrawable(context, "/dot2.png").getIntrinsicWidth()/4, 0, CouponImageTool.getDrawable(context, "/dot2.png").getIntrinsicWidth()/4, 0);
			dotViews.add(dot);
		 }
		 dot =  new ImageView(context);
		 dot.setLayoutParams(new RelativeLayout.LayoutParams(
				 RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		 // The hidden trailing dot matches the trailing copy page and brings the total to n + 3.
		 dot.setVisibility(ImageView.GONE);
		 dotViews.add(dot);
		 
		 
		 return dotViews;
		
	}
	
	
}
