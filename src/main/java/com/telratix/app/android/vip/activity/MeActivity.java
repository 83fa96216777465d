/*
 * Builds the member profile screen: a list header that shows either a login prompt or the member's
 * name, photo, treasure count and daily sign-in state, shortcut icons, a tab row, and a paged list
 * of products loaded for the current user id. onCreate assembles the header, tab row and adapter
 * and asks the adapter to refresh, and onResume then decides, from the application's user object
 * or a saved user id, whether to fetch user info from the server. Login runs the TAE SDK login UI,
 * then DoUserLoginTask registers the user with the server, stores the id and redraws the header
 * and list. The AsyncTask subclasses share the UserId field, currIndex, mAdapter and the
 * application's user state, and each updates the views in onPostExecute on the main thread.
 */
package com.telratix.app.android.vip.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.telratix.app.android.vip.LocalApplication;
import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.BaseXListViewAdapter;
import com.telratix.app.android.vip.biz.UserDao;
import com.telratix.app.android.vip.entity.LoveProductEntity;
import com.telratix.app.android.vip.entity.UserEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.telratix.app.android.vip.utils.StringUtil;
import com.telratix.app.android.vip.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taobao.tae.sdk.TaeSDK;
import com.taobao.tae.sdk.callback.CallbackContext;
import com.taobao.tae.sdk.callback.LoginCallback;
import com.taobao.tae.sdk.model.Session;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the click listener for the login button, the sign-in button and the treasure count in
 * the header; the tabs and shortcut icons have their own listeners.
 */
public class MeActivity extends BaseFragmentActivity implements View.OnClickListener {

	private LocalApplication app;

	private TextView iv_user_name, tv_treasure;
	private ImageView cursor, iv_user_photo;
	private Button btn_login, btn_sign;
	private TextView tv_sign_message;

	private RelativeLayout layout_login, layout_userinfo;

	private RadioButton t1, t2, t3, t11, t22, t33;
	/**
	 * position_one is a third of the screen width in pixels, the distance the tab cursor moves per
	 * tab; currIndex is the selected tab, 0 to 2, and starts at 0 to match the first tab being
	 * checked in initView.
	 */
	private int position_one, bmpW, currIndex = 0;

	/**
	 * Id that DoGetUserInfoTask sends to the server; set in onResume from the application's user
	 * or the saved id, and again after login.
	 */
	private String UserId;
	private ImageView Shopping_img, order_form_img, footprint_img,
    information_img;

	private MyAdapter mAdapter;
	protected XListView listview;

	/**
	 * Process-wide image loader instance, shared by all product rows in the adapter.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类

	private UserDao userDao;

    /**
     * Second copy of the tab row in the activity layout; the scroll listener shows it once the
     * in-list tab row has scrolled off the top.
     */
    private RelativeLayout tab_bar_fixed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before any task can run, since every AsyncTask here calls userDao from
		// doInBackground.
		this.userDao = new UserDao(this);
		setContentView(R.layout.app_activity_me_layout);

		app = (LocalApplication) getApplication();

