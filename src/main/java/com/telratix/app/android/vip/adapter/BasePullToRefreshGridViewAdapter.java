/*
 * Base class for a paged grid that loads more rows on pull. The constructor hooks the pull
 * gestures of the PullToRefreshGridView. Pulling down clears the rows and loads page 1; pulling up
 * loads the next page, or the current page again once the last page is reached. Subclasses
 * implement LoadData to fetch a page, appendData merges the response using pageindex, lastcount
 * and maxpageindex, and onLoadComplete ends the refresh animation.
 */
package com.telratix.app.android.vip.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePullToRefreshGridViewAdapter<T> extends BaseAdapter {

	protected PullToRefreshGridView view;
	//当前页数
	protected int pageindex = 1;
	//当前页已加载条数
	protected int lastcount = 0;
	//最大页数
	protected int maxpageindex = 1;

	protected List<T> mList = new ArrayList<T>();

	public BasePullToRefreshGridViewAdapter(PullToRefreshGridView view) {
		super();
		this.view = view;
		this.view
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						clearData();
						pageindex = 1;
						lastcount = 0;
						LoadData(pageindex);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						if (pageindex < maxpageindex) {
							LoadData(pageindex + 1);
						} else {
							// Reloading the last page lets appendData pick up items added to that
							// page since the previous load.
							LoadData(pageindex);
						}
					}
				});
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	/**
	 * reload以后加载数据
	 * @param data
	 */
	public void appendData(PaginationResponse<T> data) {
		if (data != null) {
			List<T> list = new ArrayList<T>();
			int index = data.getPagination().getPage_index();
			// When the same page comes back, only the items past lastcount are new. For example,
			// if page 3 was loaded with 7 items and a reload returns 10, items 7 to 9 are added
			// and lastcount becomes 10. A response for a different page is added whole.
			if (index == pageindex) {
				if (data.getList().size() > lastcount) {
					for (int i = lastcount; i < data.getList().size(); i++) {
						T t = data.getList().get(i);
						list.add(t);
					}
				}
			} else {
				list = data.getList();
			}
			lastcount = data.getList().size();
			pageindex = index;
			maxpageindex = data.getPagination().getMax_page_index();
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void clearData() {
		mList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Performs the same reset as a pull down, for callers that refresh without the gesture.
	 */
	public void onRefresh() {
		clearData();
		pageindex = 1;
		lastcount = 0;
		LoadData(pageindex);
	}
	
	public void onLoadComplete() {
		view.onRefreshComplete();
	}

	public abstract void LoadData(int pageIndex);

}
