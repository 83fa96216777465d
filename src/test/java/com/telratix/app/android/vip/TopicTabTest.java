/*
 * Exercises the topic tab of MainActivity and the screens its four topics open, each chosen by
 * topic type: row 0 is type 1, row 1 type 2, row 2 type 3 and row 3 type 4. Every topic test
 * reopens the tab from a fresh launch through openTopicTab, clicks one row and builds the started
 * screen from its intent. Lists fill asynchronously, so each check first waits through laidOut,
 * tabs or products until items exist and rows are laid out. Item names are then read by reflection
 * through names.
 */
package com.telratix.app.android.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telratix.app.android.vip.activity.Brand_teamActivity;
import com.telratix.app.android.vip.activity.EffectiveActivity;
import com.telratix.app.android.vip.activity.MainActivity;
import com.telratix.app.android.vip.activity.PbtBranddetailsActivity;
import com.telratix.app.android.vip.activity.Special_offerActivity;
import com.telratix.app.android.vip.activity.Web_view_RechargeActivity;
import com.telratix.app.android.vip.activity.viewpagerindicator.TabPageIndicator;
import com.telratix.app.android.vip.activityMore.HatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TopicTabTest {

	@Before
	public void server() throws Exception {
		AppHost.startServer();
	}

	@Test
	public void topicTabListsTheTopics() throws Exception {
		MainActivity main = openTopicTab();
		// visibleTexts gives the topic titles in row order.
		assertEquals(Arrays.asList("冬季保暖特卖", "精选好货聚划算", "品牌团", "话费充值"),
				AppHost.visibleTexts(main.findViewById(R.id.theme_list)));
	}

	@Test
	public void type1TopicOpensSpecialOfferWithClassTabsAndTopicProducts() throws Exception {
		Special_offerActivity offer = (Special_offerActivity) open(Special_offerActivity.class, 0);
		// The first tab is 全部; the others are the topic's product classes.
		assertEquals(Arrays.asList("全部", "服饰鞋包", "美妆个护", "上衣裤装"), tabs(offer, R.id.special_indicator));
		assertEquals("冬季保暖特卖", text(offer, R.id.titlewords_id));
		assertEquals(Arrays.asList("加厚连帽羽绒服男", "丝绒哑光口红", "轻便透气运动鞋", "雪纺衬衫女"),
				products(offer, R.id.special_pager, 0, R.id.tttj_list));
	}

	@Test
	public void aClassTabShowsOnlyThatClassOfTheTopic() throws Exception {
		Special_offerActivity offer = (Special_offerActivity) open(Special_offerActivity.class, 0);
		// Called only for its wait, which ends once the indicator is visible and its tabs exist.
		tabs(offer, R.id.special_indicator);
		// The indicator's first child is the tab strip. Its child 2 is the third tab, 美妆个护, so
		// pager page 2 must show only that class's product.
		ViewGroup strip = (ViewGroup) ((ViewGroup) offer.findViewById(R.id.special_indicator)).getChildAt(0);
		strip.getChildAt(2).performClick();
		assertEquals(Arrays.asList("丝绒哑光口红"), products(offer, R.id.special_pager, 2, R.id.tttj_list));
	}

	@Test
	public void type2TopicOpensEffectiveWithClassTabsAndTopicProducts() throws Exception {
		EffectiveActivity effective = (EffectiveActivity) open(EffectiveActivity.class, 1);
		assertEquals(Arrays.asList("全部", "服饰鞋包", "家庭清洁", "上衣裤装"), tabs(effective, R.id.eff_indicator));
		assertEquals("精选好货聚划算", text(effective, R.id.titlewords_id));
		assertEquals(Arrays.asList("纯棉宽松T恤女", "真皮单肩包", "浓缩洗衣液3kg", "高腰阔腿裤女"),
				products(effective, R.id.eff_pager, 0, R.id.jhs_list));
	}

	@Test
	public void type3TopicListsTopicBrandsAndABrandShowsItsProducts() throws Exception {
		final Brand_teamActivity team = (Brand_teamActivity) open(Brand_teamActivity.class, 2);
		final AdapterView<?> brands = (AdapterView<?>) team.findViewById(R.id.pbt_list);
		AppHost.waitFor(laidOut(brands, 3));
		assertEquals(Arrays.asList("花语", "轻氧", "暖居"), names(brands));

		brands.getChildAt(0).performClick();
		Intent intent = shadowOf(team).getNextStartedActivity();
		assertEquals(PbtBranddetailsActivity.class.getName(), intent.getComponent().getClassName());
		Activity brand = Robolectric.buildActivity(PbtBranddetailsActivity.class, intent).setup().get();
		// The details screen takes the brand name as its title.
		assertEquals("花语", text(brand, R.id.titlewords_id));
		AdapterView<?> products = (AdapterView<?>) brand.findViewById(R.id.pbtbrand_list);
		AppHost.waitFor(laidOut(products, 3));
		assertEquals(Arrays.asList("法式碎花连衣裙", "真皮单肩包", "蕾丝半身裙"), names(products));
		// A product row shows its name, both prices and its discount.
		assertTrue(AppHost.visibleTexts(products.getChildAt(0))
				.containsAll(Arrays.asList("法式碎花连衣裙", "￥89.0", "￥199.0", "4.5折")));
	}

	@Test
	public void type4TopicStartsTheWebPageOfItsLink() throws Exception {
		Intent intent = clickTopic(3);
		assertEquals(Web_view_RechargeActivity.class.getName(), intent.getComponent().getClassName());
		// Type 4 opens no list: the web screen gets the link in Hello and the topic name in title.
		assertEquals("http://m.taobao.com/", intent.getStringExtra("Hello"));
		assertEquals("话费充值", intent.getStringExtra("title"));
	}

	@Test
	public void hatListsItsUsersLovedProducts() throws Exception {
		HatActivity hat = Robolectric.buildActivity(HatActivity.class).setup().get();
		final AdapterView<?> list = (AdapterView<?>) hat.findViewById(R.id.jhs_list);
		AppHost.waitFor(laidOut(list, 2));
		assertEquals(Arrays.asList("纯棉宽松T恤女", "不锈钢保温杯500ml"), names(list));
		assertTrue(AppHost.visibleTexts(list).contains("节省:40.0"));
	}

	private static MainActivity openTopicTab() throws Exception {
		final MainActivity main = AppHost.launch();
		((RadioButton) main.findViewById(R.id.menu_theme)).setChecked(true);
		AppHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The tab content is created when the tab is checked, so theme_list is null until
				// then, and laidOut would throw on a null view.
				return main.findViewById(R.id.theme_list) != null;
			}
		});
		// The server data holds four topics.
		AppHost.waitFor(laidOut(main.findViewById(R.id.theme_list), 4));
		return main;
	}

	private static Intent clickTopic(int position) throws Exception {
		MainActivity main = openTopicTab();
		((ViewGroup) main.findViewById(R.id.theme_list)).getChildAt(position).performClick();
		// Returns the single intent the click started, and removes it from the queue.
		return shadowOf(main).getNextStartedActivity();
	}

	private static Activity open(Class<? extends Activity> cls, int topic) throws Exception {
		Intent intent = clickTopic(topic);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// Checking the class first makes a wrong topic type fail with a clear message, not with a
		// cast error in the caller.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Waits until the list holds that many items and shows the first ones. */
	private static Callable<Boolean> laidOut(final View list, final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Both counts matter. getCount can be right before layout, and callers then use
				// getChildAt(0), which needs a laid-out row.
				return ((AdapterView<?>) list).getCount() == count && ((ViewGroup) list).getChildCount() > 0;
			}
		};
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The tab titles of the indicator once the topic's classes have arrived. */
	private static List<String> tabs(Activity activity, int indicatorId) throws Exception {
		final TabPageIndicator indicator = (TabPageIndicator) activity.findViewById(indicatorId);
		AppHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return indicator.getVisibility() == View.VISIBLE;
			}
		});
		return AppHost.visibleTexts(indicator);
	}

	/** The product names on page {@code page} of the pager, once that page's list has loaded. */
	private static List<String> products(final Activity activity, final int pagerId, final int page, final int listId)
			throws Exception {
		// A one-element array lets the anonymous callable hand the found list back, because
		// captured locals must be final.
		final AdapterView<?>[] list = new AdapterView<?>[1];
		AppHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Fragment f = ((FragmentActivity) activity).getSupportFragmentManager()
						.findFragmentByTag("android:switcher:" + pagerId + ":" + page);
				// A fragment that does not exist yet, or has not created its view, counts as not
				// ready.
				list[0] = f == null || f.getView() == null ? null : (AdapterView<?>) f.getView().findViewById(listId);
				return list[0] != null && list[0].getCount() > 0 && list[0].getChildCount() > 0;
			}
		});
		return names(list[0]);
	}

	/** The names of the list's items (entities with getName). */
	private static List<String> names(AdapterView<?> list) throws Exception {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// Each item needs a public no-argument getName that returns a String, or the
			// reflection call or the cast throws.
			names.add((String) item.getClass().getMethod("getName").invoke(item));
		}
		return names;
	}
}
