/*
 * Adds no behaviour of its own: the constructor passes the context and grid to
 * MyyhjBranddetailsAdapter, and everything else is inherited.
 */
package com.telratix.app.android.vip.adapter;

import android.content.Context;
import android.widget.GridView;

/**
 * 同类推荐商品列表（商品详情页）: the same grid as MyyhjBranddetailsAdapter, over RecommendEntity.
 */
public class MyeffectiveSetAdapter extends MyyhjBranddetailsAdapter {

	public MyeffectiveSetAdapter(Context context, GridView gridView) {
		super(context, gridView);
	}
}
