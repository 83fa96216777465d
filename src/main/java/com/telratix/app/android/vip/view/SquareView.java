/*
 * MultiColumnPullToRefreshListView that adds its banner header once, in the constructor. It
 * exposes the banner's container so the page can fill it.
 */
package com.telratix.app.android.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.widget.pinterest.MultiColumnPullToRefreshListView;

/**
 * 广场的列表: 下拉刷新头部、轮播图头部(square_view_header)、瀑布流商品、加载更多尾部。
 * 轮播图区域开始时隐藏, 有了轮播数据后由页面显示。
 */
public class SquareView extends MultiColumnPullToRefreshListView {
	private LinearLayout bannerView;

	public SquareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = LayoutInflater.from(context).inflate(R.layout.square_view_header, null);
		// Looked up once; getBannerView always returns this same LinearLayout from the header.
		bannerView = (LinearLayout) header.findViewById(R.id.square_view_banner);
		// The header is added in the constructor, before any adapter is set.
		addHeaderView(header, null, false);
	}

	public LinearLayout getBannerView() {
		return bannerView;
	}
}
