/*
 * Shows one category's items in a staggered grid, under a horizontal strip of tabs for its
 * sub-categories. onCreateView takes the category's link target from the constructor or, after
 * re-creation, from the arguments. It builds the views, then starts two independent tasks: one
 * appends the category's first page of items to the adapter, and the other fetches the
 * sub-categories and builds a tab for each, plus a leading tab for the category itself. Tapping a
 * tab centers it in the strip and loads that tab's first page. onScroll hides or shows the main
 * activity's bottom menu according to the scroll delta.
 */
package com.telratix.app.android.vip.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.Women_ShoesAdapter;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.CategoryChildren;
import com.telratix.app.android.vip.entity.Navigation;
import com.telratix.app.android.vip.entity.ThemanEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.telratix.app.android.vip.utils.CommonUtil;
import com.telratix.app.android.vip.widget.ColumnHorizontalScrollView;
import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class Type1_Fragment extends Fragment implements PullToRefreshScrollView.MyScrollListener{

	private Context mContext;
	private View view;
	private StaggeredGridView gridView;
	private AnswerDao answerDao;
	
	private Women_ShoesAdapter adapter;
	
	//滚动监听
    boolean tabisgone=false;

	/** 屏幕宽度 */
	private int mScreenWidth = 0;
	
	/** HorizontalListView中的LinearLayout */
	private LinearLayout mRadioGroup_content;
	/** 自定义HorizontalListView */
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	private LinearLayout column;
	
	/** 当前选中的分类下标 */
	private int columnSelectIndex = 0;
	
	/**
	 * Tab data in display order: entry i backs the tab view whose child index and id are i, which
	 * lets selectTab look up the id to load by position. It stays empty until GetItemList
	 * succeeds.
	 */
	private List<CategoryChildren> category = new ArrayList<CategoryChildren>();
	
	/**
	 * Only its link target is read; it serves as the category id for the first item load, the
	 * sub-category load and the leading tab.
	 */
	private Navigation fragmentinfo;
	
	/**
	 * The system calls this public no-argument form when it re-creates the fragment; fragmentinfo
	 * is then null, and onCreateView rebuilds it holding only the saved link target.
	 */
	public Type1_Fragment(){
	}

	public Type1_Fragment(Navigation fragmentinfo){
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
		view = inflater.inflate(R.layout.activity_women_shoes, null);
		mContext = this.getActivity();
		answerDao = new AnswerDao(this.getActivity());
		initView();
		// Both tasks must start after initView because they use answerDao and adapter. They finish
		// in no fixed order, and GetItemList ignores its argument and reads fragmentinfo itself.
		new DoAnswerListTask().execute(fragmentinfo.getLinktarget());
		new GetItemList().execute("");
		return view;
	}

	@SuppressLint("NewApi")
	private void initView(){
		gridView = (StaggeredGridView)view.findViewById(R.id.nxh_list);
		adapter = new Women_ShoesAdapter(mContext, gridView);
		gridView.setAdapter(adapter);

		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) view.findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) view.findViewById(R.id.mRadioGroup_content);
		column = (LinearLayout)view.findViewById(R.id.colum1);
		// Kept for selectTab, which centers the chosen tab against half of this width.
		mScreenWidth = CommonUtil.getWindowsWidth(getActivity());
	}
	
	@SuppressLint("RtlHardcoded")
	private void initTabColumn(List<CategoryChildren> list){
		// Clearing first lets a repeated load rebuild the strip instead of adding duplicate tabs.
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
			// columnSelectIndex survives a rebuild, so the chosen tab is highlighted again. At
			// start it is 0, the leading whole-category tab. The fixed color replaces the color
			// state list set just above.
			if(columnSelectIndex == i){
				columnTextView.setSelected(true);
				columnTextView.setTextColor(Color.parseColor("#FF0066"));
			}
			columnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Walks every tab and finds the tapped one by identity, so its loop index is
					// the position handed to selectTab; the other tabs are deselected and given a
					// fixed color.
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
	
	
	
	
	/**
	 * Records the new index, scrolls the strip toward the tab, marks only that tab selected and
	 * starts a first-page load for its category.
	 */
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int measuredWidth = checkView.getMeasuredWidth();
			int left = checkView.getLeft();
			// Scroll x that puts the tab's center at the screen's center: with left 400, width 120
			// and a 720-pixel screen it is 400 + 60 - 360 = 100.
			int position = left + measuredWidth / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(position, 0);
		}
		//判断是否选中
		for (int j = 0; j <  mRadioGroup_content.getChildCount(); j++) {
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
				// The tab index doubles as the index into category, since the tabs were built from
				// that same list in the same order.
				new DoAnswerListTask().execute(category.get(tab_postion).getId());
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
	}

	
	/**
	 * Fetches page 1 for the id passed to execute. Back on the UI thread, it appends the items
	 * after those already in the adapter, and only for a reply with code 0; a null reply or
	 * another code leaves the grid unchanged.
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
			return answerDao.doGetAnswerListdiscountBrandhuiTheman(categoryid, 1);
		}

		@Override
		protected void onPostExecute(
				ApiReply<PaginationResponse<ThemanEntity>> reply) {
			super.onPostExecute(reply);
			if (reply != null) {
				if (reply != null && reply.getCode() == 0) {
					List<ThemanEntity> list = reply.getData().getList();
					adapter.appendToList(list);
				}

			}
		}
	}
	
	/**
	 * Waits one second in the background and returns null; onPostExecute does nothing with that
	 * result.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			// Simulates a background job.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Loads the children of fragmentinfo's link target, logging each name at verbose level while
	 * still in the background.
	 */
	private class GetItemList extends AsyncTask<String, String, ApiReply<List<CategoryChildren>>> {
		
		@Override
		protected ApiReply<List<CategoryChildren>> doInBackground(String... params) {
			String categoryid = fragmentinfo.getLinktarget();
			ApiReply<List<CategoryChildren>> reply = answerDao.doGetCategoryChildren(categoryid);
			if (reply != null && reply.getData() != null) {
				for(int i=0;i<reply.getData().size();i++){
					Log.v("type1", reply.getData().get(i).getName());
				}
			}
			return reply;
		}

		@Override
		protected void onPostExecute(ApiReply<List<CategoryChildren>> reply) {
			super.onPostExecute(reply);
			if (reply != null && reply.getCode() == 0) {
				// Rebuilds category from scratch: first an entry whose id is the parent's own link
				// target, then the children in reply order, so tab 0 loads the whole category.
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
        // A deltaY above 10 hides the menu and one below -30 shows it; values in between change
        // nothing. tabisgone makes each switch fire once, so deltas of 12 then 15 start a single
        // TabGone.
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
     * Has no background work; the menu call runs in onPostExecute on the UI thread, through the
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
