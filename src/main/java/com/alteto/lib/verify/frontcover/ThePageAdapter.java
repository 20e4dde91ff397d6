/*
 * Serves a fixed list of prebuilt views to a ViewPager. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key, and destroyItem removes it
 * again. Because the key is the view itself, isViewFromObject compares by identity.
 */
package com.alteto.lib.verify.frontcover;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ThePageAdapter extends PagerAdapter {

	List items;
	Context context;

	public ThePageAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) items.get(position));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes notifyDataSetChanged drop and re-add all pages.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The list's own view is reused, so it must not already have a parent when added.
		container.addView((View) items.get(position), 0);

		return items.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
