/*
 * Fetches the list of classes for the "id" extra in the background, then builds tabs: a leading
 * "全部" tab with an empty class id, followed by one tab per returned class. Each tab page is an
 * EffectiveFrament that gets the same ntid and its own classid. The pager, indicator and back
 * button are set up only after data arrives, and the indicator stays hidden until then.
 */
package com.telratix.app.android.vip.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.activity.viewpagerindicator.TabPageIndicator;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.Classifytext;
import com.telratix.app.android.vip.entity.base.ApiReply;

import java.util.ArrayList;
import java.util.List;

/**
 * 有效期    数据列表
 */
public class EffectiveActivity extends FragmentActivity implements View.OnClickListener {
	
	TabPageIndicator indicator;
	ViewPager pager;
	/**
	 * Kept index-aligned with iteminfolist: the title at position i belongs to the class at
	 * position i, and this list's size sets the tab count.
	 */
	private List<String> title = new ArrayList<String>();
	private List<Classifytext> iteminfolist =new ArrayList<Classifytext>();
	private String titles_id;//标题ID
	private ImageButton back_id;//返回ID
	private String parameters_id;
	private TextView title_id;
	private AnswerDao answerDao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_effective);
		pager = (ViewPager) findViewById(R.id.eff_pager);
		indicator = (TabPageIndicator) findViewById(R.id.eff_indicator);
		// Hidden until initView runs with the fetched tabs.
		indicator.setVisibility(View.GONE);
		Bundle b = getIntent().getExtras();
		titles_id = b.getString("title");//标题
		parameters_id = b.getString("id");//ID编号
		answerDao = new AnswerDao(this);
		// The execute argument is not read. doInBackground uses parameters_id, which must be set
		// before this call.
		new GetTopicCLass().execute("");
	}
	
	/**
	 * Called only from onPostExecute, once both lists are filled, so the adapter sees the final
	 * tab count.
	 */
	private void initView() {
		back_id = (ImageButton)findViewById(R.id.back_id);
		back_id.setOnClickListener(this);
		title_id = (TextView)findViewById(R.id.titlewords_id);
		title_id.setText(titles_id);
		TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		indicator.setVisibility(View.VISIBLE);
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
		public CharSequence getPageTitle(int position) {
			return title.get(position);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = new EffectiveFrament();
			Bundle bundle = new Bundle();
			bundle.putString("ntid", parameters_id);
			// Relies on iteminfolist lining up with title. Position 0 is the "全部" entry, so its
			// page gets an empty classid.
			bundle.putString("classid", iteminfolist.get(position).getId());
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return title.size();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_id:
			EffectiveActivity.this.finish();
			break;
		}
	}
		
	// 联网获取数据
	public class GetTopicCLass extends AsyncTask<String, String, ApiReply<List<Classifytext>>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ApiReply<List<Classifytext>> doInBackground(String... params) {
			String ntid = parameters_id;
			// Runs off the main thread, and its result is handed to onPostExecute on the main
			// thread.
			return answerDao.doGetTopicClass(ntid);
		}

		@Override
		protected void onPostExecute(ApiReply<List<Classifytext>> result) {
			super.onPostExecute(result);
			// With no reply or no data, no tabs are built and the indicator stays hidden.
			if (result == null || result.getData() == null) {
				return;
			}
			// Both lists are cleared before refilling so a repeated fetch does not duplicate tabs.
			title.clear();
			title.add("全部");
			for (int i = 0; i < result.getData().size(); i++) {
				title.add(result.getData().get(i).getName());
			}
			iteminfolist.clear();
			Classifytext indextext = new Classifytext();
			indextext.setName("全部");
			// Empty id marks the all-classes tab and is passed on as classid.
			indextext.setId("");
			iteminfolist.add(indextext);
			iteminfolist.addAll(result.getData());
			initView();
		}
	}
	
}
