/*
 * A vertical row that shows a coupon's image, cover title, sale price and struck-through original
 * price. The constructor builds the four children once with density-scaled padding. setCouponsData
 * fills in the text and hides both price lines when the sale price is empty, and displayImage
 * passes the image URL to CouponImageTool. CouponsListAdapter reuses rows, so each call must set
 * visibility both ways.
 */
package com.alteto.lib.couponview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alteto.lib.api.CouponsData;
import com.alteto.lib.util.ColorCongig;
import com.alteto.lib.util.CouponImageTool;

/**
 * Manages the content of a row in the coupon list
 */
public class CouponsIconView extends LinearLayout {
	
	Context context;
	AspectRatioImageView imageView;	
	TextView titleView;
	TextView priceView;
	TextView originalPriceView;
	int outerPadding=1;
	int innerPadding=3;
	int maxEms=20;
	private DisplayMetrics metrics;

	public CouponsIconView(Context context) {
		super(context);
		this.context=context;
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundDrawable(CouponImageTool.getDrawable(context,"/about_pager_bg.png"));
		
		metrics = context.getResources().getDisplayMetrics();
		// Converts dp to pixels: at density 2 the outer padding is 2 px (4 px on top) and the
		// inner padding is 6 px.
		outerPadding=(int)(outerPadding*metrics.density);
		this.setPadding(outerPadding, outerPadding*2, outerPadding,outerPadding);
		innerPadding=(int)(innerPadding*metrics.density);
		// One shared LayoutParams gives every child full width and content height; the image
		// height then follows its drawable's ratio.
		LayoutParams pWC = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);//W,H		
		imageView = new AspectRatioImageView(this.context);

		titleView = new TextView(this.context);
		titleView.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		titleView.setTextColor(ColorCongig.GOODS_NAME);
		
		priceView = new TextView(this.context);
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		priceView.setTextColor(Color.RED);
		priceView.setGravity(Gravity.RIGHT);
		priceView.setPadding(innerPadding, 0, innerPadding, innerPadding);
		
		originalPriceView = new TextView(this.context);
		originalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		originalPriceView.setTextColor(ColorCongig.GOODS_NAME);
		originalPriceView.setGravity(Gravity.RIGHT);
		originalPriceView.setPadding(innerPadding, 0, innerPadding, innerPadding);
		
		// The order of addView calls sets the vertical order: image, title, price, original price.
		this.addView(imageView,pWC);
		this.addView(titleView,pWC);
		this.addView(priceView,pWC);
		this.addView(originalPriceView,pWC);
	}

	public void displayImage(String url)
	{
		CouponImageTool.displayImage(imageView, url);
	}
	
	/**
	 * Sets the coupon data for the coupon row
	 * @param Coupon Coupon data
	 */
	public void setCouponsData(CouponsData Coupon){
		titleView.setText(Coupon.cover_title);
		// These raw values are replaced below when a price exists and are hidden when it does not.
		priceView.setText(Coupon.mdse_price);
		originalPriceView.setText(Coupon.original_mdse_price);
		// Coupon.mdse_price must be non-null; an empty string means there is no price.
		if(Coupon.mdse_price.length()>0)
		{
			// An original price "800" is shown as "原價:800元" and a sale price "650" as "$  650元".
			originalPriceView.setText("原價:"+Coupon.original_mdse_price+"元");
			Paint paint=originalPriceView.getPaint();
			// setFlags replaces every flag with strike-through alone, so anti-aliasing is enabled
			// again on the next line.
			paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			paint.setAntiAlias(true);
			priceView.setText("$  "+Coupon.mdse_price+"元");
			// a recycled row may have been hidden before
			originalPriceView.setVisibility(View.VISIBLE);
			priceView.setVisibility(View.VISIBLE);
		}
		else
		{
			// GONE removes the lines from layout so the row collapses instead of leaving blank
			// space.
			originalPriceView.setVisibility(View.GONE);
			priceView.setVisibility(View.GONE);
		}
	}

}
