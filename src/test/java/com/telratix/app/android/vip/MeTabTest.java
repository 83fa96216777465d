/*
 * Drives the 我的 tab through the real app against the in-process server started before each test,
 * checking sign-in, liking products, daily sign-in, footprints, messages and 集分宝 claims. Each test
 * launches MainActivity, checks the menu_me radio button, and then reads the tab's views through
 * me(), which digs into the window MainActivity embeds. Sign-in identity comes from the tae.user.*
 * system properties set in openMeAndSignIn and cleared after every test. Screens the tab starts
 * are read from main's started-intent queue and built with Robolectric. Every asynchronous result
 * is awaited through waitFor rather than asserted at once.
 */
package com.telratix.app.android.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telratix.app.android.vip.activity.Brand_teamActivity;
import com.telratix.app.android.vip.activity.EffectiveActivity;
import com.telratix.app.android.vip.activity.EffectiveSetActivity;
import com.telratix.app.android.vip.activity.FootprintActivity;
import com.telratix.app.android.vip.activity.JifenbaoActivity;
import com.telratix.app.android.vip.activity.MainActivity;
import com.telratix.app.android.vip.activity.MeActivity;
import com.telratix.app.android.vip.activity.Message_centerActivity;
import com.telratix.app.android.vip.activity.Receive_pointsActivity;
import com.telratix.app.android.vip.activity.Special_offerActivity;
import com.telratix.app.android.vip.activity.Web_viewActivity;
import com.telratix.app.android.vip.activity.Web_view_RechargeActivity;
import com.telratix.app.android.vip.activity.YhjBranddetailsActivity;
import com.telratix.app.android.vip.entity.FootpEntity;
import com.telratix.app.android.vip.entity.LoveProductEntity;
import com.telratix.app.android.vip.entity.UserEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The 我的 tab: sign-in, daily sign-in, love list, 集分宝, footprints and messages against the in-process server. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
	/**
	 * The MainActivity of the latest launch; me() and open() read from it, so openMe or
	 * openMeAndSignIn must run before either is used.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Every expected value below (points, names, list lengths) comes from this server's data
		// for the given account.
		AppHost.startServer();
	}

	@After
	public void tearDown() {
		// openMeAndSignIn sets these three; clearing them keeps one test's signed-in identity from
		// reaching the next test.
		System.clearProperty("tae.user.id");
		System.clearProperty("tae.user.nick");
		System.clearProperty("tae.user.avatar");
	}

	@Test
	public void signInShowsTheAccountFromTheServerWithItsLoveListAndTheSavedIdRestoresIt() throws Exception {
		final MeActivity me = openMeAndSignIn("222522854", "淘淘");
		assertEquals("35", text(R.id.tv_treasure));
		assertEquals("每天签到领10个集分宝", text(R.id.tv_sign_message));
		// The love list arrives after sign-in from a separate request, so its count is polled
		// rather than read at once.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return loveAdapter(me).getCount() == 3;
			}
		});
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			names.add(((LoveProductEntity) loveAdapter(me).getItem(i)).getName());
		}
		assertEquals("[法式碎花连衣裙, 玻尿酸补水面膜10片, 蓝牙无线耳机]", names.toString());
		// once a cover is loaded (no longer the placeholder), binding its row again keeps it
		final ListView list = (ListView) me.findViewById(R.id.list_view);
		// A null convertView makes the adapter inflate a fresh row, whose cover starts as the
		// bg_load_default placeholder until the image arrives.
		final ImageView cover = (ImageView) loveAdapter(me).getView(0, null, list).findViewById(R.id.iv_product_cover);
		waitFor(() -> shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.bg_load_default);
		// Passing the row back as convertView takes the adapter's reuse path, which must not reset
		// the loaded cover to the placeholder.
		loveAdapter(me).getView(0, (View) cover.getParent(), list);
		assertTrue(shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.bg_load_default);

		// next start: no user in memory, only the saved id
		LocalApplication.getInstance().setUser(null);
		// With the in-memory user cleared just above, this relaunch can only show the account by
		// restoring it from the saved id.
		main = AppHost.launch();
		((RadioButton) main.findViewById(R.id.menu_me)).setChecked(true);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return me(R.id.layout_userinfo).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("淘淘", text(R.id.iv_user_name));
		assertEquals(View.GONE, me(R.id.layout_login).getVisibility());
	}

	@Test
	public void likeOnTheDetailPageGoesToTheSignedInUsersLoveList() throws Exception {
		final MeActivity me = openMeAndSignIn("1000000001", "测试用户");
		// 1002 is in this user's list already, so its page opens liked
		waitForTag(openProduct("1002").findViewById(R.id.DoLike_imageView), true);

		// The like view's tag holds the liked state: false for 1005 at first, true once the
		// click's request succeeds.
		View like = openProduct("1005").findViewById(R.id.DoLike_imageView);
		waitForTag(like, false);
		like.performClick();
		waitForTag(like, true);
		// Clicking the love tab reloads the list; it had two items before, so liking 1005 makes
		// three with the new product first, and unliking it brings the count back to two.
		me(R.id.tv_tab_love).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return loveAdapter(me).getCount() == 3;
			}
		});
		assertEquals("丝绒哑光口红", ((LoveProductEntity) loveAdapter(me).getItem(0)).getName());

		like.performClick();
		waitForTag(like, false);
		me(R.id.tv_tab_love).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return loveAdapter(me).getCount() == 2;
			}
		});

		// a tap before the page knows the liked state (its requests held back) likes the product
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		View early = openProduct("1007").findViewById(R.id.DoLike_imageView);
		// The serial executor is restored before the click so that the click's own task does run.
		ShadowPausedAsyncTask.overrideExecutor(AsyncTask.SERIAL_EXECUTOR);
		early.performClick();
		waitForTag(early, true);
	}

	@Test
	public void dailySignInAddsPointsOnceAndTheSecondTimeShowsTheServersRefusal() throws Exception {
		MeActivity me = openMeAndSignIn("880001", "新用户");
		assertEquals("0", text(R.id.tv_treasure));
		// A new account starts at 0, so one sign-in moves the balance from 0 to 10.
		me(R.id.btn_sign).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "10".equals(text(R.id.tv_treasure));
			}
		});
		assertEquals("今日已签到，获得10个集分宝", text(R.id.tv_sign_message));
		assertFalse(me(R.id.btn_sign).isShown());

		// a second request the same day (the button is hidden now)
		me(R.id.btn_sign).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("10", text(R.id.tv_treasure));
		// a new account has no love list (not another account's)
		assertEquals(0, loveAdapter(me).getCount());
	}

	@Test
	public void footprintsListTheSignedInUsersProducts() throws Exception {
		openMeAndSignIn("1663019520", "小美");
		me(R.id.footprint_img).performClick();
		// The tab's startActivity is recorded on main, so open() takes the intent from there and
		// builds the screen from it.
		FootprintActivity footprint = (FootprintActivity) open(FootprintActivity.class);
		final ListView list = (ListView) footprint.findViewById(R.id.pullListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The pull list wraps its adapter for header and footer rows, so the count is read
				// from the wrapped adapter.
				return wrapped(list).getCount() == 4;
			}
		});
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			rows.add(((FootpEntity) wrapped(list).getItem(i)).getName());
		}
		assertEquals("[加厚连帽羽绒服男, 珊瑚绒四件套, 羊毛针织毛衣女, 蕾丝半身裙]", rows.toString());
		// The first row shows the name and the price 299.0 as its only visible texts.
		assertEquals("[加厚连帽羽绒服男, 299.0]", AppHost.visibleTexts(wrapped(list).getView(0, null, list)).toString());
	}

	@Test
	public void messagesListFromTheServerAndEachTypeOpensItsScreen() throws Exception {
		openMe();
		me(R.id.information_img).performClick();
		Message_centerActivity center = (Message_centerActivity) open(Message_centerActivity.class);
		final ListView list = (ListView) center.findViewById(R.id.message_list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Unlike the pull lists, the message list's adapter is read directly, with no
				// header wrapper.
				return list.getAdapter().getCount() == 6;
			}
		});
		assertEquals("[冬季保暖特卖开场, 2026-12-15 09:00, 精选保暖好物低至3折]",
				AppHost.visibleTexts(list.getAdapter().getView(0, null, list)).toString());

		// The server's six messages, in list order, each open a different screen.
		Class<?>[] screens = { Special_offerActivity.class, EffectiveActivity.class, Brand_teamActivity.class,
				Web_view_RechargeActivity.class, Web_viewActivity.class, YhjBranddetailsActivity.class };
		List<Intent> started = new ArrayList<Intent>();
		for (int i = 0; i < screens.length; i++) {
			list.getAdapter().getView(i, null, list).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass reads the intent
			// started by that pass's click.
			started.add(shadowOf(center).getNextStartedActivity());
			assertEquals(screens[i].getName(), started.get(i).getComponent().getClassName());
		}
		assertEquals("1", started.get(0).getStringExtra("id"));
		assertEquals("冬季保暖特卖开场", started.get(0).getStringExtra("title"));
		assertEquals("http://m.taobao.com/", started.get(3).getStringExtra("Hello"));
		assertEquals("淘宝首页", started.get(4).getStringExtra("name"));
		assertEquals("01", started.get(5).getStringExtra("id"));
	}

	@Test
	public void jifenbaoBindsAlipayWithThePrintedCodeThenAClaimLowersTheBalanceAndShowsInTheHistory() throws Exception {
		openMeAndSignIn("222522854", "淘淘");
		me(R.id.tv_treasure).performClick();
		final JifenbaoActivity jifenbao = (JifenbaoActivity) open(JifenbaoActivity.class);
		final String balance = ((TextView) jifenbao.findViewById(R.id.balance_text)).getText().toString();
		// The 集分宝 screen must show the same balance as the tab, e.g. 35 for this account.
		assertEquals(text(R.id.tv_treasure), balance);

		jifenbao.findViewById(R.id.btn_receive_jifenbao).performClick();
		ShadowActivity.IntentForResult started = shadowOf(jifenbao).getNextStartedActivityForResult();
		// Request code 12 is what carries the claim's result back to JifenbaoActivity.
		assertEquals(12, started.requestCode);
		Intent forResult = started.intent;
		// Building the activity from the same intent runs it as if the app had started it; the
		// binding layout shows because this account has no Alipay bound yet.
		final Receive_pointsActivity receive = Robolectric.buildActivity(Receive_pointsActivity.class, forResult).setup().get();
		assertEquals(View.VISIBLE, receive.findViewById(R.id.layout_bind_alipay).getVisibility());

		// phone, name, account and code go over https only: plain http has no way out during the binding
		String httpProxy = System.clearProperty("http.proxyHost");
		try {
			// the code goes to the phone: here the server prints it
			edit(receive, R.id.et_bind_phone, "13900001111");
			final ByteArrayOutputStream printed = new ByteArrayOutputStream();
			PrintStream out = System.out;
			// System.out is swapped for a buffer to capture the code the server prints, and is
			// restored in the finally block even if the wait fails.
			System.setOut(new PrintStream(printed, true, "UTF-8"));
			try {
				receive.findViewById(R.id.btn_send_code).performClick();
				waitFor(new Callable<Boolean>() {
					public Boolean call() throws Exception {
						return "验证码已发送".equals(ShadowToast.getTextOfLatestToast());
					}
				});
			} finally {
				System.setOut(out);
			}
			// The six digits after the user and phone are taken as the code typed into
			// et_bind_code.
			Matcher code = Pattern.compile("SMS code for user 222522854 phone 13900001111: (\\d{6})").matcher(printed.toString("UTF-8"));
			assertTrue(code.find());
			edit(receive, R.id.et_bind_name, "王淘");
			edit(receive, R.id.et_bind_alipay, "tao@example.com");
			edit(receive, R.id.et_bind_code, code.group(1));
			// A successful binding swaps the binding layout for layout_receive, which then shows
			// the bound account.
			receive.findViewById(R.id.btn_bind).performClick();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return receive.findViewById(R.id.layout_receive).getVisibility() == View.VISIBLE;
				}
			});
		} finally {
			System.setProperty("http.proxyHost", httpProxy);
		}
		assertEquals("tao@example.com", ((TextView) receive.findViewById(R.id.tv_alipay)).getText().toString());

		edit(receive, R.id.et_receive_count, "5");
		receive.findViewById(R.id.btn_submit).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return receive.isFinishing();
			}
		});
		// Delivering the result to jifenbao by hand makes it reload the balance, which must drop
		// by 5, e.g. from 35 to 30.
		assertEquals(Activity.RESULT_OK, shadowOf(receive).getResultCode());
		shadowOf(jifenbao).receiveResult(forResult, Activity.RESULT_OK, null);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(Integer.parseInt(balance) - 5)
						.equals(((TextView) jifenbao.findViewById(R.id.balance_text)).getText().toString());
			}
		});

		// a fresh 集分宝 screen lists the claim under 领取记录
		JifenbaoActivity again = Robolectric.buildActivity(JifenbaoActivity.class).setup().get();
		// Page 1 of the ViewPager holds the 领取记录 list; its adapter is reached through the page
		// fragment's view.
		final Adapter claims = listAdapter(((JifenbaoActivity.MyPagerAdapter) ((ViewPager) again
				.findViewById(R.id.vPager)).getAdapter()).getItem(1).getView());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return claims.getCount() == 1;
			}
		});
		// Only the first three visible texts are checked: the claim's title, its amount of 5 and
		// its status.
		assertEquals("[领取集分宝, 5 个集分宝, 待处理]",
				AppHost.visibleTexts(claims.getView(0, null, null)).subList(0, 3).toString());
	}

	@Test
	public void receivePointsChecksItsInputBeforeAnyRequest() throws Exception {
		// The user is placed directly in the application with 120 points and no Alipay bound, so
		// no sign-in request is made.
		UserEntity user = new UserEntity();
		user.setUserid("1663019520");
		user.setTreasurenum(120);
		user.setIsbindalipay("0");
		LocalApplication app = (LocalApplication) RuntimeEnvironment.getApplication();
		app.setUser(user);
		app.setUserid("1663019520");
		Receive_pointsActivity receive = Robolectric.buildActivity(Receive_pointsActivity.class).setup().get();

		assertRefused(receive, R.id.btn_send_code, "请输入正确的手机号！");
		edit(receive, R.id.et_bind_phone, "13900001111");
		edit(receive, R.id.et_bind_name, "李小美");
		assertRefused(receive, R.id.btn_bind, "请输入支付宝帐号！");
		edit(receive, R.id.et_bind_alipay, "xiaomei@example.com");
		assertRefused(receive, R.id.btn_bind, "请输入验证码！");
		assertRefused(receive, R.id.btn_submit, "请输入领取的数量！");
		edit(receive, R.id.et_receive_count, "0");
		assertRefused(receive, R.id.btn_submit, "请输入正确的领取数量！");
		// 121 is one more than the 120 held; 99999999999 does not even fit in an int and still
		// gets the balance message.
		edit(receive, R.id.et_receive_count, "121");
		assertRefused(receive, R.id.btn_submit, "您的集分宝余额不足！");
		edit(receive, R.id.et_receive_count, "99999999999");
		assertRefused(receive, R.id.btn_submit, "您的集分宝余额不足！");

		// the phone's format is the server's check
		edit(receive, R.id.et_bind_phone, "12345");
		receive.findViewById(R.id.btn_send_code).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void footprintWithoutASalePriceShowsItsNameAndNoPrice() throws Exception {
		openMeAndSignIn("222522854", "淘淘");
		me(R.id.footprint_img).performClick();
		FootprintActivity footprint = (FootprintActivity) open(FootprintActivity.class);
		final ListView list = (ListView) footprint.findViewById(R.id.pullListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return wrapped(list).getCount() == 1;
			}
		});
		assertEquals("[旅行收纳袋]", AppHost.visibleTexts(wrapped(list).getView(0, null, list)).toString());
	}

	/** The click is refused at once, with no task started (each task opens a progress dialog). */
	private static void assertRefused(Activity activity, int button, String toast) {
		// Resetting first keeps an earlier toast from satisfying the check; a null latest dialog
		// shows that no task opened its progress dialog.
		ShadowToast.reset();
		activity.findViewById(button).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	/**
	 * Sets the identity the sign-in reads (the avatar is derived from the id), taps 登录 and waits
	 * until the nick is shown, returning the MeActivity that owns the tab's views.
	 */
	private MeActivity openMeAndSignIn(String id, String nick) throws Exception {
		System.setProperty("tae.user.id", id);
		System.setProperty("tae.user.nick", nick);
		System.setProperty("tae.user.avatar", "http://images.example/u/" + id + ".png");
		openMe();
		me(R.id.btn_login).performClick();
		final String name = nick;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return name.equals(text(R.id.iv_user_name));
			}
		});
		assertEquals(View.VISIBLE, me(R.id.layout_userinfo).getVisibility());
		return (MeActivity) me(R.id.list_view).getContext();
	}

	private static EffectiveSetActivity openProduct(String id) {
		// The product id travels in the extra named "Hello".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EffectiveSetActivity.class).putExtra("Hello", id);
		return Robolectric.buildActivity(EffectiveSetActivity.class, intent).setup().get();
	}

	private static void waitForTag(final View view, final boolean tag) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A null tag never equals either Boolean, so the wait lasts until the page has
				// actually set the state.
				return Boolean.valueOf(tag).equals(view.getTag());
			}
		});
	}

	private void openMe() throws Exception {
		main = AppHost.launch();
		((RadioButton) main.findViewById(R.id.menu_me)).setChecked(true);
		// The tab's content is attached asynchronously after the radio button is checked, so this
		// waits until its login button can be found.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return me(R.id.btn_login) != null;
			}
		});
	}

	private String text(int id) {
		return ((TextView) me(id)).getText().toString();
	}

	/** A view of the 我的 tab, whose Activity window MainActivity embeds in its content. */
	private View me(int id) {
		// The tab's activity window is the first child of main_content, so this only works after
		// openMe has selected the tab.
		return ((ViewGroup) main.findViewById(R.id.main_content)).getChildAt(0).findViewById(id);
	}

	private static Adapter loveAdapter(MeActivity me) {
		// Searching the decor view finds the love list's list_view anywhere in MeActivity's
		// window.
		return listAdapter(me.getWindow().getDecorView());
	}

	/** The adapter of the XListView under the view, without its header and footer rows. */
	private static Adapter listAdapter(View view) {
		return wrapped((ListView) view.findViewById(R.id.list_view));
	}

	private static Adapter wrapped(ListView list) {
		// Unwrapping skips the header and footer rows, so positions and counts refer to data items
		// only.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static void edit(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private Activity open(Class<? extends Activity> cls) {
		// Fails the test when the next intent started on main is for a different screen than
		// expected.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Every wait in these tests goes through AppHost.waitFor.
		AppHost.waitFor(condition);
	}
}
