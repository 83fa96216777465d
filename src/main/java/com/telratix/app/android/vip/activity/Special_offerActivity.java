/*
 * Shows a tabbed set of classes for one parent id passed in the intent extras. onCreate reads
 * "title" and "id", hides the tab indicator and starts GetTopicCLass, which loads the classes
 * through AnswerDao. When a reply arrives, the task fills two parallel lists, title and
 * iteminfolist, each starting with a "全部" entry whose id is empty. Only then does it call
 * initView, which attaches the pager adapter and shows the indicator. Each page is a
 * Special_offerFragment that receives the parent id and the class id for its position.
 */
package com.telratix.app.android.vip.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.activity.viewpagerindicator.TabPageIndicator;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.Classifytext;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Special_offerActivity extends FragmentActivity implements OnClickListener{
	
	   /**
	    * Kept parallel to iteminfolist: getPageTitle reads this list and getItem reads
	    * iteminfolist at the same position, so both must have the same length and order.
	    */
	   private List<String> title=new ArrayList<String>();
	   private ImageButton back_id;
	   TabPageIndicator indicator;
	   ViewPager pager ;
	   private List<Classifytext> iteminfolist=new ArrayList<Classifytext>();
	   private String titles_id;
	   private TextView title_id;
	   private AnswerDao answerDao;
	   private String parameters_id;
	   protected ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_special_offer);
		indicator= (TabPageIndicator)findViewById(R.id.special_indicator);
		pager= (ViewPager)findViewById(R.id.special_pager);
		// Stays hidden until the classes load, so no empty tab strip appears. A null reply leaves
		// it hidden for good.
		indicator.setVisibility(View.GONE);
		// The starting intent must carry extras holding "title" (the header text) and "id" (the
		// parent id passed to AnswerDao and to every page).
		Bundle b=this.getIntent().getExtras();
		titles_id=b.getString("title");
		parameters_id=b.getString("id");
		answerDao = new AnswerDao(this);
		new GetTopicCLass().execute("");
	}

	  private void initView(){
		  back_id=(ImageButton) this.findViewById(R.id.back_id);
		  back_id.setOnClickListener(this);
		  title_id=(TextView) this.findViewById(R.id.titlewords_id);
		  title_id.setText(titles_id);
		 // Reached only from onPostExecute, so the adapter is created after both lists are filled.
		 // The page count is title.size().
		 FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		 pager.setAdapter(adapter);
		 indicator.setVisibility(View.VISIBLE);
		 indicator.setViewPager(pager);
		 indicator.setOnPageChangeListener(new OnPageChangeListener() {
			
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

	  public class TabPageIndicatorAdapter extends FragmentPagerAdapter{

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only for positions it has no fragment for yet. For
			// example, position 0 gets classid "" from the added first entry, and position 2 gets
			// the id of the second class the server returned.
			Fragment fragment = new Special_offerFragment();
				
			Bundle bundle = new Bundle();
			bundle.putString("ntid", parameters_id);
			bundle.putString("classid", iteminfolist.get(position).getId());
		
			fragment.setArguments(bundle);
				
			
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return title.get(position);
		}

		@Override
		public int getCount() {
			return title.size();
		}
		
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.back_id:
			this.finish();
			break;
		}
	}
	public class GetTopicCLass extends
	AsyncTask<String, String, ApiReply<List<Classifytext>>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ApiReply<List<Classifytext>> doInBackground(String... params) {
			String ntid=parameters_id;
			return answerDao
					.doGetTopicClass(ntid);
		}

		@Override
		protected void onPostExecute(ApiReply<List<Classifytext>> result) {
			super.onPostExecute(result);
		
			if (result != null) {
				title.clear();
				// Example: if the server returns 3 classes, this produces 4 tabs, and tab 0 is the
				// extra "全部" entry.
				title.add("全部");
				for(int i=0;i<result.getData().size();i++){
					title.add(result.getData().get(i).getName());
				}
				iteminfolist.clear();
				Classifytext indextext=new Classifytext();
				indextext.setName("全部");
				indextext.setId("");
				iteminfolist.add(indextext);
				iteminfolist.addAll(result.getData());
				initView();
				
	   
			}
		}
	}


}
