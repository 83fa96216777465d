/*
 * Robolectric tests of the home tab's pages, each starting from a fresh MainActivity and talking
 * to the shared replacement server. page clicks a tab by its label and returns the view of the
 * fragment that the pager shows. waitText and waitFor drive the main looper until server data has
 * been drawn. pullUp and drag imitate the user's pulls and drags. Further tests cover re-creation
 * from saved state, lifecycle calls racing pending replies, a failing network, and the lifetime of
 * the slide-show thread.
 */
package com.telratix.app.android.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telratix.app.android.vip.activity.EffectiveSetActivity;
import com.telratix.app.android.vip.activity.MainActivity;
import com.telratix.app.android.vip.activity.WomenhFragment;
import com.telratix.app.android.vip.activity.YhjBranddetailsActivity;
import com.telratix.app.android.vip.entity.DetailsEntity;
import com.telratix.app.android.vip.model.ItemDataObject;
import com.telratix.app.android.vip.view.SquareView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/** The 首页 tab: its fixed pages and the category pages, against the replacement server's data.json. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
	/**
	 * The restore test replaces this activity, so the helpers always read it through the field
	 * rather than from a captured copy.
	 */
	private MainActivity main;

	@Before
	public void launch() throws Exception {
		AppHost.startServer();
		main = AppHost.launch();
	}

	@Test
	public void squareShowsBannersClassesAndFirstProducts() throws Exception {
		View square = page("广场");
		waitText(square, "法式碎花连衣裙");
		waitText(square, "美妆个护");
		assertEquals(5, ((ViewGroup) square.findViewById(R.id.mRadioGroup_content)).getChildCount());
		assertEquals(3, ((ViewPager) square.findViewById(R.id.auto_scroll_view_pager)).getAdapter().getCount());
		// The header counts all 13 products on shelf, while the list shows only the first page of
		// 10.
		assertNotNull(text(square, "当前上架13件"));
		assertNotNull(text(square, "¥89.0"));
	}

	@Test
	public void squareClassTabReloadsTheListWithThatClass() throws Exception {
		View square = page("广场");
		SquareView list = (SquareView) square.findViewById(R.id.items);
		waitText(square, "法式碎花连衣裙");
		// Waiting for the class label ensures the classes have arrived before the click.
		waitText(square, "美妆个护").performClick();
		// a layout pass before the reply (a banner advancing, an image arriving) finds the list told of the change
		list.forceLayout();
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		// The reloaded list shows the class's two products and none of the earlier ones.
		waitText(square, "当前上架2件");
		assertNotNull(text(square, "玻尿酸补水面膜10片"));
		assertNotNull(text(square, "丝绒哑光口红"));
		assertNull(text(square, "法式碎花连衣裙"));
	}

	@Test
	public void squarePullUpAtTheEndAppendsPage2AndOnTheLastPageAddsNothing() throws Exception {
		View square = page("广场");
		final SquareView list = (SquareView) square.findViewById(R.id.items);
		waitText(square, "法式碎花连衣裙");
		// headers (refresh, banner) + date row + 10 products + load-more footer
		assertEquals(14, list.getCount());
		// Dragging 3000 px from the bottom reaches the footer. The footer text changes at once,
		// before any looper work runs.
		drag(list, 3000);
		final TextView footer = text(list, "正在加载...");
		assertNotNull(footer);
		waitFor(() -> "查看更多".equals(footer.getText().toString()));
		// Page 2 adds the remaining three products, so 14 + 3 = 17 rows. Position 15, just above
		// the footer, holds the last of the three.
		assertEquals(17, list.getCount());
		assertEquals("男士休闲长裤", name(list.getItemAtPosition(15)));

		// On the last page the footer still shows the loading text, but the reply adds no row.
		drag(list, 3000);
		assertEquals("正在加载...", footer.getText().toString());
		waitFor(() -> "查看更多".equals(footer.getText().toString()));
		assertEquals(17, list.getCount());
	}

	@Test
	public void productClickStartsDetailWithTheProductIdAndHeadersDoNot() throws Exception {
		View square = page("广场");
		SquareView list = (SquareView) square.findViewById(R.id.items);
		waitText(square, "法式碎花连衣裙");
		// Positions 1 and 2 are the banner header and the date row, and neither of them starts an
		// activity.
		list.performItemClick(null, 1, 0);
		list.performItemClick(null, 2, 0);
		assertNull(shadowOf(main).getNextStartedActivity());

		// Position 3 is the first product; its id is passed in the Hello extra.
		list.performItemClick(null, 3, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(EffectiveSetActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1001", intent.getStringExtra("Hello"));
	}

	@Test
	public void superHuiShowsPostersRushStatesAndItsClassProducts() throws Exception {
		View superHui = page("超级惠");
		waitText(superHui, "已结束");
		assertNotNull(text(superHui, "即将开始"));
		assertNotNull(text(superHui, "抢购中"));
		assertEquals(3, ((Gallery) superHui.findViewById(R.id.infoshow_gallery)).getAdapter().getCount());
		waitText(superHui, "手工黄油曲奇");
		assertNotNull(text(superHui, "浓缩洗衣液3kg"));

		final ListView products = (ListView) superHui.findViewById(R.id.super_listview);
		// Picking the 家庭清洁 class narrows the list to that class's one product.
		waitText(superHui, "家庭清洁").performClick();
		waitFor(() -> products.getAdapter().getCount() == 1);
		assertEquals("浓缩洗衣液3kg", name(products.getAdapter().getItem(0)));
		// It has no list image: its row shows the empty-image placeholder.
		ImageView image = (ImageView) products.getAdapter().getView(0, null, products).findViewById(R.id.super_item_image);
		assertEquals(R.drawable.item_image_empty, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void scrollingDownHidesTheBottomMenuAndScrollingUpShowsIt() throws Exception {
		View superHui = page("超级惠");
		waitText(superHui, "手工黄油曲奇");
		final View menu = main.findViewById(R.id.main_menu);
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) superHui.findViewById(R.id.super_main_pull_refresh_view);
		// Scrolling the inner ScrollView 200 px down must hide MainActivity's bottom menu, and
		// scrolling back to 0 must show it again.
		scroll.getRefreshableView().scrollTo(0, 200);
		waitFor(() -> menu.getVisibility() == View.GONE);
		scroll.getRefreshableView().scrollTo(0, 0);
		waitFor(() -> menu.getVisibility() == View.VISIBLE);
	}

	@Test
	public void womenhShowsChannel6AndPickingAClassReloads() throws Exception {
		View women = page("女人惠");
		final GridView grid = (GridView) women.findViewById(R.id.nzh_list);
		waitFor(() -> grid.getAdapter().getCount() == 10);
		waitText(women, "蕾丝半身裙");
		assertEquals(2, ((Gallery) women.findViewById(R.id.infoshow_gallery)).getAdapter().getCount());
		// pull-up: page 2 of channel 6 (its 11th product), not of the 广场 feed
		pullUp(women.findViewById(R.id.women_pull_refresh_scrollview));
		// The 11th product appears in the same grid, appended after the first ten.
		waitText(women, "情侣款冲锋衣");
		assertEquals(11, grid.getAdapter().getCount());
		waitText(women, "裙装").performClick();
		waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals("蕾丝半身裙", ((DetailsEntity) grid.getAdapter().getItem(1)).getName());
	}

	@Test
	public void streetActivityOpensThatActivitysProducts() throws Exception {
		View street = page("优惠街");
		waitText(street, "双十二返场");
		assertNotNull(text(street, "2026年12月14日"));
		((GridView) street.findViewById(R.id.preferential_street_list)).getChildAt(0).performClick();
		// The first activity cell's click passes the activity id 5001 in the id extra.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("5001", intent.getStringExtra("id"));

		// The opened screen shows that activity's products, with its title as the heading.
		YhjBranddetailsActivity detail = Robolectric.buildActivity(YhjBranddetailsActivity.class, intent).setup().get();
		View root = detail.getWindow().getDecorView();
		waitText(root, "轻便透气运动鞋");
		assertNotNull(text(root, "真皮单肩包"));
		assertNotNull(text(root, "双十二返场"));
		assertEquals(2, ((GridView) detail.findViewById(R.id.yhjbrand_list)).getAdapter().getCount());
	}

	@Test
	public void yhjWithoutTitleFallsBackToItsDefaultHeading() throws Exception {
		// Only an id extra is given, with no title extra.
		Intent intent = new Intent(main, YhjBranddetailsActivity.class).putExtra("id", "01");
		YhjBranddetailsActivity detail = Robolectric.buildActivity(YhjBranddetailsActivity.class, intent).setup().get();
		View root = detail.getWindow().getDecorView();
		waitText(root, "陶瓷餐具套装");
		assertNotNull(text(root, "天天特价"));
	}

	@Test
	public void categoryPagesShowTheirSubCategoriesAndProducts() throws Exception {
		// The indicator's strip holds one child per tab; nine children means the category tabs
		// have been added to the fixed ones.
		final LinearLayout tabs = (LinearLayout) ((ViewGroup) main.findViewById(R.id.main_home_indicator)).getChildAt(0);
		waitFor(() -> tabs.getChildCount() == 9);

		View women = page("女装");
		// Only the adapter's count is read, so the generic AdapterView type is enough here.
		final AdapterView<?> wall = (AdapterView<?>) women.findViewById(R.id.nxh_list);
		waitText(women, "半身裙");
		waitFor(() -> wall.getAdapter().getCount() == 7);
		text(women, "连衣裙").performClick();
		waitFor(() -> wall.getAdapter().getCount() == 1);

		View men = page("男装");
		final GridView grid = (GridView) men.findViewById(R.id.nrh_list);
		waitText(men, "加厚连帽羽绒服男");
		assertNotNull(text(men, "男士休闲长裤"));
		waitText(men, "外套").performClick();
		// The wait checks both the count and the absence of 男士休闲长裤, because the count alone may
		// already be 10 before the reload.
		waitFor(() -> grid.getAdapter().getCount() == 10 && text(men, "男士休闲长裤") == null);
		// pull-up: page 2 of 外套, not of 男装
		pullUp(men.findViewById(R.id.main_pull_refresh_view));
		waitText(men, "男士机车皮夹克");
		assertEquals(11, grid.getAdapter().getCount());
	}

	@Test
	public void yhjCellReusedForANamelessProductKeepsNoTextOfTheLastProduct() throws Exception {
		Intent intent = new Intent(main, YhjBranddetailsActivity.class).putExtra("id", "01");
		YhjBranddetailsActivity detail = Robolectric.buildActivity(YhjBranddetailsActivity.class, intent).setup().get();
		final GridView grid = (GridView) detail.findViewById(R.id.yhjbrand_list);
		waitFor(() -> grid.getAdapter().getCount() == 3);
		// Row 0's cell is reused below to draw row 2, the nameless product. Its texts must equal
		// those of a freshly built row 2, so no text from row 0 survives.
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals(AppHost.visibleTexts(grid.getAdapter().getView(2, null, grid)),
				AppHost.visibleTexts(grid.getAdapter().getView(2, cell, grid)));
	}

	@Test
	public void categoryPagesWorkAgainWhenTheSystemRecreatesTheActivity() throws Exception {
		final LinearLayout tabs = (LinearLayout) ((ViewGroup) main.findViewById(R.id.main_home_indicator)).getChildAt(0);
		waitFor(() -> tabs.getChildCount() == 9);
		// Both category pages have loaded before the state is saved, so the restored pages must
		// load again on their own.
		waitText(page("女装"), "半身裙");
		waitText(page("男装"), "外套");
		// the system ends the process and brings the screen back from its saved state
		Bundle state = new Bundle();
		// Saves state as the system would before ending the process. The new activity is then set
		// up from that bundle, so its fragments are restored rather than newly made.
		new Instrumentation().callActivityOnSaveInstanceState(main, state);
		main = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(state).get();
		waitText(page("女装"), "半身裙");
		View men = page("男装");
		waitText(men, "外套");
		waitText(men, "加厚连帽羽绒服男");
	}

	@Test
	public void leavingBeforeTheHomePagesRepliesArriveDoesNotCrash() throws Exception {
		final LinearLayout tabs = (LinearLayout) ((ViewGroup) main.findViewById(R.id.main_home_indicator)).getChildAt(0);
		waitFor(() -> tabs.getChildCount() == 9);
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_home_pager);
		FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
		// the user swipes to 女装, then back to 女人惠 and 广场, and leaves the app before any of their replies arrive
		pager.setCurrentItem(4, false);
		final View dresses = adapter.getItem(4).getView(), men = adapter.getItem(5).getView();
		pager.setCurrentItem(2, false);
		final View superHui = adapter.getItem(1).getView(), women = adapter.getItem(2).getView();
		pager.setCurrentItem(0, false);
		main.finish();
		Instrumentation host = new Instrumentation(); // the lifecycle calls alone, without running the looper
		host.callActivityOnPause(main);
		host.callActivityOnStop(main);
		host.callActivityOnDestroy(main);
		// The replies still arrive, and each must be drawn into its detached view without an
		// exception.
		waitFor(() -> ((Gallery) superHui.findViewById(R.id.infoshow_gallery)).getAdapter() != null
				&& text(superHui, "家庭清洁") != null && ((ListView) superHui.findViewById(R.id.super_listview)).getAdapter().getCount() == 2
				&& ((Gallery) women.findViewById(R.id.infoshow_gallery)).getAdapter() != null
				&& text(women, "裙装") != null && text(dresses, "半身裙") != null && text(men, "外套") != null);
		// every reply has been handled once a task started after them all has finished
		final AsyncTask<Void, Void, Void> last = new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... none) {
				return null;
			}
		}.execute();
		// AsyncTask.execute uses the serial executor, so this task can finish only after every
		// task queued before it.
		waitFor(() -> last.getStatus() == AsyncTask.Status.FINISHED);
	}

	@Test
	public void pagesPulledBeforeLeavingAreNotFetchedAgainOnReturn() throws Exception {
		View women = page("女人惠");
		final GridView shown = (GridView) women.findViewById(R.id.nzh_list);
		waitFor(() -> shown.getAdapter().getCount() == 10);
		pullUp(women.findViewById(R.id.women_pull_refresh_scrollview));
		waitFor(() -> shown.getAdapter().getCount() == 11);
		leaveAndReturn();
		pullUp(women.findViewById(R.id.women_pull_refresh_scrollview));
		waitForNoMore(shown, 11);

		View men = page("男装");
		final GridView grid = (GridView) men.findViewById(R.id.nrh_list);
		// Picking 外套 switches 男装's list to that class before the pull.
		waitText(men, "外套").performClick();
		waitFor(() -> grid.getAdapter().getCount() == 10 && text(men, "男士休闲长裤") == null);
		pullUp(men.findViewById(R.id.main_pull_refresh_view));
		waitFor(() -> grid.getAdapter().getCount() == 11);
		leaveAndReturn();
		pullUp(men.findViewById(R.id.main_pull_refresh_view));
		waitForNoMore(grid, 11);
	}

	@Test
	public void womenhPullUpThatFailsIsAskedAgainByTheNextPull() throws Exception {
		View women = page("女人惠");
		final GridView grid = (GridView) women.findViewById(R.id.nzh_list);
		waitFor(() -> grid.getAdapter().getCount() == 10);
		String port = System.getProperty("http.proxyPort");
		// Port 1 makes every proxied connection fail. The finally block restores the property so
		// that later tests reach the server.
		System.setProperty("http.proxyPort", "1"); // the network is gone
		try {
			pullUp(women.findViewById(R.id.women_pull_refresh_scrollview));
			waitFor(() -> "网络不给力，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// The failed pull must not use up page 2, so the next pull fetches it.
		pullUp(women.findViewById(R.id.women_pull_refresh_scrollview));
		waitText(women, "情侣款冲锋衣");
		assertEquals(11, grid.getAdapter().getCount());
	}

	@Test
	public void womenhSlideShowEndsWithItsView() throws Exception {
		// This snapshot excludes slide-show threads that were already running, whether from other
		// tests or other pages.
		final Set<Thread> earlier = slideShows();
		View women = page("女人惠");
		waitFor(() -> ((Gallery) women.findViewById(R.id.infoshow_gallery)).getAdapter() != null);
		// the user swipes away and straight back: the page's view is destroyed and made anew
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_home_pager);
		pager.setCurrentItem(0, false);
		pager.setCurrentItem(2, false);
		final View again = page("女人惠");
		waitFor(() -> ((Gallery) again.findViewById(R.id.infoshow_gallery)).getAdapter() != null);
		// Exactly one new thread remains, which shows the first view's slide show ended when that
		// view was destroyed.
		waitFor(() -> newSlideShows(earlier) == 1);
		pager.setCurrentItem(0, false);
		// Swiping to page 0 destroys page 2's view, and its thread must end along with it.
		waitFor(() -> newSlideShows(earlier) == 0);
	}

	// ---- helpers ----

	/** The user leaves the app (another screen covers it) and comes back. */
	private void leaveAndReturn() {
		Instrumentation host = new Instrumentation();
		host.callActivityOnPause(main);
		host.callActivityOnStop(main);
		host.callActivityOnRestart(main);
		host.callActivityOnStart(main);
		host.callActivityOnResume(main);
		ShadowLooper.idleMainLooper(); // the fragments' onResume
	}

	/** Waits for the next pull to finish and checks it added no row. */
	private static void waitForNoMore(final GridView grid, int rows) throws Exception {
		// Either a new toast or a changed row count ends the wait. The count must then still equal
		// rows.
		final int toasts = ShadowToast.shownToastCount();
		waitFor(() -> ShadowToast.shownToastCount() > toasts || grid.getAdapter().getCount() != rows);
		assertEquals(rows, grid.getAdapter().getCount());
	}

	/** The running threads of WomenhFragment's slide show. */
	private static Set<Thread> slideShows() {
		Set<Thread> found = new HashSet<Thread>();
		for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			// A thread counts when any of its frames is the run method of a nested or anonymous
			// class of WomenhFragment.
			if (Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith(WomenhFragment.class.getName() + "$")
					&& f.getMethodName().equals("run"))) {
				found.add(t.getKey());
			}
		}
		return found;
	}

	private static int newSlideShows(Set<Thread> earlier) {
		Set<Thread> now = slideShows();
		now.removeAll(earlier);
		return now.size();
	}

	/** A finger drag upwards by distance px that stops before lifting (no fling). */
	private static void drag(View view, int distance) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		// The drag starts 10 px above the bottom edge and moves up 50 px per event, with event
		// time advancing 1 ms per pixel.
		float y = view.getHeight() - 10;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int d = 50; d <= distance; d += 50) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + d, MotionEvent.ACTION_MOVE, x, y - d, 0));
		}
		// A last move after a 500 ms pause brings the velocity to about zero, so the following up
		// event starts no fling.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + distance + 500, MotionEvent.ACTION_MOVE, x, y - distance, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + distance + 510, MotionEvent.ACTION_UP, x, y - distance, 0));
	}

	/** What the scroll view does when the user pulls it (the library starts it only from touch events). */
	private static void pullUp(View scroll) {
		PullToRefreshBase.OnRefreshListener<ScrollView> l = ReflectionHelpers.getField(scroll, "mOnRefreshListener");
		l.onRefresh((PullToRefreshScrollView) scroll);
	}

	/** Opens a home page by its tab and returns the page's view. */
	private View page(String title) throws Exception {
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_home_pager);
		// The tab is clicked by its label once that label is shown. The current item is read only
		// after the click, so the tag points at the selected page.
		waitText(main.findViewById(R.id.main_home_indicator), title).performClick();
		// the page's fragment by the pager's tag: after a restore it is the one the system re-created
		final FragmentManager fragments = main.getSupportFragmentManager();
		final String tag = "android:switcher:" + pager.getId() + ":" + pager.getCurrentItem();
		waitFor(() -> fragments.findFragmentByTag(tag) != null && fragments.findFragmentByTag(tag).getView() != null);
		return fragments.findFragmentByTag(tag).getView();
	}

	private static String name(Object item) {
		// List items are wrappers whose data is the product entity.
		return ((DetailsEntity) ((ItemDataObject) item).getData()).getName();
	}

	private static TextView waitText(final View root, final String text) throws Exception {
		waitFor(() -> text(root, text) != null);
		return text(root, text);
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		AppHost.waitFor(condition);
	}

	/** The visible TextView under root showing exactly this text, or null. */
	private static TextView text(View root, String text) {
		// The search is depth-first and the first match wins. An invisible or gone view hides its
		// whole subtree.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = text(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
