/*
 * Shows the user's treasure balance and two tabbed JifenbaoListFragment lists, created with the
 * arguments "1" and "2", in a ViewPager with a sliding underline cursor. The balance first comes
 * from the user cached in LocalApplication. The receive button opens Receive_pointsActivity with
 * request code 12, and a RESULT_OK return runs DoGetUserInfoTask. That task reloads the user
 * through UserDao, stores it back in the application, and rewrites the balance. Tab clicks set the
 * pager page, and the page-change listener slides the cursor and recolours the tabs. The slide
 * uses position_one, which InitWidth computes from the screen width.
 */
package com.telratix.app.android.vip.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.LocalApplication;
import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.biz.UserDao;
import com.telratix.app.android.vip.entity.UserEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.fragment.JifenbaoListFragment;

/**
 * 集分宝
 */
public class JifenbaoActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private ImageButton back_id;// 返回按钮
	private TextView titlewords_id;// 标题
	private ImageView btn_receive_jifenbao;//领取集分宝按钮

	private ImageView cursor;
	private int bmpW;// 初始化图片的宽度
	private int offset = 0;// 一个偏移量
	private int currIndex = 0;// 当前页面的编号
	private int position_one;
	private int position_two;

	private LocalApplication app;
	private UserDao userDao;
	private String UserId;
	private TextView balance_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_treasure);
		app = (LocalApplication) getApplication();
		userDao = new UserDao(JifenbaoActivity.this);
		initview();
		initviewpager();
		InitWidth();
	}

	/**
	 * 初始化动画
	 */
	private void InitWidth() {
		cursor = (ImageView) findViewById(R.id.iv_bottom_line);
		bmpW = cursor.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度

		offset = (int) ((screenW / 2.0 - bmpW) / 2);

		// Half the screen width is the distance the cursor travels per tab. For example, on a
		// 1080-pixel-wide screen position_one is 540.
		position_one = (int) (screenW / 2.0);// 移动设置
		position_two = position_one * 2;
	}

	private MyPagerAdapter mPagerAdapter;
	private ViewPager mPager;

	private void initviewpager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(0);
	}

	private RadioButton t1, t2;

	private void initview() {
		titlewords_id = (TextView) this.findViewById(R.id.titlewords_id);
		titlewords_id.setText("集分宝");

		back_id = (ImageButton) this.findViewById(R.id.back_id);
		back_id.setOnClickListener(this);

		btn_receive_jifenbao = (ImageView) findViewById(R.id.btn_receive_jifenbao);
		btn_receive_jifenbao.setOnClickListener(this);
		
		t1 = (RadioButton) this.findViewById(R.id.tv_tab_activity);
		t2 = (RadioButton) this.findViewById(R.id.tv_tab_groups);
		// The first tab starts checked to match page 0, which initviewpager selects.
		t1.setChecked(true);

		t1.setOnClickListener(new MyOnClickListener(0));
		t2.setOnClickListener(new MyOnClickListener(1));

		balance_text = (TextView) this.findViewById(R.id.balance_text);

		// If no user is cached, UserId stays null and balance_text keeps its layout text.
		if (app.getUser_2() != null) {
			UserId = app.getUser_2().getUserid();
			balance_text.setText(app.getUser_2().getTreasurenum() + "");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_id:
			this.finish();
			break;
		case R.id.btn_receive_jifenbao:
			Intent intent=new Intent(JifenbaoActivity.this, Receive_pointsActivity.class);
			// Request code 12 is the value that onActivityResult checks before refreshing the user
			// data.
			startActivityForResult(intent, 12);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with any other request code, or a cancelled result, leave the balance unchanged.
		if (requestCode == 12 && resultCode == RESULT_OK) {
			new DoGetUserInfoTask().execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 更新用户数据 */
	public class DoGetUserInfoTask extends
			AsyncTask<String, String, ApiReply<UserEntity>> {

		@Override
		protected void onPreExecute() {
			// The dialog is hidden at the start of onPostExecute, so it closes on the null,
			// success and error paths alike.
			showProgressDialog("", "正在刷新用户数据...", null);
		}

		@Override
		protected ApiReply<UserEntity> doInBackground(String... params) {
			String userid = app.getUserid();
			return userDao.doGetUserInfo(userid);
		}

		@Override
		protected void onPostExecute(ApiReply<UserEntity> reply) {
			super.onPostExecute(reply);
			hideProgressDialog();
			if (reply == null) {
				Toast.makeText(JifenbaoActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (reply.getCode() == 0) {
				UserEntity member = reply.getData();
				// The fresh user is stored in the application before the balance is read back
				// through getUser_2, so the label shows the reloaded value.
				app.setUser(member);
				app.setUserid(member.getUserid());
				UserId = app.getUser_2().getUserid();
				balance_text.setText(app.getUser_2().getTreasurenum() + "");
				} else {
				Toast.makeText(JifenbaoActivity.this, reply.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/* 点击标签切换页面 */
	public class MyOnClickListener implements View.OnClickListener {

		private int index = 0;

		public MyOnClickListener(int position) {
			index = position;
		}

		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	public class MyPagerAdapter extends FragmentStatePagerAdapter {
		private JifenbaoListFragment fragment1;
		private JifenbaoListFragment fragment2;

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
			// Both fragments are built once per adapter, and getItem hands back these same
			// instances instead of creating new ones.
			fragment1 = new JifenbaoListFragment("1");
			fragment2 = new JifenbaoListFragment("2");
		}

		@Override
		public Fragment getItem(int position) {
			// Any position other than 0 yields the second fragment. getCount limits the pager to
			// positions 0 and 1.
			if(position==0)
			{
				return fragment1;
			}else{
				return fragment2;
			}
		}

		@Override
		public int getCount() {
			return 2;
		}
	}

	// 页卡切换监听
	/**
	 * ViewPager
	 * 
	 * */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageSelected(int position) {
			// The animation runs from the old tab's offset to the new one before currIndex is
			// overwritten. On a 1080-pixel screen, going from page 0 to page 1 animates the cursor
			// from 0 to 540 pixels, and setFillAfter keeps it there afterwards.
			Animation animation = new TranslateAnimation(position_one
					* currIndex, position_one * position, 0, 0);
			currIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
			// The selected tab is coloured with R.color.reds and the other with
			// R.color.lightwhite.
			switch (position) {
			case 0:
				t1.setTextColor(getResources().getColor(R.color.reds));
				t2.setTextColor(getResources().getColor(R.color.lightwhite));
				break;
			case 1:
				t1.setTextColor(getResources().getColor(R.color.lightwhite));
				t2.setTextColor(getResources().getColor(R.color.reds));
				break;

			}

		}

		/**
		 * These two callbacks are required by ViewPager.OnPageChangeListener and deliberately do
		 * nothing.
		 */
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		public void onPageScrollStateChanged(int state) {

		}

	}

}
