/*
 * HorizontalScrollView for a row of category columns; it adds no scrolling behaviour of its own.
 */
package com.telratix.app.android.vip.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 分类栏目的横向滚动条: 栏目 TextView 由页面自己加入 content。
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParam(Activity activity, int screenWidth, LinearLayout content, LinearLayout column) {
	}
}
