/*
 * Reports a divider height of 0 to every caller of getDividerHeight and otherwise behaves exactly
 * as PinterestAdapterView.
 */
package com.telratix.app.android.vip.widget.pinterest;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * 瀑布流列表: 行之间没有分隔线。
 */
public class PinterestListView extends PinterestAdapterView<ListAdapter> {

	public PinterestListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getDividerHeight() {
		return 0;
	}
}
