/*
 * Shows a web page in a WebView under a title bar with a back button. The address comes from the
 * extra "Hello", and the title comes from getTitleText, which subclasses override to read another
 * extra. JavaScript and DOM storage are switched on before any load.
 */
package com.telratix.app.android.vip.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.utils.StringUtil;

/**
 * 网页界面：加载传入的网址（extra "Hello"），标题取 extra "name"。
 */
public class Web_viewActivity extends BaseActivity {
	/** 用于显示网页内容的控件 **/
	private WebView view = null;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		String url = intent.getStringExtra("Hello");

		this.setContentView(R.layout.app_comm_activity_article_layout);
		TextView titlewords_id = (TextView) this.findViewById(R.id.titlewords_id);
		// Read through the overridable hook, so subclasses change the title source without
		// repeating onCreate.
		titlewords_id.setText(getTitleText(intent));
		ImageButton back_id = (ImageButton) this.findViewById(R.id.back_id);
		back_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back finishes the screen rather than stepping back through the page history.
				Web_viewActivity.this.defaultFinish();
			}
		});

		view = (WebView) this.findViewById(R.id.article_view);
		// 页面内的链接仍在本界面打开
		view.setWebViewClient(new WebViewClient());
		WebSettings mWebSettings = view.getSettings();
		// Enabled before loadUrl, so scripts run from the first page.
		mWebSettings.setJavaScriptEnabled(true);
		// 淘宝的购物车、订单页要用 DOM storage
		mWebSettings.setDomStorageEnabled(true);
		// 商品请求失败时网址为空
		if (!StringUtil.isBlank(url)) {
			view.loadUrl(url);
		}
	}

	/** 标题栏文字 */
	protected String getTitleText(Intent intent) {
		// Returns null when the extra is missing, and TextView shows null as an empty label.
		return intent.getStringExtra("name");
	}
}
