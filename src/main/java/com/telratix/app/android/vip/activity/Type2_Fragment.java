/*
 * Shows one category's items in a grid inside a pull-to-refresh scroll view, under a horizontal
 * strip of sub-category tabs, and loads further pages on each pull. onCreateView restores the link
 * target, builds the views and starts both the first-page load and the tab load. The shared fields
 * page and max_page_index tie the loads together: DoAnswerListTask resets page to 1 and takes the
 * maximum from its reply, and GetDataTask advances page until it reaches that maximum. The
 * fragment registers itself for scroll deltas, which hide or show the main activity's bottom menu.
 */
package com.telratix.app.android.vip.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.MyMen_favouredAdapter;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.CategoryChildren;
import com.telratix.app.android.vip.entity.Navigation;
import com.telratix.app.android.vip.entity.ThemanEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.telratix.app.android.vip.utils.CommonUtil;
import com.telratix.app.android.vip.view.NoScrollGridView;
import com.telratix.app.android.vip.widget.ColumnHorizontalScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class Type2_Fragment extends Fragment implements PullToRefreshScrollView.MyScrollListener{

	private Context mContext;
	private View view;
	private NoScrollGridView gridView;
	private AnswerDao answerDao;
	
	private MyMen_favouredAdapter adapter;
	
	//滚动监听
    boolean tabisgone=false;

    /** 下拉刷新的控件 */
    private PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * Screen width in pixels, used by selectTab to center the chosen tab.
	 */
	private int mScreenWidth = 0;
	/** HorizontalListView中的LinearLayout */
	private LinearLayout mRadioGroup_content;
	/** 自定义HorizontalListView */
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	private LinearLayout column;
	/** 当前选中的分类下标 */
	private int columnSelectIndex = 0;
	
	/**
	 * Tab data in display order, with entry i backing tab i. It stays empty until GetItemList
	 * succeeds, and GetDataTask checks for that before picking a category id.
	 */
	private List<CategoryChildren> category = new ArrayList<CategoryChildren>();
	private Navigation fragmentinfo;
	
	//分页
    private int page = 1;
    /**
     * Highest page the server reports for the current category. Because it starts at 1 with page
     * also at 1, a pull before the first reply requests nothing: 1 < 1 is false, so the
     * end-of-list toast appears.
     */
    private int max_page_index = 1;
    
    /**
     * Used when the system re-creates the fragment; fragmentinfo is then rebuilt in onCreateView
     * from the saved link target.
     */
    public Type2_Fragment(){
    }

    public Type2_Fragment(Navigation fragmentinfo){
    	this.fragmentinfo = fragmentinfo;
    	// The category also goes into the arguments, which a fragment re-created by the system keeps.
    	Bundle args = new Bundle();
    	args.putString("linktarget", fragmentinfo.getLinktarget());
    	setArguments(args);
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (fragmentinfo == null) {
			fragmentinfo = new Navigation();
			fragmentinfo.setLinktarget(getArguments().getString("linktarget"));
		}
		view = inflater.inflate(R.layout.activity_men_favoured, null);
		mContext = this.getActivity();
		answerDao = new AnswerDao(this.getActivity());
		initView();
		// Both tasks need answerDao and adapter from initView, and they finish in no fixed order.
		new DoAnswerListTask().execute(fragmentinfo.getLinktarget());
		new GetItemList().execute("");
		return view;
	}

	private void initView(){
		gridView = (NoScrollGridView)view.findViewById(R.id.nrh_list);
		adapter = new MyMen_favouredAdapter(mContext, gridView);
		gridView.setAdapter(adapter);
		
		//头部刷新
		mPullRefreshScrollView = (PullToRefreshScrollView)view.findViewById(R.id.main_pull_refresh_view);
		// A pull starts GetDataTask, which loads the next page rather than reloading the first.
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				new GetDataTask().execute();
			}
		});
		// Registers this fragment so the scroll view reports its deltas to onScroll.
		mPullRefreshScrollView.setMyScrollListener(this);

		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) view.findViewById(R.id.man_mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) view.findViewById(R.id.man_mRadioGroup_content);
		column = (LinearLayout)view.findViewById(R.id.colum1);
		mScreenWidth = CommonUtil.getWindowsWidth(getActivity());
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@SuppressLint("RtlHardcoded")
	private void initTabColumn(List<CategoryChildren> list){
		// Cleared first so a repeated tab load rebuilds the strip instead of adding to it.
		mRadioGroup_content.removeAllViews();

		int count = list.size();
		mColumnHorizontalScrollView.setParam(getActivity(), mScreenWidth, mRadioGroup_content, column);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.leftMargin = 15;
		params.rightMargin = 15;
		for(int i = 0; i < count; i++){
			TextView columnTextView = new TextView(mContext);
			columnTextView.setGravity(Gravity.LEFT);
			columnTextView.setTextSize(17);
			columnTextView.setPadding(15, 14, 15, 14);
			columnTextView.setId(i);
			columnTextView.setText(list.get(i).getName());			
			columnTextView.setTextColor(mContext.getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
			// columnSelectIndex survives rebuilds and starts at 0, the leading whole-category tab.
			// The fixed color overrides the state list set above.
			if(columnSelectIndex == i){
				columnTextView.setSelected(true);
				columnTextView.setTextColor(Color.parseColor("#FF0066"));
			}
			columnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Finds the tapped tab by identity among the children, so its loop index is
					// the position passed to selectTab.
					for(int i = 0;i < mRadioGroup_content.getChildCount();i++){
						View child = mRadioGroup_content.getChildAt(i);
						if (child != v){
							child.setSelected(false);
							((TextView)child).setTextColor(Color.parseColor("#000000"));
						}
						else{
							child.setSelected(true);
							selectTab(i);
							((TextView)child).setTextColor(Color.parseColor("#FF0066"));
						}
					}
				}
			});
			mRadioGroup_content.addView(columnTextView,i ,params);
		}
	}
	
	
	
	
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int measuredWidth = checkView.getMeasuredWidth();
			int left = checkView.getLeft();
			// Centers the tab: left 400 and width 120 on a 720-pixel screen give 400 + 60 - 360 =
			// 100.
			int position = left + measuredWidth / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(position, 0);
		}
		//判断是否选中
		for (int j = 0; j <  mRadioGroup_content.getChildCount(); j++) {
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
				// Loads page 1 of the tapped tab's category. columnSelectIndex is already updated
				// above, and later pulls read it to pick the category.
				new DoAnswerListTask().execute(category.get(tab_postion).getId());
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
	}

	
	/**
	 * Loads page 1 for the given category id, resetting the shared page counter to 1 before the
	 * request.
	 */
	public class DoAnswerListTask extends
			AsyncTask<String, String, ApiReply<PaginationResponse<ThemanEntity>>> {
		
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected ApiReply<PaginationResponse<ThemanEntity>> doInBackground(
				String... params) {
			String categoryid = params[0];
			page = 1;
			return answerDao.doGetAnswerListdiscountBrandhuiTheman(categoryid, page);
			
		}

		@Override
		protected void onPostExecute(
				ApiReply<PaginationResponse<ThemanEntity>> reply) {
			super.onPostExecute(reply);
			// A missing reply shows a toast; a reply with a nonzero code is ignored.
			if (reply == null){
				Toast.makeText(mContext, "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
			}else{
				if (reply != null && reply.getCode() == 0) {
					// On success, the page limit is taken from this reply, and the items are
					// appended after any already in the adapter.
					max_page_index = reply.getData().getPagination().getMax_page_index();
					List<ThemanEntity> list = reply.getData().getList();
					adapter.appendToList(list);
				}
			}
		}
	}
	
	/**
	 * 用来下拉加载更多Task
	 * **/
	private class GetDataTask extends
			AsyncTask<Void, Void, ApiReply<PaginationResponse<ThemanEntity>>> {

		/**
		 * Requests only while page is below max_page_index, for the selected tab's category or,
		 * before the tabs exist, the fragment's own link target. With page 2 and max 3 it asks for
		 * page 3; with page 3 and max 3 it returns null without a request.
		 */
		@Override
		protected ApiReply<PaginationResponse<ThemanEntity>> doInBackground(Void... params) {
			ApiReply<PaginationResponse<ThemanEntity>> reply = null;
			if(page < max_page_index){
				page = page+1;
				String categoryid = category.isEmpty() ? fragmentinfo.getLinktarget()
						: category.get(columnSelectIndex).getId();
				reply = answerDao.doGetAnswerListdiscountBrandhuiTheman(categoryid,page);
				// A failed request gives its page back, so the next pull asks for it again.
				if(reply == null) page = page-1;
			}
			return reply;
		}

		@Override
		protected void onPostExecute(ApiReply<PaginationResponse<ThemanEntity>> result) {
			super.onPostExecute(result);
			// A null result means either that no request was made or that it failed; after the
			// rollback, page < max_page_index tells these apart. A failure at page 2 of 3 leaves
			// page at 1, so the network message shows, while page 3 of 3 shows the end-of-list
			// message. The refresh header is reset on every path.
			if(result == null){
				mPullRefreshScrollView.onRefreshComplete();
				Toast.makeText(mContext, page < max_page_index ? "网络不给力，请检查网络设置" : "没有更多商品了", Toast.LENGTH_LONG).show();
			}else{
				if(result.getCode() == 0){
					adapter.addToList(result.getData().getList());
				}
				mPullRefreshScrollView.onRefreshComplete();
			}
		}
	}
	
	private class GetItemList extends AsyncTask<String, String, ApiReply<List<CategoryChildren>>> {
		
		@Override
		protected ApiReply<List<CategoryChildren>> doInBackground(String... params) {
			// Ignores its argument and loads the children of fragmentinfo's link target.
			String categoryid = fragmentinfo.getLinktarget();
			return answerDao.doGetCategoryChildren(categoryid);
		}

		@Override
		protected void onPostExecute(ApiReply<List<CategoryChildren>> reply) {
			super.onPostExecute(reply);
			if (reply != null && reply.getCode() == 0) {
				// Rebuilds category with a leading entry whose id is the parent link target,
				// followed by the children, so tab 0 stands for the whole category.
				category.clear();
				CategoryChildren indexcategory = new CategoryChildren();
				indexcategory.setId(fragmentinfo.getLinktarget());
				indexcategory.setName("全部");
				category.add(indexcategory);
				category.addAll(reply.getData());
				initTabColumn(category);
			}
		}
	}

	//滚动
	@Override
	public void onScroll(int scrollY, int deltaY) {
        // A delta over 10 hides the bottom menu and one under -30 shows it. tabisgone lets each
        // switch fire once, so deltas of 12 then 15 start only one TabGone.
        if(deltaY>10&&!tabisgone){
        	tabisgone=true;
        	 new TabGone().execute();
        }
        if(deltaY<-30&&tabisgone){
        	tabisgone=false;
        	new TabShow().execute();
        }

	}

    /**
     * Has no background work; onPostExecute makes the menu call on the UI thread through the
     * static MainActivity reference.
     */
    private class TabGone extends AsyncTask<Void, Void, String[]> {
     	
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}
		@Override
		protected void onPostExecute(String[] result) {
        	MainActivity.static_activity.bottomMenugone();
		}
	}
    
    private class TabShow extends AsyncTask<Void, Void, String[]> {
     	
   		@Override
   		protected String[] doInBackground(Void... params) {
   			return null;
   		}
   		@Override
   		protected void onPostExecute(String[] result) {
   			MainActivity.static_activity.bottomMenuvisible();
   		}
   	}
}
