/*
 * Builds a screen with three parts: an auto-scrolling banner of posters, a horizontal row of
 * category tabs, and a multi-column product list that loads page by page. onCreateView wires the
 * views and starts background requests through AnswerDao, one for the banner posters and one for
 * the categories. It also starts a task that shows the activity's bottom menu once it reaches the
 * main thread. The fragment registers itself as the list adapter's listener, and that listener's
 * LoadData hook starts a GetItemData task for each page. Choosing a tab stores that category's id
 * in selectclassId and refreshes the adapter, so later page requests use that id.
 */
package com.telratix.app.android.vip.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.LocalApplication;
import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.activity.EffectiveSetActivity;
import com.telratix.app.android.vip.activity.MainActivity;
import com.telratix.app.android.vip.adapter.SquareItemListAdapter;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.Classifytext;
import com.telratix.app.android.vip.entity.DetailsEntity;
import com.telratix.app.android.vip.entity.PostersEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.telratix.app.android.vip.model.ItemDataObject;
import com.telratix.app.android.vip.model.ItemDataObjectType;
import com.telratix.app.android.vip.utils.CommonUtil;
import com.telratix.app.android.vip.view.SquareView;
import com.telratix.app.android.vip.widget.ColumnHorizontalScrollView;
import com.telratix.app.android.vip.widget.ObjectAnimatorFactory;
import com.telratix.app.android.vip.widget.ScrollAnimator;
import com.telratix.app.android.vip.widget.autoscrollpager.AutoScrollViewPager;
import com.telratix.app.android.vip.widget.autoscrollpager.ImagePagerAdapter;
import com.telratix.app.android.vip.widget.pagerindicator.CirclePageIndicator;
import com.telratix.app.android.vip.widget.pagerindicator.PageIndicator;
import com.telratix.app.android.vip.widget.pinterest.MultiColumnPullToRefreshListView;
import com.telratix.app.android.vip.widget.pinterest.PinterestAdapterView;
import com.telratix.app.android.vip.widget.pinterest.PinterestListView;

import java.util.ArrayList;
import java.util.List;

public class SquareFragment extends Fragment implements SquareItemListAdapter.ISquareItemListListener{
	public String TAG = SquareFragment.class.getName();
	public SquareView indexDefaultFragemtView=null;
	public SquareItemListAdapter indexItemListAdapter=null;
	private Context context;
    private View view;
	private List<ItemDataObject> bannersItemData;
	private int mScreenWidth = 0;
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	private LinearLayout mRadioGroup_content;
	private LinearLayout column;
	private int columnSelectIndex = 0;
	private String selectclassId="";
	private List<Classifytext> listdata = new ArrayList<Classifytext>();
	private AnswerDao answerDao;
	/** App Lifecycle **/
	public static SquareFragment newInstance() {
		SquareFragment newFragment = new SquareFragment();
		Bundle bundle = new Bundle();
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = getActivity().getApplicationContext();
		answerDao = new AnswerDao(getActivity());
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.app_fragment_square_layout, container, false);

