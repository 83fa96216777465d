/*
 * Shows brand categories as swipeable tabs, with one fragment per category. onCreate sets up the
 * title and the back button, then starts DoGetBrandhuiTypeList, which fetches the categories off
 * the main thread through BrandDao while a progress dialog is shown. When the reply arrives, the
 * task fills mCategoryList and adds an extra entry at its front. Only then does it call
 * initViewPager, because the pager adapter reads mCategoryList for its count, titles and pages. If
 * the reply is null, a toast is shown and the pager is never set up.
 */
package com.telratix.app.android.vip.activityMore;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.activity.BaseFragmentActivity;
import com.telratix.app.android.vip.activity.viewpagerindicator.TabPageIndicator;
import com.telratix.app.android.vip.biz.BrandDao;
import com.telratix.app.android.vip.entity.BrandCategoryEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.fragment.BrandCategoryFragment;

import java.util.ArrayList;
import java.util.List;

public class Found_PbhActivity extends BaseFragmentActivity {
	private TextView titlewords_id;// 页面名称
	private ImageButton back_id;
	private BrandDao brandDao;

	private ViewPager pager;
	private TabPageIndicator indicator;
	/**
	 * Null until the fetch finishes. TabPageIndicatorAdapter indexes into this list, so it must be
	 * set before an adapter is created.
	 */
	private List<BrandCategoryEntity> mCategoryList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_found__pbh);

		brandDao = new BrandDao(this);

		back_id = (ImageButton) findViewById(R.id.back_id);
		titlewords_id = (TextView) findViewById(R.id.titlewords_id);

		titlewords_id.setText("发现新优惠");

		// 返回键
		back_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		// The task runs once per onCreate, so a recreated activity fetches the categories again.
		new DoGetBrandhuiTypeList().execute();
	}

	private void initViewPager() {
		FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(
				getSupportFragmentManager());
		pager.setAdapter(adapter);
		indicator.setVisibility(View.VISIBLE);
		// The indicator is bound after setAdapter so that it can build its tabs from the adapter's
		// count and page titles.
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	public class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			BrandCategoryEntity category = mCategoryList.get(position);
			// FragmentPagerAdapter calls this only for positions whose fragment the fragment
			// manager does not already hold, so each category gets one fragment built from its
			// entity.
			return new BrandCategoryFragment(category);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mCategoryList.get(position).getName();
		}

		@Override
		public int getCount() {
			return mCategoryList.size();
		}
	}

	/**
	 * 品牌会类型列表
	 * 
	 */
	public class DoGetBrandhuiTypeList extends
			AsyncTask<Void, String, ApiReply<List<BrandCategoryEntity>>> {

		@Override
		protected void onPreExecute() {
			showProgressDialog("", "正在取得数据...", null);
		}

		@Override
		protected ApiReply<List<BrandCategoryEntity>> doInBackground(
				Void... params) {
			return brandDao.doGetBrandCategoryList();
		}

		@Override
		protected void onPostExecute(ApiReply<List<BrandCategoryEntity>> reply) {
			super.onPostExecute(reply);
			hideProgressDialog();
			if (reply == null) {
				Toast.makeText(Found_PbhActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			} else {
				mCategoryList = new ArrayList<BrandCategoryEntity>();
				// A non-zero code leaves the fetched list empty, so the pager still shows the
				// front entry as its only tab. With three fetched categories, the pager shows four
				// tabs.
				if (reply.getCode() == 0) {
					mCategoryList.addAll(reply.getData());
				}

				BrandCategoryEntity all = new BrandCategoryEntity();
				all.setId("");
				all.setName("全部");
				mCategoryList.add(0, all);

				initViewPager();
			}
		}
	}

}
