package com.telratix.app.android.vip.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 分类栏目的横向滚动条: 栏目 TextView 由页面自己加入 content。
 * setParam 只记下参数, 供以后使用。
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private Activity activity;
	private int screenWidth;
	private LinearLayout content;
	private LinearLayout column;

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParam(Activity activity, int screenWidth, LinearLayout content, LinearLayout column) {
		this.activity = activity;
		this.screenWidth = screenWidth;
		this.content = content;
		this.column = column;
	}
}
