/*
 * Wraps the caller's click listener in an AdapterView listener. That listener drops header and
 * footer positions and forwards every data position unchanged, headers still counted.
 */
package com.telratix.app.android.vip.widget.pinterest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.etsy.android.grid.StaggeredGridView;

/**
 * 瀑布流列表的基类(建立在 etsy 的 StaggeredGridView 上, 默认 2 列)。
 * 点击回调的 position 与 getItemAtPosition 一样包含头部; 头部和尾部的点击不回调。
 */
public abstract class PinterestAdapterView<T extends Adapter> extends StaggeredGridView {

	public interface OnItemClickListener {
		void onItemClick(PinterestAdapterView<?> parent, View view, int position, long id);
	}

	public PinterestAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With 1 header, 1 footer and getCount 12, the data rows are positions 1 to 10.
				// Clicks on position 0 or 11 give row −1 or 10, and both are dropped.
				int row = position - getHeaderViewsCount();
				if (row >= 0 && row < getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
					listener.onItemClick(PinterestAdapterView.this, view, position, id);
				}
			}
		});
	}
}
