/*
 * Shows a detail page built from intent extras (name, description texts, type flag, image URL) and
 * embeds two other activities, ProductActivity and SellersActivity, as the two pages of a
 * ViewPager. Both embedded activities are started through a LocalActivityManager with the same
 * "id" extra, and their window decor views become the pages. The radio-button tabs switch pages,
 * and each page change slides a cursor image by half the screen width and recolours the tabs. The
 * host forwards resume, pause and destroy to the manager so the embedded activities follow its
 * lifecycle.
 */
package com.telratix.app.android.vip.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.activity.detailsactivity.ProductActivity;
import com.telratix.app.android.vip.activity.detailsactivity.SellersActivity;
import com.telratix.app.android.vip.adapter.MyViewPagerAdapter;
import com.telratix.app.android.vip.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页界面
 */
public class DpxqActivity extends BaseActivity implements View.OnClickListener {

	private DisplayImageOptions options;
	private TextView titlewords_id,text_fa_id,text_fu_id,text_miao_id,text_log_id;//详情页ID
	private ImageButton back_id;//返回ID
	private ImageView imgview_log,text_logs,text_logs_id;//LOG图片
	private String type_id,image_id,name_id,miao_id,fu_id,fa_id;
	private String Parameters_id;
	LocalActivityManager manager = null;
	private ViewPager mPager;//页卡内容
	private List<View> listViews; // Tab页面列表
	private ImageView cursor;// 动画图片
	private RadioButton t1,t2;
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	/**
	 * Horizontal distance the cursor moves per page, set to half the screen width in InitWidth.
	 */
	private int position_one;// 每个页卡的偏移量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The manager must receive dispatchCreate before getView starts any embedded activity
		// through it.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		setContentView(R.layout.activity_dpxq);
		back_id = (ImageButton)findViewById(R.id.back_id);
		back_id.setOnClickListener(this);
		// The intent must carry extras, and "image_type" must be present, because initview calls
		// equals on it.
		Bundle b = getIntent().getExtras();
		type_id = b.getString("image_type");//类型
		image_id = b.getString("image");//图片
		name_id = b.getString("name");//名称
		miao_id = b.getString("miao");//描述
		fu_id = b.getString("fu");
		fa_id = b.getString("fa");
		Parameters_id = b.getString("id");//ID
		initview();
		initviewpager();
		// cursor is assigned only here, after the pager is set up. The page-change listener reads
		// it together with position_one.
		InitWidth();
	}
	
	private void InitWidth() {
		cursor = (ImageView) findViewById(R.id.iv_bottom_line);
		bmpW = cursor.getLayoutParams().width;// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Two pages share the width, so on a 1080-pixel-wide screen each page step is 540 pixels.
		position_one = (int) (screenW / 2.0);
	}
	
	/**
	 * 初始化ViewPage
	 */
	private void initviewpager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		// Both embedded pages receive the same "id" value taken from this screen's extras.
		Intent intent1 = new Intent(DpxqActivity.this,ProductActivity.class).putExtra("id", Parameters_id);
		listViews.add(getView("ProductActivity", intent1));
		Intent intent2 = new Intent(DpxqActivity.this,SellersActivity.class).putExtra("id", Parameters_id);
		listViews.add(getView("SellersActivity", intent2));
		mPager.setAdapter(new MyViewPagerAdapter(listViews));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(0);
		
		
		// 使用DisplayImageOptions.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_load_default) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.bg_load_default)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.bg_load_default) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build();// 构建完成
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
	}
	
	/**
	 * 把Activity添加到页卡容器中
	 */
	private View getView(String id, Intent intent) {
		// The id string names the embedded activity inside the manager, and its window's decor
		// view is what the pager displays.
		return manager.startActivity(id, intent).getDecorView();
	}
	
	/**
	 * 初始化控件内容
	 */
	private void initview(){
		titlewords_id = (TextView)findViewById(R.id.titlewords_id);
		titlewords_id.setText(name_id);
		imgview_log = (ImageView)findViewById(R.id.imgview_log);
		text_log_id = (TextView)findViewById(R.id.text_log_id);
		text_log_id.setText(name_id);
		text_miao_id = (TextView)findViewById(R.id.text_miao_id);
		text_miao_id.setText(miao_id);
		text_fu_id = (TextView)findViewById(R.id.text_fu_id);
		text_fu_id.setText(fu_id);
		text_fa_id = (TextView)findViewById(R.id.text_fa_id);
		text_fa_id.setText(fa_id);
		text_logs_id = (ImageView)findViewById(R.id.text_logs_id);
		text_logs = (ImageView)findViewById(R.id.text_logs);
		// Exactly "1" shows text_logs. Any other value shows text_logs_id, and the other image
		// keeps its layout visibility.
		if(type_id.equals("1")){
			text_logs.setVisibility(View.VISIBLE);
		}else{
			text_logs_id.setVisibility(View.VISIBLE);
		}
		// A blank image URL leaves imgview_log with whatever the layout gives it.
		if (StringUtil.isBlank(image_id)) {
		} else {
			imageLoader.displayImage(image_id,imgview_log,options);
		}
		t1 = (RadioButton) findViewById(R.id.tv_tab_activity);
		t2 = (RadioButton) findViewById(R.id.tv_tab_groups);
		// Starts checked so the tabs match the first page selected in initviewpager.
		t1.setChecked(true);
		t1.setOnClickListener(new MyOnClickListener(0));
		t2.setOnClickListener(new MyOnClickListener(1));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_id:
			DpxqActivity.this.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume, pause and destroy are passed to the embedded activities so they run with the
		// host. On pause and destroy, isFinishing tells the manager whether they are ending for
		// good.
		manager.dispatchResume();
	}

	@Override
	protected void onPause() {
		manager.dispatchPause(isFinishing());
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}
	
	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Page that this tab switches the pager to: 0 for the product tab, 1 for the sellers tab.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			// Slides from the old page's offset to the new one. With an offset of 540, going from
			// page 0 to page 1 moves from 0 to 540. currIndex is updated only after it has been
			// used as the start point.
			animation = new TranslateAnimation(position_one * currIndex,
					position_one * position, 0, 0);
			currIndex = position;
			// Keeping the end position is what lets the next animation start from currIndex times
			// the offset.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
			// Only pages 0 and 1 exist. The selected tab gets the reds colour and the other gets
			// lightwhite.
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

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}
	
}
