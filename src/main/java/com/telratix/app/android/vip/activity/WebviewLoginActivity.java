/*
 * Runs a web sign-in in a WebView and completes the login from the JSON that the server's callback
 * page displays. Every page start and finish records currentPageUrl. When a callback page finishes
 * loading, injected JavaScript passes the body HTML to checkhtml on the interface registered as
 * app. checkhtml checks the page again, parses the reply, stores the user id and user, returns
 * RESULT_OK and closes the activity.
 */
package com.telratix.app.android.vip.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telratix.app.android.vip.LocalApplication;
import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.biz.UserDao;
import com.telratix.app.android.vip.entity.UserEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;

public class WebviewLoginActivity extends BaseActivity {

	private WebView view = null;
	private UserDao userDao;
	private String url = "";
	private static final String CALLBACK_URL = "https://admin.shop.example/api/product/CallBack_Code.htm";
	/**
	 * Written from the WebViewClient callbacks on the UI thread and read in checkhtml, which
	 * WebView calls on another thread; hence the field is volatile.
	 */
	private volatile String currentPageUrl = null;

	/**
	 * Matches on an https scheme, the host ignoring case, and an exact path, while ignoring the
	 * query. The callback address with ?code=abc added matches, the same address over http does
	 * not, and null gives false.
	 */
	private static boolean isCallbackPage(String pageUrl) {
		if (pageUrl == null) {
			return false;
		}
		Uri page = Uri.parse(pageUrl);
		Uri callback = Uri.parse(CALLBACK_URL);
		String scheme = page.getScheme();
		return "https".equalsIgnoreCase(scheme)
				&& callback.getHost().equalsIgnoreCase(page.getHost())
				&& callback.getPath().equals(page.getPath());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_webview_login_layout);
		userDao = new UserDao(this);
		TextView btn_title_left = (TextView) findViewById(R.id.btn_title_left);
		btn_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		url = "https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=https://admin.shop.example/api/product/CallBack_Code.htm?&view=wap";
		WebViewint();
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void WebViewint() {
		view = (WebView) this.findViewById(R.id.webview_content);
		view.setWebChromeClient(new MyChromeClient());
		view.setWebViewClient(new WebViewclient());
		WebSettings mWebSettings = view.getSettings();
		// JavaScript must be enabled both for the javascript: URL injected in onPageFinished and
		// for the interface; the name app must match window.app there.
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Uses a cached copy when one exists, even an expired one, and goes to the network
		// otherwise.
		mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		view.addJavascriptInterface(new MyJavaScriptInterface(), "app");
		view.loadUrl(url);
	}

	/**
	 * Returns null when the application is not a LocalApplication, and checkhtml then skips
	 * storing the login.
	 */
	@Override
	protected LocalApplication getLocalApplication() {
		LocalApplication app = null;
		try {
			app = (LocalApplication) getApplication();
		} catch (Exception e) {
		}
		return app;
	}

	class MyChromeClient extends WebChromeClient {
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		public void onReceivedTitle(WebView view, String titles) {
			super.onReceivedTitle(view, titles);

		}
	}

	final class MyJavaScriptInterface {
		@JavascriptInterface
		public void Toast(String string) {
			System.out.println(string);
		}
		@JavascriptInterface
		public  void checkhtml(String html) {

			// Rechecks the page because it may have changed between the injected call and now.
			if(!isCallbackPage(currentPageUrl)) {
				return;
			}
			if(html!=null&&html.contains("\"code\":0"))
			{
				// Takes the text from the first { through the last }, so a body like
				// <pre>{...}</pre> yields just the JSON. A missing brace or a parse error ends in
				// the swallowed exception, and the page stays open.
				int start = html.indexOf("{");
				int end = html.lastIndexOf("}");
				String sub;
				try {
					sub = html.substring(start, end + 1);
					ApiReply<UserEntity> result = userDao
							.doReadUserResult(sub);
					if (result != null) {
						if (result.getData() != null) {
							LocalApplication app = getLocalApplication();
							if (app != null) {
								UserEntity member = result.getData();
								// The user id is written to the user preferences with commit,
								// which writes before returning.
								SharedPreferences sp=getApplication().getSharedPreferences("user",Context.MODE_PRIVATE);
								SharedPreferences.Editor editor=sp.edit();
								editor.putString("userid",member.getUserid());
								editor.commit();
								app.setUser(member);
								app.setUserid(member.getUserid());
								setResult(RESULT_OK);
								finish();
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Webview配置
	 * ***/
	class WebViewclient extends WebViewClient {

		/**
		 * Loading every link in this same WebView keeps the redirect to the callback page inside
		 * it, where onPageFinished can see it.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			currentPageUrl = url;
			super.onPageStarted(view, url, favicon);
		}

		public void onPageFinished(WebView view, String url) {
			currentPageUrl = url;
			if (isCallbackPage(url)) {
				view.loadUrl("javascript:window.app.checkhtml"
						+ "(document.body.innerHTML);");
			}
			super.onPageFinished(view, url);
		}
	}

}
