/*
 * Shows a remote page in a WebView. onCreate reads the "title" and "url" extras, puts the title in
 * the title bar and wires the back button, then WebViewint configures the view and loads the page.
 * JavaScript is on, link clicks stay in the same WebView, and page scripts can call app.Toast to
 * show a native toast. Both the back button and the hardware back key close the activity through
 * defaultFinish rather than going back through web history.
 */
package com.telratix.app.android.vip.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.R;

/**
 * 
 * @function:活动webview，加载传入的远程网页
 * 
 */
public class ArticleActivity extends BaseActivity {
	/** 用于显示网页内容的控件 **/
	private WebView view = null;
	/** webview加载的URL **/
	private String url = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = this.getIntent();
		String arcTitle = intent.getStringExtra("title");
		this.url = intent.getStringExtra("url");

		this.setContentView(R.layout.app_comm_activity_article_layout);
		TextView article_title = (TextView) this
				.findViewById(R.id.titlewords_id);
		article_title.setText(arcTitle);
		ImageButton back_id = (ImageButton) this.findViewById(R.id.back_id);
		back_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArticleActivity.this.defaultFinish();
			}

		});
		// Must run after setContentView, since it looks up article_view in the inflated layout.
		WebViewint();

	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void WebViewint() {
		view = (WebView) this.findViewById(R.id.article_view);
		MyChromeClient client = new MyChromeClient();
		view.setWebChromeClient(client);

		WebViewclient viewc = new WebViewclient();
		view.setWebViewClient(viewc);

		WebSettings mWebSettings = view.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 解决网页自适应问题
		// Exposed to page scripts as the global object app, so a page calls app.Toast(text) to
		// show a long toast over this activity.
		view.addJavascriptInterface(new MyJavaScriptInterface(), "app");
		view.loadUrl(url);
	}

	/**
	 * 监听所按的键,按返回键时结束当前页面
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always closes the page, even when the WebView has earlier pages it could return to.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			defaultFinish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	class WebViewclient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * Both overrides only delegate to the superclass, so progress and page titles change nothing
	 * on screen; the title bar keeps the "title" extra.
	 */
	class MyChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

	}

	final class MyJavaScriptInterface {
		@JavascriptInterface
		public void Toast(String text) {
			Toast.makeText(ArticleActivity.this, text, Toast.LENGTH_LONG).show();
		}
	}
}