		indexDefaultFragemtView = (SquareView)view.findViewById(R.id.items);
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView)view.findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout)view.findViewById(R.id.mRadioGroup_content);
		column = (LinearLayout) view.findViewById(R.id.colum1);
		mScreenWidth = CommonUtil.getWindowsWidth(getActivity());
		//加载banner
		initBanner();
		//加载列表数据
		initItemListView();
		// The tabs appear only when this reply arrives, which is after this method has returned.
		new GetAnswerListpostersclassifytext().execute("");
        //显示bottom菜单
        new TabShow().execute();
		return view;
	}
	/**
	 * Rebuilds the tab row from the list. Each entry becomes a TextView whose id and child index
	 * equal its list index, which is how selectTab maps a tab back to listdata. The tab at
	 * columnSelectIndex is drawn selected in the highlight color, so a rebuild keeps the current
	 * choice. All tabs share one LayoutParams with 15-pixel side margins.
	 */
	private void initTabColumn(List<Classifytext> list) {
		mRadioGroup_content.removeAllViews();
		int count = list.size();
		mColumnHorizontalScrollView.setParam(getActivity(), mScreenWidth, mRadioGroup_content, column);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.leftMargin = 15;
		params.rightMargin = 15;

		for (int i = 0; i < count; i++) {	
			TextView columnTextView = new TextView(getActivity());
			columnTextView.setGravity(Gravity.LEFT);
			columnTextView.setTextSize(17);
			columnTextView.setPadding(15, 14, 15, 14);
			columnTextView.setId(i);
			columnTextView.setText(list.get(i).getName());
			columnTextView.setTextColor(getResources().getColorStateList(R.drawable.top_category_scroll_text_color_day));
			if(columnSelectIndex == i){
				columnTextView.setSelected(true);
				columnTextView.setTextColor(Color.parseColor("#FF0066"));
			}
			columnTextView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// On click, every tab is reset to unselected black except the clicked one. Its
					// index is passed to selectTab and it is drawn in the highlight color.
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View child = mRadioGroup_content.getChildAt(i);
						if (child != v)
							{child.setSelected(false);
							((TextView) child).setTextColor(Color.parseColor("#000000"));
							}
						else{
							child.setSelected(true);
							selectTab(i);
							((TextView) child)
									.setTextColor(Color.parseColor("#FF0066"));
						}
					}
				}
			});
			mRadioGroup_content.addView(columnTextView, i ,params);
		}
	}
	/**
	 * Scrolls the row so the chosen tab is centered, then marks it selected. The target is the
	 * tab's left edge plus half its width minus half the screen. A tab at left 900 with width 120
	 * on a 1080-wide screen gives 900 + 60 - 540 = 420, which puts its center mid-screen, while a
	 * tab near the start gives a negative target. tab_postion must be a valid index into both the
	 * tab row and listdata.
	 */
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount();  i++) {
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int measuredWidth = checkView.getMeasuredWidth();
			int left = checkView.getLeft();
			int position = left + measuredWidth / 2 - mScreenWidth / 2; 
			mColumnHorizontalScrollView.smoothScrollTo(position, 0);
		}
		//判断是否选中
		for (int j = 0; j <  mRadioGroup_content.getChildCount(); j++) {
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			// Only the chosen index updates selectclassId and refreshes the adapter, so each
			// selection triggers one refresh and the following page requests use the new category.
			if (j == tab_postion) {
				ischeck = true;
				selectclassId=listdata.get(tab_postion).getId();
				indexItemListAdapter.onRefresh();
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}

	}
	public void initBanner()
	{
		this.getBanners();
	}
	/**
	 * Creates the list adapter, registers this fragment as its listener and starts the first
	 * refresh. It then attaches click handling, the more section and the scroll animation, which
	 * all need the adapter and list set up first.
	 */
	public void initItemListView()
	{
		indexItemListAdapter = new SquareItemListAdapter(context, 3, indexDefaultFragemtView);
		indexItemListAdapter.setmSquareItemListListener(this);
		indexItemListAdapter.onRefresh();
		itemOnClick();
		initBackground();
		initializeScrollAnimator(indexDefaultFragemtView);

	}


	// { SCROLLING_ANIMATOR_CODE
	public void initializeScrollAnimator(MultiColumnPullToRefreshListView listView){
		// The bottom menu comes from the application object, and any exception while attaching the
		// animator is swallowed, so the list still works without the animation.
		try {
			RadioGroup buttonMenu = LocalApplication.getInstance().getButtonMenu();
			ScrollAnimator scrollAnimator = new ScrollAnimator(buttonMenu, new ObjectAnimatorFactory());
			scrollAnimator.configureListView(listView);
			scrollAnimator.setDurationInMillis(300);
		}catch (Exception e){return;}
	}
	// } SCROLLING_ANIMATOR_CODE	

    /*调用API，绑定首页接口接口*/
	protected void getBanners() {
		new DoTopImageListTask().execute("");
	}

	private void itemOnClick() {
		indexDefaultFragemtView
				.setOnItemClickListener(new PinterestAdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(PinterestAdapterView<?> parent,
							View view, int position, long id) {
						PinterestListView gv = (PinterestListView) parent;
						ItemDataObject itemDataObject = (ItemDataObject) gv.getItemAtPosition(position);

						// Only entries typed ITEM open the detail screen, and their data must be a
						// DetailsEntity. The name goes in the extra Name_id and the id in the
						// extra Hello.
						if (itemDataObject.getType() == ItemDataObjectType.ITEM) 
						{

							DetailsEntity d = (DetailsEntity) itemDataObject.getData();
							Intent intent=new Intent(getActivity(), EffectiveSetActivity.class);
							Bundle bund = new Bundle();
							bund.putString("Name_id", d.getName());
							bund.putString("Hello", d.getId());
							intent.putExtras(bund);        
							getActivity().startActivity(intent);
						}
					}
				});
		AutoScrollViewPager autoScrollViewPager = (AutoScrollViewPager) indexDefaultFragemtView.getBannerView().findViewById(R.id.auto_scroll_view_pager);

		autoScrollViewPager
				.setOnSingleTouchListener(new AutoScrollViewPager.OnSingleTouchListener() {
					@Override
					public void onSingleTouch() {
						int currentItemIndex = autoScrollViewPager.getCurrentItem();
						// bannersItemData stays null until a banner reply succeeds, and the index
						// is range-checked, so touches before then or outside the list do nothing.
						if (bannersItemData != null &&
								currentItemIndex >= 0 &&
								currentItemIndex < bannersItemData.size()) {
							ItemDataObject itemDataObject = bannersItemData.get(currentItemIndex);
						}
					}
				});
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;	
	}

	private void initBackground() {
		// Checked once during setup: the more section is shown only if the adapter already holds
		// items at that point.
		if (indexItemListAdapter.getCount() > 0) {
			LinearLayout view_more_content = (LinearLayout) indexDefaultFragemtView.findViewById(R.id.view_more_content);
			view_more_content.setVisibility(View.VISIBLE);

		}
	}

	/***
	 * 首页异步加载图片
	 */
	public class DoTopImageListTask extends AsyncTask<String, String, ApiReply<List<PostersEntity>>>
	{
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ApiReply<List<PostersEntity>> doInBackground(String...params) 
		{
			String type="1";
			return answerDao.doGetAnswerListposters(type);
		}

		@Override
		protected void onPostExecute(ApiReply<List<PostersEntity>> reply) 
		{
			super.onPostExecute(reply);
			// Only a reply with code 0 builds banner data. A null or failed reply leaves
			// bannersItemData null and the banner untouched, and each poster is wrapped in an
			// ItemDataObject.
			if(reply != null && reply.getCode() == 0)
			{
				List<PostersEntity> list = reply.getData();
				List<ItemDataObject> datas = new ArrayList<ItemDataObject>();
				for(PostersEntity d : list)
				{
					ItemDataObject o = new ItemDataObject();
					o.setData(d);
					datas.add(o);
				}
				renderBannersView(datas);
			}
		}
	}

	/***
	 * 首页异步加载图片 的分类标题
	 */
	public class GetAnswerListpostersclassifytext extends AsyncTask<String, String, ApiReply<List<Classifytext>>>
	{
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ApiReply<List<Classifytext>> doInBackground(String...params)
		{
			String type="1";
			return answerDao.doGetAnswerListpostersclassifytext(type);

		}

		@Override
		protected void onPostExecute( ApiReply<List<Classifytext>> reply)
		{
			super.onPostExecute(reply);
			// Nothing is built once the fragment has left its activity.
			if(reply != null && reply.getCode() == 0 && getActivity() != null)
			{
				// The list is rebuilt in place with a leading entry whose id is empty. Tab 0
				// therefore matches the initial empty selectclassId and the initial
				// columnSelectIndex of 0, and server categories start at index 1.
				listdata.clear();
				Classifytext indexclass = new Classifytext();
				indexclass.setName("首页");
				indexclass.setId("");
				listdata.add(indexclass);
				listdata.addAll(reply.getData());
				initTabColumn(listdata);
				Log.v("square",listdata.size()+"");
			}
		}
	}



	public void renderBannersView(List<ItemDataObject> itemDataObjectList) {
		// Kept so the banner touch handler can map the pager's current index back to its item.
		bannersItemData = itemDataObjectList;
		LinearLayout bannerView = indexDefaultFragemtView.getBannerView();
		bannerView.setVisibility(View.VISIBLE);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		bannerView.setLayoutParams(layoutParams);

		AutoScrollViewPager autoScrollViewPager = (AutoScrollViewPager) bannerView.findViewById(R.id.auto_scroll_view_pager);
		PageIndicator pageIndicator = (CirclePageIndicator) bannerView.findViewById(R.id.auto_scroll_view_pager_indicator);
		// The pager advances every 3000 ms once auto scroll starts, and the indicator is bound to
		// the same pager.
		autoScrollViewPager.setAdapter(new ImagePagerAdapter(context, itemDataObjectList));
		autoScrollViewPager.setInterval(3000);
		autoScrollViewPager.startAutoScroll();
		pageIndicator.setViewPager(autoScrollViewPager);
	}
	protected void toast(String message) {
	}

	/*
	 * 获取商品内容
	 */
	@Override
	public void LoadData(int page) {
		new GetItemData(page).execute("");
	}
	/**
	 * Loads one product page for the category in selectclassId. The id is read on the worker
	 * thread when the task runs, so a tab change made before that point applies to this request.
	 */
	private class GetItemData extends AsyncTask<String, String, ApiReply<PaginationResponse<DetailsEntity>>> {

		private  int page;
		public GetItemData(int p){
			page=p;
		}
		@Override
		protected ApiReply<PaginationResponse<DetailsEntity>> doInBackground(String... params) {

			return answerDao.get_puroduct_list(selectclassId,"",1,page,"");
		}
		@Override
		protected void onPostExecute(final ApiReply<PaginationResponse<DetailsEntity>> result) {
			super.onPostExecute(result);

			// onLoad runs before the result is checked, so the adapter's loading state ends on
			// every path. A null reply gives a long network toast, a reply with code 0 appends its
			// page, and other codes show nothing.
			indexItemListAdapter.onLoad();
			if (result == null) {
				Toast.makeText(context, "网络不给力，请检查网络设置",
						Toast.LENGTH_LONG).show();
				return;
			}
			if(result.getCode()==0)
			{
				indexItemListAdapter.appendData(result.getData());
			}

		}
	}

    /**
     * Does no background work. Its only effect is that bottomMenuvisible runs on the main thread
     * after onCreateView has returned, through the activity's static reference.
     */
    private  class  TabShow extends AsyncTask<Void,Void,String[]>
    {

        @Override
        protected String[]  doInBackground(Void... params) {
            return null;
        }
        @Override
        protected void onPostExecute(String[]  result) {
            MainActivity.static_activity.bottomMenuvisible();
        }
    }
}
