/*
 * Adds no behaviour of its own; it only passes the constructor arguments on to PinterestListView.
 */
package com.telratix.app.android.vip.widget.pinterest;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 多列瀑布流(默认 2 列): 每个条目放在当前最短的一列。
 */
public class MultiColumnListView extends PinterestListView {

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
