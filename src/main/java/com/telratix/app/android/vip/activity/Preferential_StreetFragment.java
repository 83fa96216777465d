/*
 * Discount grid inside a pull-to-refresh scroll view, which also hides and shows MainActivity's
 * bottom menu as the user scrolls. onCreateView binds MyYhjAdapter, registers the refresh and
 * scroll listeners, and starts DoAnswerListTask to load discounts. The pull-to-refresh task only
 * waits and then ends the refresh animation. Scroll deltas drive the TabGone and TabShow tasks,
 * whose results call MainActivity.static_activity on the UI thread.
 */
package com.telratix.app.android.vip.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.MyYhjAdapter;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.DiscountEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.telratix.app.android.vip.view.NoScrollGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

public class Preferential_StreetFragment extends Fragment implements PullToRefreshScrollView.MyScrollListener{
	private NoScrollGridView gridView;
	private MyYhjAdapter adapter;
	private AnswerDao answerDao;
	private Context mContext;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private View view;
	/**
	 * Remembers whether the bottom menu is currently hidden, so each direction triggers at most
	 * one hide or show until the other happens.
	 */
	boolean tabisgone=false;
	int oldY=0;
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.activity_preferential_street,null);
		mContext = getActivity();
		answerDao = new AnswerDao(getActivity());
		initView();
		mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.street_pull_refresh_view);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Each pull starts a new GetDataTask, which ends the refresh after about a second
				// without reloading the grid.
				new GetDataTask().execute();
			}
		});
		// Routes the scroll view's movement to onScroll below.
		mPullRefreshScrollView.setMyScrollListener(this);
		new DoAnswerListTask().execute("");
		return view;
	}
	private void initView(){
		gridView = (NoScrollGridView) view.findViewById(R.id.preferential_street_list);
		adapter = new MyYhjAdapter(mContext, gridView);
		gridView.setAdapter(adapter);
	}
	/**
	 * 下拉刷新任务
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			// Sleeps about one second so the refresh indicator stays visible; an interruption
			// simply ends the wait early.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {

			}
			return null;
		}
		@Override
		protected void onPostExecute(String[] result) {
			// 刷新数据完成
			mPullRefreshScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	@Override
	public void onScroll(int scrollY,int deltaY) {
		// The thresholds are uneven, so small jitters do nothing. For example, deltaY 15 hides the
		// menu, a following -20 leaves it hidden, and only a delta below -30, such as -35, shows
		// it again.
		if(deltaY>10&&!tabisgone){
			//移动的距离大于10，往上滑，隐藏tab
			tabisgone=true;
			new TabGone().execute();
		}
		if(deltaY<-30&&tabisgone){
			//移动的距离小于-30，往下滑，显示tab
			tabisgone=false;
			new TabShow().execute();
		}
		// Stores the latest scroll position on every callback, whether or not a threshold was
		// crossed.
		oldY=scrollY; //保存滑动的位置
	}
	/**
	 * Uses AsyncTask only to post bottomMenugone to the UI thread; the background step does
	 * nothing.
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
	/**
	 * Same pattern as TabGone, posting bottomMenuvisible to the UI thread.
	 */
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

	
	/**
	 * Loads the discount page through doGetAnswerListdiscount; the string argument is not used for
	 * the request.
	 */
	public class DoAnswerListTask extends AsyncTask<String, String, ApiReply<PaginationResponse<DiscountEntity>>> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected ApiReply<PaginationResponse<DiscountEntity>> doInBackground(String... params) {
			String parmas = params[0];
			return answerDao.doGetAnswerListdiscount();
		}

		@Override
		protected void onPostExecute(ApiReply<PaginationResponse<DiscountEntity>> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(mContext, "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
			} else {
				// On code 0 the page's list is appended to the adapter; other codes leave the grid
				// unchanged with no message.
				if (result.getCode() == 0) {
					PaginationResponse<DiscountEntity> entity = result.getData();
					List<DiscountEntity> entit = entity.getList();
					adapter.appendToList(entit);
				}
			} 

		}
	}
}
