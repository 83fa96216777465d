/*
 * Changes only where the title comes from; onCreate, the WebView setup and loading are all
 * inherited from Web_viewActivity.
 */
package com.telratix.app.android.vip.activity;

import android.content.Intent;

/**
 * 网页界面（充值、购物车、订单、推广页）：同 Web_viewActivity，标题取 extra "title"，没有时用默认标题。
 */
public class Web_view_RechargeActivity extends Web_viewActivity {

	@Override
	protected String getTitleText(Intent intent) {
		String title = intent.getStringExtra("title");
		return title == null ? "详情" : title;
	}
}
