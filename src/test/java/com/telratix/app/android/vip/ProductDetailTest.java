/*
 * Checks the product detail screen against the server that AppHost.startServer prepares. Each
 * screen is built straight from an intent whose Hello extra holds a product id, as openProduct
 * does, and each check waits on the screen's own views until the asynchronous data shows. From the
 * detail screen the tests follow the shop entry, the recommendation grid and the web page button
 * by reading the next started intent and building its target. The shop test reads DpxqActivity's
 * private manager field by reflection, so renaming that field breaks the test at getDeclaredField.
 */
package com.telratix.app.android.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratix.app.android.vip.activity.DpxqActivity;
import com.telratix.app.android.vip.activity.EffectiveSetActivity;
import com.telratix.app.android.vip.activity.Web_viewActivity;
import com.telratix.app.android.vip.activity.Web_view_RechargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Product detail (EffectiveSetActivity), the shop it opens (DpxqActivity with its two pages) and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

	@Before
	public void setUp() throws Exception {
		AppHost.startServer();
	}

	@Test
	public void productShowsItsDataShopAndRecommendationsThatOpenTheirProduct() throws Exception {
		final EffectiveSetActivity detail = openProduct("1002");
		final GridView grid = (GridView) detail.findViewById(R.id.jhsset_list);
		// The wait is on the recommendation grid. The text assertions after it rely on the product
		// data already being shown by then.
		AppHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter().getCount() > 0;
			}
		});
		assertEquals("纯棉宽松T恤女", text(detail, R.id.text_titleName_id));
		assertEquals("￥39.90", text(detail, R.id.Present_price_id));
		assertEquals("￥79.00", text(detail, R.id.original_price));
		assertEquals("花语女装旗舰店", text(detail, R.id.text_log_id));
		assertEquals("4.9", text(detail, R.id.text_miao_id));
		// Shop 花语女装旗舰店 shows the text_logs badge and hides text_logs_id; the type 0 shop in the
		// next test shows the opposite pair.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.text_logs).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.text_logs_id).getVisibility());
		// same category 102, most sold first: 1002 (3300) then 1020 (1760)
		assertEquals(2, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(1, null, grid);
		// Cell 1 is product 1020. containsAll still passes if the cell shows more texts besides
		// the name, price and discount.
		assertTrue(AppHost.visibleTexts(cell).containsAll(Arrays.asList("雪纺衬衫女", "￥69.0", "5.0折")));
		cell.performClick();
		// A recommendation opens the detail of its own product and passes its id in Hello.
		assertEquals("1020", shadowOf(detail).getNextStartedActivity().getStringExtra("Hello"));
	}

	@Test
	public void shopEntryOpensTheShopWithItsHeaderAndProducts() throws Exception {
		final EffectiveSetActivity detail = openProduct("1003");
		AppHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// An empty shop name means the product is not shown yet, so the test waits before
				// it clicks the shop entry.
				return text(detail, R.id.text_log_id).length() > 0;
			}
		});
		detail.findViewById(R.id.Shop_for_details).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		// DpxqActivity hosts its two pages as embedded activities, so this support is turned on
		// before the shop is built.
		AppHost.embedActivitiesUnderRobolectric();
		ActivityController<DpxqActivity> controller = Robolectric.buildActivity(DpxqActivity.class, intent).setup();
		final DpxqActivity shop = controller.get();
		assertEquals("优品生活馆", text(shop, R.id.titlewords_id));
		assertEquals("4.6", text(shop, R.id.text_fa_id));
		// type "0": the other badge
		assertEquals(View.VISIBLE, shop.findViewById(R.id.text_logs_id).getVisibility());
		assertEquals(View.GONE, shop.findViewById(R.id.text_logs).getVisibility());
		// page 0 (ProductActivity) shows "￥" prices, page 1 (SellersActivity) bare ones; shop 8002's first product is 1003
		AppHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				List<String> texts = AppHost.visibleTexts(shop.getWindow().getDecorView());
				// The wait ends only when both ￥299.0 from page 0 and the bare 299.0 from page 1
				// are present, that is, when both pages have shown the first product, 1003.
				return texts.contains("加厚连帽羽绒服男") && texts.contains("￥299.0") && texts.contains("299.0");
			}
		});

		// the two pages live and end with the shop
		Field pages = DpxqActivity.class.getDeclaredField("manager");
		pages.setAccessible(true);
		// ProductActivity is the id under which page 0 was started in the manager.
		Activity page = ((LocalActivityManager) pages.get(shop)).getActivity("ProductActivity");
		// The controller takes the shop through pause, stop and destroy, and the page held from
		// the manager must be destroyed with it.
		controller.pause().stop().destroy();
		assertTrue(page.isDestroyed());
	}

	@Test
	public void productWebPageLoadsTheProductUrlUnderTheShopName() throws Exception {
		final EffectiveSetActivity detail = openProduct("1010");
		AppHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(detail, R.id.text_log_id).length() > 0;
			}
		});
		detail.findViewById(R.id.text_webview).performClick();
		Web_viewActivity web = Robolectric.buildActivity(Web_viewActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		// The web page takes the shop name as its title and builds the item URL from product id
		// 1010.
		assertEquals("数码潮品店", text(web, R.id.titlewords_id));
		assertEquals("http://item.taobao.com/item.htm?id=1010",
				shadowOf((WebView) web.findViewById(R.id.article_view)).getLastLoadedUrl());
	}

	@Test
	public void rechargePageLoadsItsUrlWithADefaultTitle() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Web_view_RechargeActivity.class)
				.putExtra("Hello", "http://h5.m.taobao.com/mlapp/cart.html");
		Web_view_RechargeActivity web = Robolectric.buildActivity(Web_view_RechargeActivity.class, intent).setup().get();
		// No title extra is passed, so the page falls back to 详情. The topic test shows a caller
		// that does pass a title.
		assertEquals("详情", text(web, R.id.titlewords_id));
		assertEquals("http://h5.m.taobao.com/mlapp/cart.html",
				shadowOf((WebView) web.findViewById(R.id.article_view)).getLastLoadedUrl());
	}

	@Test
	public void unknownProductGetsAnEmptyPriceLineAndItsWebPageLoadsNothing() throws Exception {
		EffectiveSetActivity detail = openProduct("9999");
		// The server has no product 9999. The wait ends when the like button's tag is Boolean
		// false, which this test takes as the sign that loading has finished.
		waitForTag(detail.findViewById(R.id.DoLike_imageView), false);
		final ImageView priceLine = (ImageView) detail.findViewById(R.id.image_price_line);
		AppHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return priceLine.getDrawable() != null;
			}
		});
		// With no product data, the price line shows item_image_empty, checked by the resource id
		// the drawable was created from.
		assertEquals(R.drawable.item_image_empty, shadowOf(priceLine.getDrawable()).getCreatedFromResId());
		detail.findViewById(R.id.text_webview).performClick();
		Web_viewActivity web = Robolectric.buildActivity(Web_viewActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		// The web page for an unknown product still opens but loads no URL at all.
		assertNull(shadowOf((WebView) web.findViewById(R.id.article_view)).getLastLoadedUrl());
	}

	private static EffectiveSetActivity openProduct(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EffectiveSetActivity.class).putExtra("Hello", id);
		return Robolectric.buildActivity(EffectiveSetActivity.class, intent).setup().get();
	}

	private static void waitForTag(final View view, final boolean tag) throws Exception {
		AppHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Only a Boolean equal to tag ends the wait; a null tag or a tag of any other type
				// keeps it going.
				return Boolean.valueOf(tag).equals(view.getTag());
			}
		});
	}

	private static String text(Activity activity, int id) {
		// The cast requires the id to name a TextView in the given activity's own view tree.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
