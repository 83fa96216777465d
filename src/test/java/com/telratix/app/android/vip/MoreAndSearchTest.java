/*
 * Drives the 更多 tab and the search screens under Robolectric, with AppHost.startServer run before
 * every test. Each flow launches MainActivity, then follows every screen the current one starts
 * through open, which checks the target class and builds that screen from the started intent. The
 * More-tab tests reach the embedded More activity through moreTab and press its rows by their
 * visible text with click and find. The history test seeds the search_history preferences
 * directly, so these tests fix the stored keyword format: newest first, each entry followed by a
 * comma.
 */
package com.telratix.app.android.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telratix.app.android.vip.activity.ArticleActivity;
import com.telratix.app.android.vip.activity.EffectiveSetActivity;
import com.telratix.app.android.vip.activity.FeedbackActivity;
import com.telratix.app.android.vip.activity.MainActivity;
import com.telratix.app.android.vip.entity.HotSearch_List;
import com.telratix.app.android.vip.entity.Productsearch_List;
import com.telratix.app.android.vip.entity.SearchAutoData;
import com.telratix.app.android.vip.entity.ThemanEntity;
import com.telratix.app.android.vip.entity.UserEntity;
import com.telratix.app.android.vip.search.Hot_searchActivity;
import com.telratix.app.android.vip.search.Search_History_Activity;
import com.telratix.app.android.vip.search.Senior_SearchActivity;
import com.telratix.app.android.vip.search.Senior_Search_listActivity;
import com.telratix.app.android.vip.search.Senior_listActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The 更多 tab (settings, article pages, feedback, sign out, update check) and the search screens from the 首页 entry. */
@RunWith(RobolectricTestRunner.class)
public class MoreAndSearchTest {

	@Before
	public void setUp() throws Exception {
		AppHost.startServer();
	}

	@After
	public void tearDown() {
		// System properties live for the whole JVM, so the version code the update-check test sets
		// is removed after every test and does not carry into later ones.
		System.clearProperty("umeng.update.versionCode");
	}

