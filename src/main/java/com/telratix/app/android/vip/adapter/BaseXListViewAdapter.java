/*
 * Keeps a growing list of items fetched page by page for an XListView, and decides which page to
 * request on pull-to-refresh and on load-more. The constructor registers the adapter as the view's
 * listener. onRefresh resets the counters and calls LoadData, and the subclass hands each response
 * to appendData, which merges it into mList using pageindex and lastcount.
 */
package com.telratix.app.android.vip.adapter;

import android.widget.BaseAdapter;

import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.telratix.app.android.vip.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging adapter base for XListView; the XListView twin of
 * BasePullToRefreshGridViewAdapter with the same paging logic. Subclasses implement LoadData
 * and getView, pass each result to appendData, then call onLoad.
 */
public abstract class BaseXListViewAdapter<T> extends BaseAdapter implements
		XListView.IXListViewListener {

	protected XListView xListView;
	//当前页数
	protected int pageindex = 1;
	//当前页已加载条数
	protected int lastcount = 0;
	//最大页数
	protected int maxpageindex = 1;

	protected List<T> mList = new ArrayList<T>();

	public BaseXListViewAdapter(XListView xListView) {
		super();
		this.xListView = xListView;
		this.xListView.setXListViewListener(this);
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

	/**
	 * reload以后加载数据
	 * @param data
	 */
	public void appendData(PaginationResponse<T> data) {
		// Null data is ignored and all counters stay as they were.
		if (data != null) {
			List<T> list = new ArrayList<T>();
			// getPagination and getList are used without checks, so a non-null response must carry
			// both.
			int index = data.getPagination().getPage_index();
			// For the same page only entries past lastcount are new. A different page is
			// appended whole.
			if (index == pageindex) {
				// Example: lastcount is 10 and page 3 comes back again with 14 entries, so entries
				// 10 to 13 are appended and lastcount becomes 14; with 10 or fewer entries nothing
				// is added.
				if (data.getList().size() > lastcount) {
					for (int i = lastcount; i < data.getList().size(); i++) {
						T t = data.getList().get(i);
						list.add(t);
					}
				}
			} else {
				list = data.getList();
			}
			// lastcount tracks the size of the page just received, not the size of mList.
			lastcount = data.getList().size();
			pageindex = index;
			// Updated on every response, so onLoadMore always compares against the latest server
			// count.
			maxpageindex = data.getPagination().getMax_page_index();
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void clearData() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 and lastcount 0 before the request means the first response matches
		// the current page and is appended in full.
		clearData();
		pageindex = 1;
		lastcount = 0;
		LoadData(pageindex);
	}

	@Override
	public void onLoadMore() {
		// On the last page a load-more reloads that same page, so appendData only adds the
		// entries that appeared since the last load.
		if (pageindex < maxpageindex) {
			// Example: pageindex 2 and maxpageindex 5 request page 3, while pageindex 5 requests
			// page 5 again.
			LoadData(pageindex + 1);
		} else {
			LoadData(pageindex);
		}
	}

	/**
	 * Ends the refresh / load-more state after a load.
	 */
	public void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	public abstract void LoadData(int pageIndex);

}
