/*
 * A vertical row that shows a client's image, goods name, sale price and struck-through original
 * price. The constructor builds the four children once with density-scaled padding and a shared
 * background. setClientsData fills in the text and hides both price lines when the sale price is
 * empty, and displayImage passes the image URL to CouponImageTool. ClientsListAdapter reuses rows,
 * so every call must set the state of each view it touches.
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

import com.alteto.lib.api.ClientsData;
import com.alteto.lib.util.ColorCongig;
import com.alteto.lib.util.CouponImageTool;

/**
 * Manages the content of a row in the client list
 */
public class ClientRowView extends LinearLayout {
	
	private static String TAG="ClientRowView";
	
	Context context;
	AspectRatioImageView imageView;	
	TextView nameView;
	TextView priceView;
	TextView originalPriceView;
	int outerPadding=1;
	int innerPadding=3;
	int maxEms=20;
	private DisplayMetrics metrics;

	public ClientRowView(Context context) {
		super(context);
		this.context=context;
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundDrawable(CouponImageTool.getDrawable(context,"/about_pager_bg.png"));
		
		metrics = context.getResources().getDisplayMetrics();
		// The dp values become pixels: at density 3 the outer padding is 3 px (6 px on top) and
		// the inner padding is 9 px.
		outerPadding=(int)(outerPadding*metrics.density);
		this.setPadding(outerPadding, outerPadding*2, outerPadding,outerPadding);
		innerPadding=(int)(innerPadding*metrics.density);
		// One LayoutParams instance serves all four children: full width and content height, so
		// the image height comes from AspectRatioImageView.onMeasure.
		LayoutParams pWC = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);//W,H		
		imageView = new AspectRatioImageView(this.context);
		nameView = new TextView(this.context);
		nameView.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		nameView.setTextColor(ColorCongig.GOODS_NAME);
		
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
		
		// The order of addView calls sets the top-to-bottom order: image, name, price, original
		// price.
		this.addView(imageView,pWC);
		this.addView(nameView,pWC);
		this.addView(priceView,pWC);
		this.addView(originalPriceView,pWC);
	}

	public void displayImage(String url)
	{
		CouponImageTool.displayImage(imageView, url);
	}
	
	/**
	 * Sets the client data for the client row
	 * @param client Client data
	 */
	public void setClientsData(ClientsData client){
		nameView.setText(client.goodsName);
		// These plain values are overwritten below when there is a price, and the views are hidden
		// when there is not.
		priceView.setText(client.mdse_price);
		originalPriceView.setText(client.original_mdse_price);
		// mdse_price must not be null; an empty string is the signal that the item has no price.
		if(client.mdse_price.length()>0)
		{
			// For an original price "500" this shows "原價:500元", and a sale price "399" becomes "$
			// 399元".
			originalPriceView.setText("原價:"+client.original_mdse_price+"元");
			Paint paint=originalPriceView.getPaint();
			// setFlags replaces all paint flags with the strike-through flag alone, so
			// anti-aliasing has to be turned back on afterwards.
			paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			paint.setAntiAlias(true);
			priceView.setText("$  "+client.mdse_price+"元");
			// a recycled row may have been hidden before
			originalPriceView.setVisibility(View.VISIBLE);
			priceView.setVisibility(View.VISIBLE);
		}
		else
		{
			// GONE, not INVISIBLE, so the hidden lines take no space and the row shrinks.
			originalPriceView.setVisibility(View.GONE);
			priceView.setVisibility(View.GONE);
		}
	}

}
