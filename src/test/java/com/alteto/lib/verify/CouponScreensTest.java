/*
 * Exercises VerifyMainActivity's coupon screens against StandInServer. Each test builds the
 * activity with Robolectric, waits on the background loads with waitFor, then drives clicks and
 * key events and checks views, fragments and dialogs. setUp gives the server answers for the
 * reserved, history and coupon lists and for one coupon page. root() is the common entry: it
 * returns the first ConfirmCouponsFragment once its list has an adapter. Separate tests cover
 * FrontCoverView's looping pager with its timer, and HeaderViewListAdapter's position mapping.
 */
package com.alteto.lib.verify;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alteto.lib.couponview.ClientRowView;
import com.alteto.lib.couponview.ExtendableListView;
import com.alteto.lib.couponview.HeaderViewListAdapter;
import com.alteto.lib.verify.frontcover.FrontCoverData;
import com.alteto.lib.verify.frontcover.FrontCoverTimmer;
import com.alteto.lib.verify.frontcover.FrontCoverView;

import java.util.ArrayList;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

import static com.alteto.SdkTestSupport.find;
import static com.alteto.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponScreensTest {
	/**
	 * Shared by all tests and cleared in setUp, so request counts cover only the current test.
	 */
	private static StandInServer server;
	/**
	 * Set by root() or by the tests that build the activity themselves; the front cover test also
	 * uses it as the context.
	 */
	private VerifyMainActivity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start();
	}

	@Before
	public void setUp() {
		server.clear();
		// a fresh process: no coupon list of an earlier test's activity, never destroyed, is still open
		com.alteto.lib.ad.Parameter.isOpenedCouponList = false;
		// Two reserved entries: one with both prices and a picture, one with an empty price and no
		// picture, so both row formats can be checked.
		server.give("list:reserved", "[{\"goodsName\":\"Tea\",\"mdse_price\":\"100\",\"original_mdse_price\":\"150\",\"goods_id\":\"g1\",\"store_id\":\"s1\",\"url\":\"" + server.url("/tea.png") + "\"},"
				+ "{\"goodsName\":\"Free\",\"mdse_price\":\"\",\"original_mdse_price\":\"9\",\"goods_id\":\"g2\",\"store_id\":\"s1\",\"url\":\"\"}]");
		server.give("list:history", "[{\"goodsName\":\"Old\",\"mdse_price\":\"5\",\"original_mdse_price\":\"6\",\"goods_id\":\"g3\",\"store_id\":\"s2\",\"url\":\"\"}]");
		server.give("list:coupons", "[{\"mdse_id\":\"g1\",\"cover_title\":\"Tea\",\"mdse_price\":\"100\",\"original_mdse_price\":\"150\",\"img_url\":\"\"}]");
		server.give("coupon:g1", "<html>tea coupon</html>");
	}

	private ConfirmCouponsFragment root() throws Exception {
		activity = Robolectric.buildActivity(VerifyMainActivity.class).setup().get();
		ConfirmCouponsFragment root = (ConfirmCouponsFragment) activity.getSupportFragmentManager().getFragments().get(0);
		// The list loads in the background; without this wait, the count checks would race the
		// load.
		waitFor(() -> root.listView.getAdapter() != null);
		return root;
	}

	@Test
	public void rootPageListsTheReservedCouponsAndSwitchesToHistory() throws Exception {
		ConfirmCouponsFragment root = root();
		assertTrue(root.reserveButton.isChecked());
		assertEquals(1, root.reserveButton.getId());
		assertEquals("HodoAD", ((TextView) find(root.titleView, TextView.class)).getText().toString());
		assertEquals(2, root.listView.getAdapter().getCount());
		ClientRowView priced = (ClientRowView) root.listView.getAdapter().getView(0, null, root.listView);
		TextView[] texts = texts(priced);
		assertEquals("Tea", texts[0].getText().toString());
		// The price reads "$", two spaces, the number and 元; the original price line is struck
		// through by the paint flag.
		assertEquals("$  100元", texts[1].getText().toString());
		assertEquals("原價:150元", texts[2].getText().toString());
		assertTrue((texts[2].getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		TextView[] free = texts((ClientRowView) root.listView.getAdapter().getView(1, null, root.listView));
		// An empty mdse_price hides both price lines, even though this entry has an original
		// price.
		assertEquals(View.GONE, free[1].getVisibility());
		assertEquals(View.GONE, free[2].getVisibility());

		root.historyButton.performClick();
		// The switch reloads from the history list; a total of two requests across both paths
		// means one load per list and no extra reload.
		waitFor(() -> root.listView.getAdapter().getCount() == 1);
		assertEquals("Old", root.clientsListData.clientsDataList.get(0).goodsName);
		assertEquals(2, server.received("/likr/list/reserved").size() + server.received("/likr/list/history").size());
	}

	private static TextView[] texts(ClientRowView row) {
		// Children 1-3 of a row are the name, the price and the original price; child 0 is not
		// read here.
		return new TextView[] {(TextView) row.getChildAt(1), (TextView) row.getChildAt(2), (TextView) row.getChildAt(3)};
	}

	@Test
	public void serverErrorShowsItsMessage() throws Exception {
		// An error answer for the reserved list, whose text must appear verbatim in a dialog.
		server.give("error:reserved", "系統維護中");
		activity = Robolectric.buildActivity(VerifyMainActivity.class).setup().get();
		// the progress dialog is an AlertDialog too: wait for the one that the error brings
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		assertEquals("系統維護中", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void itemOpensTheCouponPageAndBackReturnsThenAsksBeforeLeaving() throws Exception {
		ConfirmCouponsFragment root = root();
		assertTrue(activity.isOnRootFragment());
		// Tapping the first entry pushes a CouponsWebviewFragment for g1, whose web view then
		// loads the coupon path.
		root.listView.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isOnRootFragment());
		CouponsWebviewFragment page = (CouponsWebviewFragment) activity.getTopFragment();
		assertEquals("g1", page.mdse_id);
		waitFor(() -> server.url("/likr/coupon/g1").equals(shadowOf(page.webLayout.webView).getLastLoadedUrl()));

		// A full back press, down then up, pops the coupon page and leaves the activity running.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isOnRootFragment());
		assertFalse(activity.isFinishing());
		// On the root, back opens the exit question; its negative button keeps the activity, and
		// the positive button of showExitDialog finishes it.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("確定退出嗎?", shadowOf(exit).getMessage().toString());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		activity.showExitDialog();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void couponGridOpensACoupon() throws Exception {
		// The root extra set to coupons opens the coupon grid instead of the reserved list.
		activity = Robolectric.buildActivity(VerifyMainActivity.class, new Intent().putExtra("root", "coupons")).setup().get();
		CouponsListFragment grid = (CouponsListFragment) activity.getSupportFragmentManager().getFragments().get(0);
		// gridView stays null until the coupons list has loaded.
		waitFor(() -> grid.gridView != null);
		GridView view = grid.gridView;
		assertEquals(1, view.getAdapter().getCount());
		view.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		java.util.List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
		assertEquals("g1", ((CouponsWebviewFragment) shown.get(shown.size() - 1)).mdse_id);
	}

	@Test
	public void frontCoverLoopsWithDotsTimerAndTaps() throws Exception {
		root();
		Vector<FrontCoverData> data = new Vector<>();
		for (int i = 0; i < 3; i++) {
			FrontCoverData item = new FrontCoverData();
			item.mdse_id = "g" + (i + 1);
			item.title = "T" + i;
			item.viewMilliSec = 1000 * (i + 1);
			data.add(item);
		}
		FrontCoverView cover = new FrontCoverView(activity, data, 320, 200);
		// Three items give six pages so the pager can loop. Page 2 shows the first item, page 3
		// the second and page 1 the third; stays of 1000·(i+1) ms give 1, 2 and 3 seconds.
		assertEquals(6, cover.viewPager.getAdapter().getCount());
		FrontCoverTimmer timer = new FrontCoverTimmer();
		cover.frontCoverTimmer = timer;
		final int[] alerts = {0};
		// Counts timer alerts; page 3 stays 2 s, and one alert must arrive.
		timer.setListener(() -> alerts[0]++);
		cover.start();
		cover.setIndex(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, cover.getIndex());
		assertEquals(2, cover.getItemStaySec());
		waitFor(() -> alerts[0] == 1);
		cover.setIndex(4);
		// From page 4, next() lands on page 2, three pages back, which shows the same item as page
		// 5.
		cover.next();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, cover.getIndex());
		cover.setIndex(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, cover.getItemStaySec());
		// Stops the timer so no alert turns the page during the tap below.
		timer.stop();
		// Page 2 holds the first item; tapping its image opens g1's coupon page.
		ImageView firstPage = find((android.view.ViewGroup) cover.viewPager.getAdapter().instantiateItem(cover.viewPager, 2), ImageView.class);
		firstPage.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		java.util.List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
		assertEquals("g1", ((CouponsWebviewFragment) shown.get(shown.size() - 1)).mdse_id);
	}

	@Test
	public void headerAdapterPositions() {
		ArrayList<ExtendableListView.FixedViewInfo> headers = new ArrayList<>();
		ExtendableListView.FixedViewInfo header = new ExtendableListView.FixedViewInfo();
		header.data = "h";
		header.isSelectable = true;
		headers.add(header);
		ArrayList<ExtendableListView.FixedViewInfo> footers = new ArrayList<>();
		ExtendableListView.FixedViewInfo footer = new ExtendableListView.FixedViewInfo();
		footer.data = "f";
		footers.add(footer);
		ListAdapter items = new android.widget.ArrayAdapter<>(Robolectric.buildActivity(android.app.Activity.class).get(), 0, new String[] {"a", "b"});
		// Positions: the header at 0, the two items at 1-2 (shifted by the header count), the
		// footer at 3.
		HeaderViewListAdapter adapter = new HeaderViewListAdapter(headers, footers, items);
		assertEquals(4, adapter.getCount());
		assertEquals("h", adapter.getItem(0));
		assertEquals("b", adapter.getItem(2));
		assertEquals("f", adapter.getItem(3));
		// The footer's isSelectable is left unset, and the adapter then reports that not all items
		// are enabled.
		assertFalse(adapter.areAllItemsEnabled());
		// Null header and footer lists and a null adapter are accepted at construction.
		assertNotNull(new HeaderViewListAdapter(null, null, null));
	}
}
