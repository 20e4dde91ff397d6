/*
 * Turns the padded page list from SetPageView into an endless carousel and keeps the dots and
 * timer in step with it. For n entries the pages are [e0, e(n-1), e0, e1 … e(n-1), e0], so the
 * real pages sit at 2..n+1 and the copies sit at 0, 1 and the last index. Once a scroll settles on
 * a copy, the listener jumps to the matching real page without animation. onPageSelected maps the
 * index the same way, highlights that page's dot, and restarts the FrontCoverView timer with that
 * entry's display time.
 */
package com.alteto.lib.verify.frontcover;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.alteto.lib.util.CouponImageTool;
import com.alteto.lib.util.ReLog;

import java.util.ArrayList;

final class FrontCoverPageListener implements ViewPager.OnPageChangeListener {
	private boolean scrolled;

	FrontCoverPageListener(FrontCoverView view) {
		this.view = view;
		this.scrolled = false;
	}

	final FrontCoverView view;

	@Override
	public final void onPageScrollStateChanged(final int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:
			if (scrolled) {
				scrolled = false;
			}
			break;

		}
	}

	@Override
	public final void onPageScrolled(final int index, final float pos, final int offset) {
		scrolled = true;

		// Both offsets are zero only when a page sits exactly in place. That makes the jump
		// invisible instead of happening mid-swipe.
		if (pos + offset == 0.0f) {
			if (view.viewPager.getCurrentItem() == 0) {
				view.viewPager.setCurrentItem(2, false);
			} else if (view.viewPager.getCurrentItem() == 1) {
				// For n = 3 the count is 6, so the copy of e2 at page 1 jumps to page 4, the real
				// e2.
				view.viewPager.setCurrentItem(view.pageAdapter.getCount() - 2, false);
			} else if (view.viewPager.getCurrentItem() == view.pageAdapter.getCount() - 1) {
				// The trailing copy of e0 jumps back to page 2, the real e0, which completes the
				// forward wrap.
				view.viewPager.setCurrentItem(2, false);
			}
		}
	}

	@Override
	public final void onPageSelected(final int index) {
		ReLog.d("FrontCoverView", "FrontCoverView onPageSelected pos :" + index);
		ReLog.d("FrontCoverView", "FrontCoverView getCount :" + view.pageAdapter.getCount());

		for (ImageView dot : (ArrayList<ImageView>) view.pageDots) {
			dot.setImageDrawable(CouponImageTool.getDrawable(view.context, "/dot1.png"));
			dot.setPadding(3, 0, 3, 0);

		}

		// currentIndex always ends up as a real page index from 2 to n+1. Dots share the page
		// layout, so the same index selects the dot.
		view.currentIndex = index;

		if (view.currentIndex == 0) {
			view.currentIndex = 2;
		} else if (view.currentIndex == 1) {
			view.currentIndex = view.pageAdapter.getCount() - 2;
		} else if (view.currentIndex == view.pageAdapter.getCount() - 1) {
			view.currentIndex = 2;
		}
		ImageView imageView = (ImageView) view.pageDots.get(view.currentIndex);
		//向下轉型
		imageView.setImageDrawable(CouponImageTool.getDrawable(view.context, "/dot2.png"));
		if (view.frontCoverTimmer != null) {
			// currentIndex - 2 is the data index. The default 3000 ms becomes a 3-second alert.
			view.frontCoverTimmer.resetAlertTime(((FrontCoverData) view.setPageView.data.get(view.currentIndex - 2)).viewMilliSec / 1000);
		}
	}

}
