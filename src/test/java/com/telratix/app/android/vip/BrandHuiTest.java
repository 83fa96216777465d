/*
 * Robolectric tests of the brand tab and the screens it leads to: the brand grid, following and
 * unfollowing, the city picker, the category pager of the more screen, and the promotion pages.
 * Each test starts the shared server, usually reaches the tab through AppHost.launch, drives views
 * directly, and follows started intents with open. Follows persist on the server for the whole
 * run, so tests that depend on follow state first switch to a fresh user id with newUser.
 */
package com.telratix.app.android.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.telratix.app.android.vip.activity.BrandDetailActivity;
import com.telratix.app.android.vip.activity.BrandInfoDetailActivity;
import com.telratix.app.android.vip.activity.CityListActivity;
import com.telratix.app.android.vip.activity.MainActivity;
import com.telratix.app.android.vip.activity.WebviewLoginActivity;
import com.telratix.app.android.vip.activity.Web_view_RechargeActivity;
import com.telratix.app.android.vip.activityMore.Found_PbhActivity;
import com.telratix.app.android.vip.entity.BrandEntity;
import com.telratix.app.android.vip.view.ClearEditText;
import com.telratix.app.android.vip.view.SortAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BrandHuiTest {

	@Before
	public void setUp() throws Exception {
		AppHost.startServer();
	}

	/** A fresh user per test: the in-process server keeps follows for the whole run. */
	private static String newUser() {
		// nanoTime keeps user ids distinct between tests in one JVM.
		String id = "u-" + System.nanoTime();
		LocalApplication.getInstance().setUserid(id);
		return id;
	}

	/** Launches into MainActivity and checks 品牌惠. */
	private static MainActivity openBrandTab() throws Exception {
		// Checking the radio button below is what switches MainActivity's content to the brand
		// tab.
		MainActivity main = AppHost.launch();
		((RadioButton) main.findViewById(R.id.menu_brand)).setChecked(true);
		// a user who follows nothing sees all six brands of the catalogue
		waitCount(gridAdapter(brandTab(main).findViewById(R.id.pbh_list)), 6);
		return main;
	}

	/** The embedded BrandHuiActivity (findViewById does not descend into an embedded window's decor view). */
	private static Activity brandTab(MainActivity main) {
		// main_content's first child is the embedded window's decor view. That decor's first child
		// has the embedded activity as its context.
		ViewGroup decor = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_content)).getChildAt(0);
		return (Activity) decor.getChildAt(0).getContext();
	}

	/** What the grid does when the user pulls it down (the library starts it only from touch events). */
	private static void pullDown(PullToRefreshGridView grid) {
		// Reads the library's private listener field by name and calls it the way a pull would, so
		// the refresh then runs as it does after a real gesture.
		PullToRefreshBase.OnRefreshListener2<GridView> l = ReflectionHelpers.getField(grid, "mOnRefreshListener2");
		l.onPullDownToRefresh(grid);
	}

	private static BaseAdapter gridAdapter(View root) {
		// findViewById also matches the view it is called on, so the grid itself or any ancestor
		// of it can be passed. The adapter returned is the inner GridView's.
		return (BaseAdapter) ((PullToRefreshGridView) root.findViewById(R.id.pbh_list)).getRefreshableView().getAdapter();
	}

	private static BaseAdapter listAdapter(Activity a) {
		ListAdapter adapter = ((ListView) a.findViewById(R.id.list_view)).getAdapter();
		// The ListView wraps its adapter in a HeaderViewListAdapter once it has headers or
		// footers. The cast needs that wrapping, and the wrapped adapter holds only data rows.
		return (BaseAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
	}

	private static void waitCount(final BaseAdapter adapter, final int count) throws Exception {
		AppHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return adapter.getCount() == count;
			}
		});
	}

	/** Clicks row i as the user does; the rows' own listeners start the next screen. */
	private static void clickRow(BaseAdapter adapter, int i, View parent) {
		// The row is a fresh, unattached view from getView, not the one on screen. Clicking it
		// works only through listeners set on the row itself.
		adapter.getView(i, null, (ViewGroup) parent).performClick();
	}

	private static <T extends Activity> T open(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the intent it returns, so each started activity can be
		// opened only once.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	private static BrandDetailActivity openBrand(Activity from, String brandId, BaseAdapter brands, View parent) {
		// Searching by id keeps the test independent of catalogue order. An id that is not found
		// fails the test.
		for (int i = 0; i < brands.getCount(); i++) {
			if (((BrandEntity) brands.getItem(i)).getId().equals(brandId)) {
				clickRow(brands, i, parent);
				return open(from, BrandDetailActivity.class);
			}
		}
		throw new AssertionError("no brand " + brandId);
	}

	private static void clickFocusAndWait(final Activity detail, final boolean focused) throws Exception {
		detail.findViewById(R.id.btn_focus).performClick();
		AppHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// An unset tag never equals a Boolean, so the wait holds until the screen tags the
				// button with the expected follow state.
				return Boolean.valueOf(focused).equals(detail.findViewById(R.id.btn_focus).getTag());
			}
		});
	}

	private static int imageRes(View v) {
		// Reads the resource id the drawable was created from, as recorded by Robolectric's
		// shadow.
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tabShowsAllBrandsUntilTheUserFollowsOneThenOnlyTheFollowed() throws Exception {
		// This must run before openBrandTab, whose wait for six brands fails for a user who
		// already follows any brand.
		newUser();
		MainActivity main = openBrandTab();
		View grid = brandTab(main).findViewById(R.id.pbh_list);
		BaseAdapter brands = gridAdapter(grid);

		BrandDetailActivity detail = openBrand(main, "9002", brands, grid);
		assertEquals("轻氧", ((TextView) detail.findViewById(R.id.tv_brand_name)).getText().toString());
		// Following changes only the server's state; the grid keeps its six brands until the
		// pull-down reloads it.
		clickFocusAndWait(detail, true);

		pullDown((PullToRefreshGridView) grid);
		// After the reload, the same adapter object holds only the followed brand.
		waitCount(brands, 1);
		assertEquals("9002", ((BrandEntity) brands.getItem(0)).getId());
	}

	@Test
	public void cityPickFromTheListChangesTheTabTitle() throws Exception {
		MainActivity main = openBrandTab();
		brandTab(main).findViewById(R.id.city_title).performClick();
		// The request is recorded on MainActivity, not on the embedded tab whose view was clicked.
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CityListActivity.class.getName(), request.intent.getComponent().getClassName());
		CityListActivity city = Robolectric.buildActivity(CityListActivity.class, request.intent).setup().get();

		ListView list = (ListView) city.findViewById(R.id.select_listview);
		((ClearEditText) city.findViewById(R.id.selectcity_edit)).setText("chong");
		// Typing the text filters the list down to a single city.
		assertEquals(1, list.getAdapter().getCount());
		// Clicks position 0 with no view, as the list's item-click listener would receive it.
		list.performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
		Intent result = shadowOf(city).getResultIntent();
		assertEquals("重庆", result.getStringExtra("name"));

		// Delivering the result to MainActivity is enough to change the embedded tab's title.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
		assertEquals("重庆", ((TextView) brandTab(main).findViewById(R.id.city_title)).getText().toString());
	}

	@Test
	public void cityListIsSortedByPinyinWithLetterIndexAndHotCities() {
		CityListActivity city = Robolectric.buildActivity(CityListActivity.class).setup().get();
		ListView list = (ListView) city.findViewById(R.id.select_listview);
		SortAdapter adapter = (SortAdapter) list.getAdapter();
		assertEquals("澳门", adapter.getItem(0).toString());
		assertEquals("珠海", adapter.getItem(adapter.getCount() - 1).toString());
		// 厦门 and 长沙 are polyphones: sorted under X and C, not S and Z
		int x = adapter.getPositionForSection('X');
		// getPositionForSection returns the first row of a letter's section, here 西安. A letter
		// with no cities, such as E, gives −1.
		assertEquals("西安", adapter.getItem(x).toString());
		assertEquals(-1, adapter.getPositionForSection('E'));

		Button hot = (Button) city.findViewById(R.id.hotcity8);
		// A hot-city button answers straight away: it sets the result and finishes, without going
		// through the list.
		hot.performClick();
		assertTrue(city.isFinishing());
		assertEquals("香港", shadowOf(city).getResultIntent().getStringExtra("name"));
	}

	@Test
	public void moreShowsATabPerCategoryAndThatCategorysBrands() throws Exception {
		MainActivity main = openBrandTab();
		brandTab(main).findViewById(R.id.more_text).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(Found_PbhActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<Found_PbhActivity> controller = Robolectric.buildActivity(Found_PbhActivity.class, next).setup();
		final Found_PbhActivity found = controller.get();
		// Waiting until the indicator shows means its tabs are ready to be read; visibleTexts
		// returns their labels in tab order.
		AppHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return found.findViewById(R.id.indicator).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("发现新优惠", ((TextView) found.findViewById(R.id.titlewords_id)).getText().toString());
		assertEquals("[全部, 女装, 美妆, 家居]", AppHost.visibleTexts(found.findViewById(R.id.indicator)).toString());

		ViewPager pager = (ViewPager) found.findViewById(R.id.pager);
		pager.setCurrentItem(3);
		// FragmentPagerAdapter tags each page's fragment as android:switcher:<pager
		// id>:<position>, so position 3 is the fourth tab, 家居.
		View page = found.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":3").getView();
		BaseAdapter brands = gridAdapter(page);
		waitCount(brands, 2);
		assertEquals("暖居", ((BrandEntity) brands.getItem(0)).getName());
		assertEquals("木语", ((BrandEntity) brands.getItem(1)).getName());

		// re-created (as after a rotation), the page still shows its own category's brands
		final Found_PbhActivity again = controller.recreate().get();
		// recreate builds a new activity from the saved state. The old page view is gone, so the
		// fragment has to be looked up again.
		AppHost.waitFor(() -> again.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":3").getView() != null);
		brands = gridAdapter(again.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":3").getView());
		waitCount(brands, 2);
		assertEquals("暖居", ((BrandEntity) brands.getItem(0)).getName());
	}

	@Test
	public void followThenUnfollowChangesTheCountAndTheIcon() throws Exception {
		newUser();
		// Found_PbhActivity is built directly, without MainActivity, so the intents it starts are
		// recorded on it.
		final Found_PbhActivity found = Robolectric.buildActivity(Found_PbhActivity.class).setup().get();
		AppHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return found.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0") != null;
			}
		});
		View page = found.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView();
		PullToRefreshGridView grid = (PullToRefreshGridView) page.findViewById(R.id.pbh_list);
		BaseAdapter brands = gridAdapter(page);
		waitCount(brands, 6);
		// Row 5 is taken to be brand 9006, the brand opened below. It is rebuilt after each reload
		// to read its current count and icon.
		View cell = brands.getView(5, null, grid.getRefreshableView());
		// The count text must be a plain integer for the +1 check further down.
		String count = ((TextView) cell.findViewById(R.id.focus_count)).getText().toString();
		assertEquals(R.drawable.unfocus, imageRes(cell.findViewById(R.id.iv_love)));

		BrandDetailActivity detail = openBrand(found, "9006", brands, grid.getRefreshableView());
		assertEquals(count, ((TextView) detail.findViewById(R.id.tv_focus_count)).getText().toString());
		assertEquals(R.drawable.guanzhus, imageRes(detail.findViewById(R.id.btn_focus)));
		clickFocusAndWait(detail, true);
		assertEquals(R.drawable.quxiao, imageRes(detail.findViewById(R.id.btn_focus)));

		// The detail screen stays alive while the grid reloads, so the same detail button is used
		// again below to unfollow.
		pullDown(grid);
		waitCount(brands, 6);
		cell = brands.getView(5, null, grid.getRefreshableView());
		// One more follower than before, together with the focus icon, shows that the follow
		// reached the server.
		assertEquals(String.valueOf(Integer.parseInt(count) + 1), ((TextView) cell.findViewById(R.id.focus_count)).getText().toString());
		assertEquals(R.drawable.focus, imageRes(cell.findViewById(R.id.iv_love)));

		clickFocusAndWait(detail, false);
		assertEquals(R.drawable.guanzhus, imageRes(detail.findViewById(R.id.btn_focus)));
		pullDown(grid);
		waitCount(brands, 6);
		cell = brands.getView(5, null, grid.getRefreshableView());
		assertEquals(count, ((TextView) cell.findViewById(R.id.focus_count)).getText().toString());
		assertEquals(R.drawable.unfocus, imageRes(cell.findViewById(R.id.iv_love)));
	}

	@Test
	public void followWithoutAUserOpensTheLoginPage() throws Exception {
		// With an empty user id, the focus click leads to the login page.
		LocalApplication.getInstance().setUserid("");
		BrandEntity brand = new BrandEntity();
		brand.setId("9001");
		brand.setNum("1");
		final BrandDetailActivity detail = Robolectric.buildActivity(BrandDetailActivity.class,
				new Intent().putExtra("brand", brand)).setup().get();
		detail.findViewById(R.id.btn_focus).performClick();
		AppHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// peekNextStartedActivity leaves the intent in place, so open can consume it
				// below.
				return shadowOf(detail).peekNextStartedActivity() != null;
			}
		});
		// The button is tagged as not followed while the login page opens.
		assertEquals(Boolean.FALSE, detail.findViewById(R.id.btn_focus).getTag());
		WebviewLoginActivity login = open(detail, WebviewLoginActivity.class);
		// The login WebView's last loaded URL must be the OAuth authorize address.
		String url = shadowOf((android.webkit.WebView) login.findViewById(R.id.webview_content)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://oauth.taobao.com/authorize"));
	}

	@Test
	public void aPromotionOpensItsStepsAndAStepItsPage() throws Exception {
		// A brand with only its id and name set is enough for the detail screen to fetch its
		// promotions.
		BrandEntity brand = new BrandEntity();
		brand.setId("9001");
		brand.setName("花语");
		final BrandDetailActivity detail = Robolectric.buildActivity(BrandDetailActivity.class,
				new Intent().putExtra("brand", brand)).setup().get();
		BaseAdapter infos = listAdapter(detail);
		waitCount(infos, 2);
		View row = infos.getView(0, null, (ListView) detail.findViewById(R.id.list_view));
		// visibleTexts lists the row's texts in order: title, start date and end date.
		assertEquals("[花语冬装5折起, 活动开始于2026年12月10日, 有效期：2026年12月31日]", AppHost.visibleTexts(row).toString());
		row.performClick();

		BrandInfoDetailActivity info = open(detail, BrandInfoDetailActivity.class);
		BaseAdapter steps = listAdapter(info);
		waitCount(steps, 3);
		assertEquals("花语冬装5折起", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
		// Row 1 is the second step. Its click starts the web page, passing the step's URL in the
		// Hello extra and the step's title in title.
		clickRow(steps, 1, info.findViewById(R.id.list_view));
		Intent page = shadowOf(info).getNextStartedActivity();
		assertEquals(Web_view_RechargeActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://m.taobao.com/", page.getStringExtra("Hello"));
		assertEquals("第二步：加入购物车", page.getStringExtra("title"));
	}
}
