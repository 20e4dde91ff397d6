/*
 * A FrameLayout that shows front-cover entries as a swipeable, wrap-around ViewPager with a row of
 * page dots drawn on top. SetPageView builds the padded page and dot lists, ThePageAdapter serves
 * the pages, and FrontCoverPageListener keeps currentIndex on a real page, from 2 to n+1. Callers
 * assign frontCoverTimmer before start; without one, start does nothing. Timing lookups read the
 * entry at currentIndex - 2.
 */
package com.alteto.lib.verify.frontcover;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alteto.lib.util.CouponImageTool;

import java.util.ArrayList;
import java.util.Vector;

public class FrontCoverView extends FrameLayout {

	public FrontCoverTimmer frontCoverTimmer ;
	public final  int FCVIEWSECAND  = 3000 ;
	/**
	 * Page index of the shown real page. Index 2 is the first entry, because pages 0 and 1 are
	 * wrap-around copies.
	 */
	int currentIndex = 0  ; 
	private boolean scrolling;
	SetPageView setPageView ;
	private ArrayList pageViews;
	public ViewPager viewPager;
	ThePageAdapter pageAdapter;
	ArrayList pageDots  ; //每個pagview對應的小圓點
	private LinearLayout dotLayout;
	Context context;
	private int width;
	private int height;
	private int orientation;
	
	
	/**
	 * 設置及準備,pageView
	 * @param context
	 */
	public FrontCoverView(Context context ,Vector data ,float width,float height) {
		super(context);
		this.currentIndex = 2 ;
		this.scrolling = false;
		this.context = context;
		this.width = (int)width;
		this.height = (int)height;
		//-----設置
		setPageView = new SetPageView(context,data);
		pageViews = setPageView.setPageDataView();
		pageDots =  setPageView.setPageDot();
		currentIndex = 2 ; 
		this.orientation = context.getResources().getConfiguration().orientation;
		//----
		this.setPadding(1, 1, 1, 1);
		viewPager = new ViewPager(context);
		// pageChangeListener is a field initializer, which runs before this constructor body, so
		// it is already set here.
		viewPager.setOnPageChangeListener(pageChangeListener);
		dotLayout = new LinearLayout(context);
		setupPager();
		init();
	}
	/**
	 * 物件的設置
	 */
	private void setupPager(){
		pageAdapter = new ThePageAdapter(context, pageViews);
		viewPager.setAdapter(pageAdapter);
		// The dots get a top padding of the view height minus 1.5 dot heights. For a height of 400
		// and a 20-pixel dot that is 370, which puts them near the bottom edge.
		int height = this.height-CouponImageTool.getDrawable(context, "/dot1.png").getIntrinsicHeight()*3/2;
		dotLayout.setPadding(0, height, 0, 0);
		for(ImageView dot :(ArrayList<ImageView>)pageDots){
			dotLayout.addView(dot);
		}
	}
	
	public int getIndex(){
		 return viewPager.getCurrentItem(); 
	}
	
	public int getItemStaySec(){
		// Empty data returns a fixed 10 seconds. Otherwise the entry's viewMilliSec / 1000 is
		// used, for example 3000 becomes 3.
		if (setPageView.data.size() == 0) {
			return 10  ;
		}else {
			return (int)(((FrontCoverData)  setPageView.data.get(currentIndex-2)).viewMilliSec) / 1000;
		}
	}
	
	/**
	 * 組和控件到FrontCoverView
	 */
	public void init() {
		// The view, the pager and the dot row all share one width-by-height size. The dot row is
		// added second, so it draws over the pager.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width,
				height);
		setLayoutParams(lp);
		viewPager.setLayoutParams(lp);
		dotLayout.setLayoutParams(lp);
		dotLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(viewPager);
		addView(dotLayout);

	}
	

	
	public void next(){
		// On the last real page, count - 2, it scrolls back to page 2 instead of stepping onto the
		// trailing copy. For n = 3 that means page 4 goes to page 2.
		if (viewPager.getCurrentItem() == pageAdapter.getCount()-2) {
			viewPager.setCurrentItem(2, true);
		} else {
			viewPager.setCurrentItem(viewPager.getCurrentItem()+1, true);
		}
		
	}
	
	public void notifyDataSetChanged(){
		pageAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
	}
	
	public void setIndex(int index){
		// Takes a pager page index, so data entry k is page k + 2.
		viewPager.setCurrentItem(index);
	}
	
	public void start() {
		if (frontCoverTimmer != null) {
			frontCoverTimmer.start();
		}
		
	}
	
	
	ViewPager.OnPageChangeListener pageChangeListener = new FrontCoverPageListener(this);

}