		// initView ends by asking the adapter to refresh the list, so the first product request is
		// issued during onCreate, before onResume has looked at the logged-in user.
		initView();
		InitWidth();

	}

	private void InitWidth() {
		cursor = (ImageView) findViewById(R.id.iv_bottom_line);
		bmpW = cursor.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Example: a 1080 px wide display gives position_one 360, so tab 1 puts the cursor 360 px
		// right and tab 2 puts it 720 px right.
		position_one = (int) (screenW / 3.0);
	}

	private void initView() {

		tab_bar_fixed = (RelativeLayout) findViewById(R.id.invis);
		listview = (XListView) findViewById(R.id.list_view);
		// Inflated with no parent, so its child views must be looked up through header, not
		// through the activity.
		View header = View.inflate(this, R.layout.app_item_me_head_layout,
				null);
		layout_login = (RelativeLayout) header.findViewById(R.id.layout_login);
		layout_userinfo = (RelativeLayout) header
				.findViewById(R.id.layout_userinfo);
		iv_user_photo = (ImageView) header.findViewById(R.id.iv_user_photo);
		iv_user_name = (TextView) header.findViewById(R.id.iv_user_name);
		tv_treasure = (TextView) header.findViewById(R.id.tv_treasure);
		btn_sign = (Button) header.findViewById(R.id.btn_sign);
		tv_sign_message = (TextView) header.findViewById(R.id.tv_sign_message);

		btn_login = (Button) header.findViewById(R.id.btn_login);

		btn_login.setOnClickListener(this);
		btn_sign.setOnClickListener(this);
		tv_treasure.setOnClickListener(this);

		Shopping_img = (ImageView) header.findViewById(R.id.Shopping_img);
		order_form_img = (ImageView) header.findViewById(R.id.order_form_img);
		footprint_img = (ImageView) header.findViewById(R.id.footprint_img);
		information_img = (ImageView) header.findViewById(R.id.information_img);

		options = new DisplayImageOptions.Builder()
				// 在ImageView加载过程中显示图片
				.showImageOnLoading(R.drawable.bg_load_default)
				// 默认图片，在图片下载错误、uri为空的时候显示
				.showImageForEmptyUri(R.drawable.bg_load_default)
				// 设置图片加载或解码过程中发生错误显示的图片
				.showImageOnFail(R.drawable.bg_load_default)

				.cacheInMemory(true) // 是否緩存都內存中
				.cacheOnDisk(true) // 是否緩存到sd卡上
				.considerExifParams(true) // 是否考慮JPEG圖像EXIF參數（旋轉，翻轉）
				.build(); // 创建配置过得DisplayImageOption对象
		// Must come before any displayImage call that the adapter rows make.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		information_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeActivity.this,
						Message_centerActivity.class);
				startActivity(intent);

			}
		});

		footprint_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeActivity.this,

				        FootprintActivity.class);
				startActivity(intent);

			}
		});
		order_form_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeActivity.this,
						Web_view_RechargeActivity.class);
				Bundle bund = new Bundle();
				// The order-list page address is handed to the web view screen under the key
				// "Hello", the same key the cart shortcut uses below.
				bund.putString("Hello",
						"http://h5.m.taobao.com/awp/mtb/mtb.htm?#!/awp/mtb/olist.htm?sta=4");
				intent.putExtras(bund);
				startActivity(intent);

			}
		});

		Shopping_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeActivity.this,
						Web_view_RechargeActivity.class);
				Bundle bund = new Bundle();
				bund.putString("Hello",
						"http://h5.m.taobao.com/awp/base/cart.htm?spm=0.0.0.0#!/awp/base/cart.htm?spm=0.0.0.0");
				intent.putExtras(bund);
				startActivity(intent);

			}
		});

		// The header is added first and the tab row second, so they take list positions 0 and 1
		// and products start at position 2; both are also added before setAdapter, which older
		// Android versions require for header views.
		listview.addHeaderView(header);
		View tab_in_list = View.inflate(this, R.layout.app_item_me_tab_layout,
				null);

		// These copies live in the inflated tab row that scrolls with the list; t11 to t33 below
		// share the same ids but are looked up in the activity layout.
		t1 = (RadioButton) tab_in_list.findViewById(R.id.tv_tab_love);
		t2 = (RadioButton) tab_in_list.findViewById(R.id.tv_tab_collect);
		t3 = (RadioButton) tab_in_list.findViewById(R.id.tv_tab_shop);
		t1.setChecked(true);
		t1.setOnClickListener(new MyOnClickListener(0));
		t2.setOnClickListener(new MyOnClickListener(1));
		t3.setOnClickListener(new MyOnClickListener(2));

		// This lookup runs before tab_in_list is added to the list, so it can only find the copies
		// in the fixed bar of the activity layout.
		t11 = (RadioButton) this.findViewById(R.id.tv_tab_love);
		t22 = (RadioButton) this.findViewById(R.id.tv_tab_collect);
		t33 = (RadioButton) this.findViewById(R.id.tv_tab_shop);
		t11.setChecked(true);
		t11.setOnClickListener(new MyOnClickListener(0));
		t22.setOnClickListener(new MyOnClickListener(1));
		t33.setOnClickListener(new MyOnClickListener(2));

		listview.addHeaderView(tab_in_list);
		// Paging by pulling at the bottom is on and pull-to-refresh at the top is off;
		// MyOnClickListener turns paging off for tabs 1 and 2.
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(false);
		mAdapter = new MyAdapter(listview);
		listview.setAdapter(mAdapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts the two header views, so 2 means both the header and the
                // in-list tab row are above the screen. For example, at 1 the tab row is still
                // partly visible and the fixed copy stays hidden. The visibility checks keep each
                // switch to once per crossing, not once per scroll callback.
                if (firstVisibleItem >= 2 && tab_bar_fixed.getVisibility() == View.GONE) {
                    tab_bar_fixed.setVisibility(View.VISIBLE);
                } else if (firstVisibleItem < 2 && tab_bar_fixed.getVisibility() == View.VISIBLE) {
                    tab_bar_fixed.setVisibility(View.GONE);
                }
            }
        });
		mAdapter.onRefresh();
	}

	private void SetMemberData(UserEntity member) {
		// Swaps the login panel for the user-info panel and fills it from member; both onResume
		// and the two user-fetching tasks call this.
		layout_login.setVisibility(View.GONE);
		layout_userinfo.setVisibility(View.VISIBLE);
		iv_user_name.setText(member.getName());
		// Appending "" hands setText a String, so a numeric count is not taken as a string
		// resource id.
		tv_treasure.setText(member.getTreasurenum() + "");
		if (!StringUtil.isBlank(member.getImage())) {

			// A non-blank image address is loaded through the application's async loader with the
			// default portrait as fallback; a blank one shows the default portrait directly.
			app.getLocalService()
					.getAsynImageLoader()
					.showImageAsyn(iv_user_photo, member.getImage(),
							R.drawable.app_icon_member_portrait_default);

		} else {
			iv_user_photo
					.setImageResource(R.drawable.app_icon_member_portrait_default);
		}
		tv_sign_message.setText(member.getSign_message());
		// The constant-first equals also handles a null flag, which leaves the button visible;
		// INVISIBLE keeps the button's space in the layout.
		if ("1".equals(member.getIs_today_signin())) {
			btn_sign.setVisibility(View.INVISIBLE);
		} else {
			btn_sign.setVisibility(View.VISIBLE);
		}
	}

	// 更新标签背景
	private void setTabBar(int index) {
		// ImageView 移动的动画效果
		Animation animation = new TranslateAnimation(position_one * currIndex,
				position_one * index, 0, 0);
		// The animation is built from the old currIndex before it is replaced. For example, going
		// from tab 0 to tab 2 with position_one 360 moves the cursor from 0 to 720 px.
		// setFillAfter keeps the cursor drawn at the end point, and the next move starts from
		// currIndex times position_one.
		currIndex = index;
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursor.startAnimation(animation);
		// 更新文字颜色
		switch (index) {
		// Each case checks and colours both copies of the tabs, so the in-list row and the fixed
		// bar show the same selection.
		case 0:
			t1.setChecked(true);
			t11.setChecked(true);
			t1.setTextColor(this.getResources().getColor(R.color.reds));
			t2.setTextColor(this.getResources().getColor(R.color.lightwhite));
			t3.setTextColor(this.getResources().getColor(R.color.lightwhite));
			t11.setTextColor(this.getResources().getColor(R.color.reds));
			t22.setTextColor(this.getResources().getColor(R.color.lightwhite));
			t33.setTextColor(this.getResources().getColor(R.color.lightwhite));
			break;
		case 1:
			t2.setChecked(true);
			t22.setChecked(true);
			t1.setTextColor(this.getResources().getColor(R.color.lightwhite));
			t2.setTextColor(this.getResources().getColor(R.color.reds));
			t3.setTextColor(this.getResources().getColor(R.color.lightwhite));
			t11.setTextColor(this.getResources().getColor(R.color.lightwhite));
			t22.setTextColor(this.getResources().getColor(R.color.reds));
			t33.setTextColor(this.getResources().getColor(R.color.lightwhite));
			break;
		case 2:
			t3.setChecked(true);
			t33.setChecked(true);
			t1.setTextColor(this.getResources().getColor(R.color.lightwhite));
			t2.setTextColor(this.getResources().getColor(R.color.lightwhite));
			t3.setTextColor(this.getResources().getColor(R.color.reds));
			t11.setTextColor(this.getResources().getColor(R.color.lightwhite));
			t22.setTextColor(this.getResources().getColor(R.color.lightwhite));
			t33.setTextColor(this.getResources().getColor(R.color.reds));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// The SDK login UI is started from a new thread. On success the session's user id,
			// nick and avatar address go into a map for DoUserLoginTask; on failure the screen is
			// left as it is.
			new Thread(new Runnable() {

				@Override
				public void run() {
					TaeSDK.showLogin(MeActivity.this, new LoginCallback() {

						public void onSuccess(Session session) {
							Map<String, Object> params = new HashMap<String, Object>();
							params.put("userid", session.getUser().id);
							params.put("username", session.getUser().nick);
							params.put("avatar", session.getUser().avatarUrl);
							new DoUserLoginTask().execute(params);
						}

						public void onFailure(int code, String message) {

						}
					});
				}
			}).start();
			break;
		case R.id.tv_treasure: // 跳转到积分宝

			Intent intent = new Intent(this, JifenbaoActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_sign:
			// Sign-in needs a user object in the application; without one a toast asks the user to
			// log in first.
			if (app.getUser_2() == null) {
				Toast.makeText(this, "请登录后操作！", Toast.LENGTH_SHORT).show();
			} else {
				new DoSigninTask().execute();
			}
			break;
		}

	}

	/**
	 * Daily sign-in: posts the app's user id, and on code 0 shows the reply message, puts the
	 * returned text in the sign message, hides the button and fetches the user info again so the
	 * header shows the updated data.
	 */
	public class DoSigninTask extends AsyncTask<String, String, ApiReply<String>> {

		@Override
		protected void onPreExecute() {
			showProgressDialog("", "正在处理中...", null);
		}

		@Override
		protected ApiReply<String> doInBackground(String... params) {
			String userid = app.getUserid();
			return userDao.doSignIn(userid);
		}

		@Override
		protected void onPostExecute(ApiReply<String> reply) {
			super.onPostExecute(reply);
			hideProgressDialog();
			if (reply == null) {
				Toast.makeText(MeActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();

			} else if (reply.getCode() == 0) {
				Toast.makeText(MeActivity.this, reply.getMessage(),
						Toast.LENGTH_SHORT).show();

				tv_sign_message.setText(reply.getData());

				btn_sign.setVisibility(View.GONE);
				new DoGetUserInfoTask().execute();
			} else {
				Toast.makeText(MeActivity.this, reply.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes activity results to the SDK's CallbackContext so that the login UI can deliver
		// its outcome to the LoginCallback registered in onClick.
		CallbackContext.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Example: the application has no user object but a saved id exists, so UserId takes the
		// saved id and user info is fetched. With a user object present, it is fetched again only
		// if isNeedRefresh is true.
		boolean needrefresh = false;
		if (app.getUser_2() != null) {
			UserId = app.getUser_2().getUserid();

			SetMemberData(app.getUser_2());
			needrefresh = app.getUser_2().isNeedRefresh();

		} else {
			layout_login.setVisibility(View.VISIBLE);
			layout_userinfo.setVisibility(View.GONE);
			// With no user object in the application, the product list is emptied.
			mAdapter.clearData();
			if (!StringUtil.isBlank(getSaveUserId())) {
				this.UserId = getSaveUserId();
				needrefresh = true;
			}
		}
		if (needrefresh) {
			new DoGetUserInfoTask().execute();
		}

	}

	/**
	 * Renders product rows from mList; the base adapter calls LoadData with the page number when
	 * the list needs a page.
	 */
	private class MyAdapter extends BaseXListViewAdapter<LoveProductEntity> {

		public MyAdapter(XListView xListView) {
			super(xListView);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LoveProductEntity product = mList.get(position);
			ViewHolder vh;
			// Reuses recycled rows: the child views are looked up once and kept in a ViewHolder
			// stored as the row's tag.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.app_item_love_product, null);
				vh.iv_product_cover = (ImageView) convertView
						.findViewById(R.id.iv_product_cover);
				vh.tv_product_name = (TextView) convertView
						.findViewById(R.id.tv_product_name);
				vh.tv_product_price = (TextView) convertView
						.findViewById(R.id.tv_product_price);
				vh.tv_product_discount = (TextView) convertView
						.findViewById(R.id.tv_product_discount);
				vh.tv_original_price = (TextView) convertView
						.findViewById(R.id.tv_original_price);
				vh.tv_product_volume = (TextView) convertView
						.findViewById(R.id.tv_product_volume);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.tv_product_name.setText(product.getName());
			vh.tv_product_price.setText("￥" + product.getSaleprice());
			vh.tv_original_price.setText("￥" + product.getMarketprice());
			vh.tv_product_volume.setText(product.getSellnum() + "人购买");

			// The placeholder is set before the load starts, so a recycled row does not show the
			// previous product's cover while the new one loads.
			vh.iv_product_cover
					.setImageResource(R.drawable.bg_load_default);
			imageLoader.displayImage(product.getList_image(),
					vh.iv_product_cover, options);
			// Discount is the ratio of sale price to market price times ten, shown with one
			// decimal. A zero market price or any exception here hides the label, and since the
			// visibility is set first, a recycled row never keeps a hidden label.
			try {
				vh.tv_product_discount.setVisibility(product.getMarketprice() > 0 ? View.VISIBLE : View.GONE);
				// Example: a sale price of 45.0 against a market price of 100.0 gives 0.45 × 10 =
				// 4.5, shown as "4.5折".
				float res = (product.getSaleprice() / product.getMarketprice()) * 10;
				vh.tv_product_discount.setText(String.format("%.1f", res) + "折");
			} catch (Exception e) {
				vh.tv_product_discount.setVisibility(View.GONE);
			}
			

            // Final copies captured by the row's click listener, taken from this position's
            // product on each bind.
            final String NameString = product.getName();
            final String parameters_id = product.getId();

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MeActivity.this,
							EffectiveSetActivity.class);
					Bundle bund = new Bundle();
                    // The detail screen gets the product name under "Name_id" and the product id
                    // under "Hello".
                    bund.putString("Name_id",NameString);
                    bund.putString("Hello",parameters_id);
					intent.putExtras(bund);
					startActivity(intent);

				}
			});

			return convertView;
		}

		@Override
		public void LoadData(int pageindex) {
			// Each page is a new task for the given page index; the false argument is not stored
			// by the task.
			new DoGetLoveProductListTask(false, pageindex).execute();
		}

	}

	/**
	 * Holds one row's child views so getView does not look them up again on reuse.
	 */
	public static class ViewHolder {
		ImageView iv_product_cover;
		TextView tv_product_name, tv_product_price, tv_original_price,
				tv_product_discount, tv_product_volume;
	}

	// 自定义标签点击事件
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Tab position 0 to 2 that this listener selects, matching the cases in setTabBar.
		 */
		private int index = 0;

		public MyOnClickListener(int position) {
			this.index = position;
		}

		@Override
		public void onClick(View v) {
			// Only tab 0 has a data source: it turns paging back on, clears the list and refreshes
			// it. Tabs 1 and 2 turn paging off and leave the list empty.
			if (index == 0) {
				listview.setPullLoadEnable(true);
				mAdapter.clearData();
				mAdapter.onRefresh();
			} else {
				listview.setPullLoadEnable(false);
				mAdapter.clearData();
			}
			setTabBar(index);
		}
	}

	// 自定上标签滑动事件
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Moves the cursor the same way setTabBar does, but recolours only the in-list tabs and
		 * does not change which tab is checked.
		 */
		@Override
		public void onPageSelected(int position) {
			Animation animation = new TranslateAnimation(position_one
					* currIndex, position_one * position, 0, 0);
			currIndex = position;
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);

			switch (position) {
			case 0:
				t1.setTextColor(MeActivity.this.getResources().getColor(R.color.reds));
				t2.setTextColor(MeActivity.this.getResources().getColor(R.color.lightwhite));
				t3.setTextColor(MeActivity.this.getResources().getColor(R.color.lightwhite));
				break;
			case 1:
				t1.setTextColor(MeActivity.this.getResources().getColor(R.color.lightwhite));
				t2.setTextColor(MeActivity.this.getResources().getColor(R.color.reds));
				t3.setTextColor(MeActivity.this.getResources().getColor(R.color.lightwhite));
				break;
			case 2:

				t1.setTextColor(MeActivity.this.getResources().getColor(R.color.lightwhite));
				t2.setTextColor(MeActivity.this.getResources().getColor(R.color.lightwhite));
				t3.setTextColor(MeActivity.this.getResources().getColor(R.color.reds));
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

	/**
	 * Fetches the member for UserId, stores it in the application, redraws the header, reloads the
	 * list if tab 0 is selected and registers the user id as the push alias.
	 */
	public class DoGetUserInfoTask extends
			AsyncTask<String, String, ApiReply<UserEntity>> {
		@Override
		protected void onPreExecute() {
			showProgressDialog("", "正在取得用户数据...", null);
		}

		@Override
		protected ApiReply<UserEntity> doInBackground(String... params) {

			// UserId is read on the background thread when the task runs, not when it is created.
			return userDao.doGetUserInfo(UserId);
		}

		@Override
		protected void onPostExecute(ApiReply<UserEntity> reply) {
			super.onPostExecute(reply);
			hideProgressDialog();
			if (reply == null) {
				Toast.makeText(MeActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();

			} else if (reply.getCode() == 0) {
				UserEntity member = reply.getData();
				app.setUser(member);
				app.setUserid(member.getUserid());
				SetMemberData(member);
				// The love list is the signed-in user's: load it again now that the user is known.
				if (currIndex == 0) {
					mAdapter.onRefresh();
				}

				Set<String> set = new HashSet<String>();
				set.add("client_android");
				// filterValidTags drops tags that do not follow JPush's tag rules; the user id
				// becomes the push alias and the filtered set becomes its tags.
				Set<String> validTags = JPushInterface.filterValidTags(set);
				JPushInterface.setAliasAndTags(MeActivity.this,
						member.getUserid(), validTags);
			} else {
				Toast.makeText(MeActivity.this, reply.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public class DoGetLoveProductListTask
			extends
			AsyncTask<Void, String, ApiReply<PaginationResponse<LoveProductEntity>>> {

		/**
		 * Page to request; defaults to 1 and is replaced by the constructor argument.
		 */
		private int page = 1;

		public DoGetLoveProductListTask(boolean useCache, int page) {
			this.page = page;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ApiReply<PaginationResponse<LoveProductEntity>> doInBackground(
				Void... params) {

			// Reads the id from the application, not from UserId, so the request uses the id set
			// by the latest login or user fetch.
			return userDao.doGetLoveProductList(app.getUserid(), page);
		}

		@Override
		protected void onPostExecute(
				ApiReply<PaginationResponse<LoveProductEntity>> reply) {
			super.onPostExecute(reply);
			// Runs for every outcome, including a null reply, before the reply is checked.
			mAdapter.onLoad();
			if (reply == null) {
				Toast.makeText(MeActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();

			} else if (reply.getCode() == 0) {
				PaginationResponse<LoveProductEntity> data = reply.getData();
				// Adds the returned page to the rows already in the adapter; a refresh clears the
				// list first.
				mAdapter.appendData(data);

			} else {
				Toast.makeText(MeActivity.this, reply.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public class DoUserLoginTask extends
			AsyncTask<Map<String, Object>, String, ApiReply<UserEntity>> {
		@Override
		protected void onPreExecute() {
			showProgressDialog("", "正在取得用户数据...", null);
		}

		@Override
		protected ApiReply<UserEntity> doInBackground(
				Map<String, Object>... params) {
			// Takes the map built in the login callback; the casts assume the session's id, nick
			// and avatar values are Strings.
			Map<String, Object> maps = params[0];
			String userid = (String) maps.get("userid");
			String username = (String) maps.get("username");
			String avatar = (String) maps.get("avatar");

			return userDao.doGetCreateUser(userid, username, avatar);
		}

		@Override
		protected void onPostExecute(ApiReply<UserEntity> reply) {
			super.onPostExecute(reply);
			hideProgressDialog();
			if (reply == null) {
				Toast.makeText(MeActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();

			} else if (reply.getCode() == 0) {
				UserEntity member = reply.getData();
				// Stores the server's user id under "userid" in the private "user" preferences
				// file; commit writes it at once on the main thread.
				SharedPreferences sp = getApplication()
						.getSharedPreferences("user", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("userid", member.getUserid());
				editor.commit();
				// DoGetUserInfoTask (run after the daily sign-in) reads the UserId field.
				UserId = member.getUserid();
				// Same steps as a successful DoGetUserInfoTask: application state first, then
				// header, list and push registration.
				app.setUser(member);
				app.setUserid(member.getUserid());
				SetMemberData(member);
				if (currIndex == 0) {
					mAdapter.onRefresh();
				}

				Set<String> set = new HashSet<String>();
				set.add("client_android");
				Set<String> validTags = JPushInterface.filterValidTags(set);
				JPushInterface.setAliasAndTags(MeActivity.this,
						member.getUserid(), validTags);
			} else {
				Toast.makeText(MeActivity.this, reply.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