	@Test
	public void searchFromHomeListsOnlyMatchingProductsAndSavesTheKeyword() throws Exception {
		MainActivity main = AppHost.launch();
		main.findViewById(R.id.main_home_search).performClick();
		final Hot_searchActivity hot = open(Hot_searchActivity.class, main);
		final GridView words = (GridView) hot.findViewById(R.id.history_list);
		// The hot words come from the server, so the wait condition holds only once the grid's
		// adapter has at least one item.
		AppHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return words.getAdapter().getCount() > 0;
			}
		});
		// Tapping the first word starts a screen whose name extra carries that word.
		// getNextStartedActivity also removes this intent from the queue, so the open call after
		// the search button gets the search intent and not this one.
		words.getAdapter().getView(0, null, words).performClick();
		assertEquals(((HotSearch_List) words.getAdapter().getItem(0)).getName(),
				shadowOf(hot).getNextStartedActivity().getStringExtra("name"));

		((EditText) hot.findViewById(R.id.search_boxautoedit)).setText("女");
		hot.findViewById(R.id.search_button).performClick();
		final Senior_listActivity results = open(Senior_listActivity.class, hot);
		final ListView list = (ListView) results.findViewById(R.id.Senior_list);
		AppHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 0;
			}
		});
		// Four products in the server data contain 女 in their name. The loop checks that no other
		// product was listed, and the toast count must agree with the list size.
		assertEquals(4, list.getAdapter().getCount());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertTrue(((Productsearch_List) list.getAdapter().getItem(i)).getName().contains("女"));
		}
		assertEquals("搜索到4条结果", ShadowToast.getTextOfLatestToast());
		View row = list.getAdapter().getView(0, null, list);
		// Price_id shows the monthly sales, not a price. Row 0 is product 1002, and its 3300 sales
		// are the same figure the product detail test relies on.
		assertEquals("月销量:3300件", ((TextView) row.findViewById(R.id.Price_id)).getText().toString());
		row.performClick();
		Intent product = shadowOf(results).getNextStartedActivity();
		assertEquals(EffectiveSetActivity.class.getName(), product.getComponent().getClassName());
		// The product id travels to the detail screen in the extra named Hello.
		assertEquals("1002", product.getStringExtra("Hello"));

		// The keyword just searched is now the newest history entry, so it is item 0 of the
		// history list.
		hot.findViewById(R.id.tab_activity).performClick();
		Search_History_Activity past = open(Search_History_Activity.class, hot);
		assertEquals("女", ((SearchAutoData) ((ListView) past.findViewById(R.id.auto_listview)).getAdapter().getItem(0)).getContent());
	}

	@Test
	public void historyFiltersAsYouTypeSearchesATappedEntryAndClears() {
		// Seeds three entries in the stored format before the screen is built, so the list shows 3
		// right after setup.
		history().edit().putString("search_history", "连衣裙,面膜,半身裙,").commit();
		Search_History_Activity past = Robolectric.buildActivity(Search_History_Activity.class).setup().get();
		ListView list = (ListView) past.findViewById(R.id.auto_listview);
		assertEquals(3, list.getAdapter().getCount());
		((EditText) past.findViewById(R.id.auto_edit)).setText("裙");
		// Filtering keeps the entries that contain the typed text. 连衣裙 and 半身裙 contain 裙 and 面膜
		// does not, which leaves 2 entries in their stored order.
		assertEquals(2, list.getAdapter().getCount());

		// Position 1 of the filtered list is 半身裙. Tapping it searches that word and moves it to
		// the front of the stored string, giving 半身裙,连衣裙,面膜,.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals("半身裙", shadowOf(past).getNextStartedActivity().getStringExtra("name"));
		assertEquals("半身裙,连衣裙,面膜,", history().getString("search_history", ""));

		// Clearing empties the list on screen and the stored value. The preference check passes
		// whether the key is emptied or removed, because the default passed is also the empty
		// string.
		past.findViewById(R.id.eliminate_Data).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("", history().getString("search_history", ""));
	}

	@Test
	public void advancedFilterListsOnlyProductsInRangeInPriceOrder() throws Exception {
		// Builds the keyword result list directly, with 裙 in its name extra, and opens the
		// advanced form from it.
		Senior_listActivity keyword = Robolectric.buildActivity(Senior_listActivity.class,
				new Intent().putExtra("name", "裙")).setup().get();
		keyword.findViewById(R.id.Senior_id).performClick();
		Senior_SearchActivity form = open(Senior_SearchActivity.class, keyword);
		((EditText) form.findViewById(R.id.Small_editTextPrice)).setText("50");
		((EditText) form.findViewById(R.id.Long_editText)).setText("100");
		// Price is clicked before determine submits the 50 to 100 range, and the loop below checks
		// the price order that results.
		form.findViewById(R.id.Price).performClick();
		form.findViewById(R.id.determine).performClick();
		Senior_Search_listActivity results = open(Senior_Search_listActivity.class, form);
		final ListView list = (ListView) results.findViewById(R.id.Senior_list);
		AppHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 0;
			}
		});
		assertEquals(11, list.getAdapter().getCount());
		// last starts at the lower bound, so the first price must be at least 50. Each later price
		// must be no lower than the one before it and at most 100, so one pass checks both the
		// range and the ascending order; equal prices pass.
		double last = 50;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			double price = Double.parseDouble(((ThemanEntity) list.getAdapter().getItem(i)).getSalePrice());
			assertTrue(price >= last && price <= 100);
			last = price;
		}
		View row = list.getAdapter().getView(0, null, list);
		// In this list too, Price_id holds the sales text of row 0.
		assertEquals("月销量:4100件", ((TextView) row.findViewById(R.id.Price_id)).getText().toString());
	}

	@Test
	public void moreTabOpensItsPagesTogglesPushAndReportsMissingShareApp() throws Exception {
		Activity more = moreTab(AppHost.launch());
		View push = more.findViewById(R.id.imgvie1_xx);
		// The push switch is toggled by clicking the row that holds its status text, not the text
		// itself; one click turns 已开启 into 已关闭.
		assertEquals("已开启", ((TextView) push).getText().toString());
		((View) push.getParent()).performClick();
		assertEquals("已关闭", ((TextView) push).getText().toString());

		click(more, "关于我们");
		ArticleActivity about = open(ArticleActivity.class, more);
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.titlewords_id)).getText().toString());
		// The about page loads a fixed URL with type=3 into article_view.
		assertEquals("http://admin.shop.example/web/www/vip/SystemSetting.aspx?type=3",
				shadowOf((WebView) about.findViewById(R.id.article_view)).getLastLoadedUrl());

		click(more, "分享给好友");
		// Sharing opens a dialog. Its yao_qq button looks for the QQ app, which is not installed
		// under Robolectric, so the screen reports that with a toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.yao_qq).performClick();
		assertEquals("没有找到QQ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackRefusesEmptyTextAndSendsTextToTheServer() throws Exception {
		Activity more = moreTab(AppHost.launch());
		// signed in, as MeActivity leaves it: the feedback goes under this user
		LocalApplication.getInstance().setUserid("222522854");
		click(more, "意见反馈");
		FeedbackActivity feedback = open(FeedbackActivity.class, more);
		assertEquals("意见反馈", ((TextView) feedback.findViewById(R.id.titlewords_id)).getText().toString());
		// Submitting with the box empty is refused with a toast.
		feedback.findViewById(R.id.determine).performClick();
		assertEquals("请输入要提交的的内容", ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.feedback_id)).setText("希望多些家居商品");
		feedback.findViewById(R.id.determine).performClick();
		// The thanks toast follows the send, which completes after the click, so the test waits
		// for it instead of asserting at once.
		AppHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "感谢您的反馈，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void signOutClearsTheUserAndSwitchesToMe() throws Exception {
		MainActivity main = AppHost.launch();
		Activity more = moreTab(main);
		click(more, "退出登录");
		// With no user signed in, sign out only shows a toast.
		assertEquals("您还未登录！", ShadowToast.getTextOfLatestToast());

		LocalApplication app = LocalApplication.getInstance();
		// Signs in by hand in all three places sign out has to clear: the user object, the user
		// id, and the userid key in the user preferences.
		UserEntity user = new UserEntity();
		user.setUserid("1663019520");
		app.setUser(user);
		app.setUserid("1663019520");
		app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("userid", "1663019520").commit();
		click(more, "退出登录");
		assertNull(app.getUser_2());
		assertEquals("", app.getUserid());
		assertTrue(!app.getSharedPreferences("user", Context.MODE_PRIVATE).contains("userid"));
		// Sign out also switches the main screen to its menu_me tab.
		assertTrue(((RadioButton) main.findViewById(R.id.menu_me)).isChecked());
	}

	@Test
	public void updateCheckShowsNoNewVersionUnlessANewerVersionCodeIsSet() throws Exception {
		Activity more = moreTab(AppHost.launch());
		click(more, "检查更新");
		// The update check reports through the main looper, so queued work is run before the toast
		// or dialog is read.
		ShadowLooper.idleMainLooper();
		assertEquals("没有新版本", ShadowToast.getTextOfLatestToast());

		// With the property set to 2, the check finds a newer version and shows it in an alert
		// dialog instead of the toast.
		System.setProperty("umeng.update.versionCode", "2");
		click(more, "检查更新");
		ShadowLooper.idleMainLooper();
		assertEquals("最新版本：2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private static android.content.SharedPreferences history() {
		// The same preferences file and key that the search screens use for saved keywords.
		return RuntimeEnvironment.getApplication().getSharedPreferences("search_history", Context.MODE_PRIVATE);
	}

	/** Checks the 更多 button and returns the embedded MoreActivity. */
	private static Activity moreTab(MainActivity main) {
		((RadioButton) main.findViewById(R.id.menu_more)).setChecked(true);
		// The embedded decor view is a root namespace: the host's findViewById does not look inside it.
		View decor = ((ViewGroup) main.findViewById(R.id.main_content)).getChildAt(0);
		// Views under the embedded decor have the embedded activity as their context. imgvie1_xx
		// is the push status text on the More screen, so this returns that activity and not
		// MainActivity.
		return (Activity) decor.findViewById(R.id.imgvie1_xx).getContext();
	}

	/** Opens the screen the given one just started. */
	private static <T extends Activity> T open(Class<T> cls, Activity from) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next screen
		// started. If nothing was started, the result is null and the next line throws a
		// NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup runs create, start, resume and visible, so the returned screen has done its
		// onCreate work and is laid out.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Clicks the clickable row that shows the text. */
	private static void click(Activity activity, String text) {
		// The text must be on screen exactly as given; if it is missing, view is null.
		View view = find(activity.getWindow().getDecorView(), text);
		// Labels sit inside clickable rows, so the walk climbs parents to the first clickable
		// view.
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	private static View find(View view, String text) {
		// Searches depth-first, parent before children, comparing the whole text. The first
		// TextView in that order with equal text wins, and TextView subclasses such as buttons and
		// edit boxes count too.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		// Gives null when no TextView under view has the text.
		return null;
	}
}
