/*
 * Pages through a fixed list of ready-made views. Each view is both the page and its key object:
 * it is added to the container when the pager asks for it and removed when the pager releases it.
 */
package com.telratix.app.android.vip.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页卡适配器：每页是一个现成的View（DpxqActivity 的两个子Activity的界面）
 */
public class MyViewPagerAdapter extends PagerAdapter {
	private List<View> mListViews;

	public MyViewPagerAdapter(List<View> mListViews) {
		this.mListViews = mListViews;
	}

	@Override
	public int getCount() {
		// The list is kept by reference, so changing it needs notifyDataSetChanged on this
		// adapter.
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view may have only one parent, so the same view cannot be used at two positions.
		container.addView(mListViews.get(position), 0);
		return mListViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mListViews.get(position));
	}
}
