/*
 * Settings screen whose public methods are click handlers for the layout: update check, help,
 * disclaimer and about pages, feedback, sign-out, cache clearing, a notification label toggle, and
 * a share dialog. Help, disclaimer and about all open ArticleActivity with a "title" and "url"
 * extra. Sign-out clears the user held by LocalApplication and the saved "userid" preference, then
 * calls MainActivity.static_activity, so that static reference must be set. Cache clearing runs on
 * a worker thread and reports back through runOnUiThread. Sharing launches a plain-text
 * ACTION_SEND aimed at one specific installed package.
 */
package com.telratix.app.android.vip.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.LocalApplication;
import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.utils.DataCleanManager;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.List;

public class MoreActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);

	}

	/**
	 * Turns off the update library's automatic popup so this listener decides what to show, then
	 * forces an immediate check whose result arrives in onUpdateReturned.
	 */
	public void update_onclick(View v) {
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				// Statuses 0 to 3 are mapped as commented; any other status value falls through
				// the switch and shows nothing.
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(MoreActivity.this, updateInfo);
					break;
				case 1: // has no update
					Toast.makeText(MoreActivity.this, "没有新版本", Toast.LENGTH_SHORT).show();
					break;
				case 2: // none wifi
					Toast.makeText(MoreActivity.this, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
					break;
				case 3: // time out
					Toast.makeText(MoreActivity.this, "网络超时", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		UmengUpdateAgent.forceUpdate(this);
	}

	public void help_onclick(View v) {
		Intent intent = new Intent(this, ArticleActivity.class);
		intent.putExtra("title", "使用帮助");
		intent.putExtra("url", "http://admin.shop.example/web/www/vip/SystemSetting.aspx?type=1");
		startActivity(intent);
	}

	/**
	 * Sign-out requires a current user from getUser_2; with none, only a toast is shown and no
	 * state changes.
	 */
	public void signout_onclick(View v) {
		LocalApplication app = (LocalApplication) getApplication();
		if (app.getUser_2() == null) {
			Toast.makeText(this, "您还未登录！", Toast.LENGTH_SHORT).show();
		} else {
			// Clears both in-memory fields on the application before touching preferences, so the
			// rest of the app sees the logout even while the commit is in progress.
			app.setUser(null);
			app.setUserid("");
			SharedPreferences sp = getApplication().getSharedPreferences("user", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.remove("userid");
			// commit writes synchronously on the UI thread, so the "userid" key is gone before the
			// toast and navigation that follow.
			editor.commit();
			Toast.makeText(this, "退出成功！", Toast.LENGTH_SHORT).show();
			// Depends on MainActivity having stored itself in static_activity; if it is null this
			// line throws.
			MainActivity.static_activity.GotoAbout();
		}
	}

	/**
	 * Passes the title through a Bundle instead of putExtra, but FeedbackActivity receives the
	 * same "title" extra either way.
	 */
	public void Opinion_onclick(View v) {
		Intent intent = new Intent(this, FeedbackActivity.class);
		Bundle bund = new Bundle();
		bund.putString("title", "意见反馈");
		intent.putExtras(bund);
		startActivity(intent);
	}

	public void Eliminate_onclick(View v) {
		eliminate();
	}

	/**
	 * DataCleanManager.cleanApplicationData runs on a new thread so the UI stays responsive, and
	 * the success toast is posted back with runOnUiThread because Toasts must be shown from the
	 * main thread.
	 */
	public void eliminate() {
		Toast.makeText(this, "正在清除缓存.", Toast.LENGTH_LONG).show();
		new Thread(new Runnable() {
			@Override
			public void run() {

				DataCleanManager.cleanApplicationData(MoreActivity.this, "");

				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						Toast.makeText(MoreActivity.this, "清除缓存成功", Toast.LENGTH_LONG).show();
					}
				});

			}
		}).start();
		// This runs right after the thread starts and does not wait for the cleanup, so it appears
		// before the worker's own success toast.
		Toast.makeText(this, "已清除", Toast.LENGTH_SHORT).show();
	}

	public void statement_onclick(View v) {
		Intent intent = new Intent(this, ArticleActivity.class);
		intent.putExtra("title", "免责声明");
		intent.putExtra("url", "http://admin.shop.example/web/www/vip/SystemSetting.aspx?type=2");
		startActivity(intent);
	}

	/**
	 * Flips the label between the two texts by comparing its current text; any text other than the
	 * closed label becomes the closed label. It changes only the displayed text.
	 */
	public void message_option(View v) {

		TextView message = (TextView) findViewById(R.id.imgvie1_xx);
		if (message.getText().equals("已关闭")) {
			message.setText("已开启");
		} else {
			message.setText("已关闭");
		}
	}

	public void About_onclick(View v) {
		Intent intent = new Intent(this, ArticleActivity.class);
		intent.putExtra("title", "关于我们");
		intent.putExtra("url", "http://admin.shop.example/web/www/vip/SystemSetting.aspx?type=3");
		startActivity(intent);
	}

	public void share_onclick(View v) {
		showShare();
	}

	/**
	 * Builds a dialog with four share targets. Each target runs the same steps: query activities
	 * that accept text/plain ACTION_SEND, pick the one from a fixed package, and launch it
	 * explicitly. If that package is not installed, it shows a "not found" toast.
	 */
	private void showShare() {
		final Dialog dialog = new Dialog(this, R.style.DialogStyle);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.activity_share_dialog, null, false);
		LinearLayout qq = (LinearLayout) v.findViewById(R.id.yao_qq);
		LinearLayout weixin = (LinearLayout) v.findViewById(R.id.yao_weixin);
		LinearLayout sina = (LinearLayout) v.findViewById(R.id.yao_sina);
		LinearLayout duanxin = (LinearLayout) v.findViewById(R.id.yao_duanxin);
		qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				// MATCH_DEFAULT_ONLY limits results to activities that can handle the implicit
				// intent, so the chosen component will accept this send.
				List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent,
						PackageManager.MATCH_DEFAULT_ONLY);
				ResolveInfo mActivityInfo = null;
				String packagestr = "com.tencent.mobileqq";
				// The first resolved activity from the target package wins; later matches from the
				// same package are ignored.
				for (ResolveInfo info : resInfo) {
					if (packagestr.equals(info.activityInfo.applicationInfo.packageName)) {
						mActivityInfo = info;
						break;
					}
				}
				if (mActivityInfo == null) {
					Toast.makeText(MoreActivity.this, "没有找到QQ", Toast.LENGTH_LONG).show();
				} else {
					// Setting the class name makes the intent explicit, so the system chooser is
					// skipped and the chosen app opens directly with the subject and text extras.
					intent.setClassName(packagestr, mActivityInfo.activityInfo.name);
					intent.putExtra(Intent.EXTRA_SUBJECT, "VIP特惠很给力");
					intent.putExtra(Intent.EXTRA_TEXT, "我在#VIP特惠#购买到很实惠的产品！，每天还能领取集分宝哦！ www.shop.example");
					// FLAG_ACTIVITY_NEW_TASK makes the receiving app open in its own task rather
					// than on top of this activity's back stack.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}
		});
		weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent,
						PackageManager.MATCH_DEFAULT_ONLY);
				ResolveInfo mActivityInfo = null;
				String packagestr = "com.tencent.mm";
				for (ResolveInfo info : resInfo) {
					if (packagestr.equals(info.activityInfo.applicationInfo.packageName)) {
						mActivityInfo = info;
						break;
					}
				}
				if (mActivityInfo == null) {
					Toast.makeText(MoreActivity.this, "没有找到微信", Toast.LENGTH_LONG).show();
				} else {
					intent.setClassName(packagestr, mActivityInfo.activityInfo.name);
					intent.putExtra(Intent.EXTRA_SUBJECT, "VIP特惠很给力");
					intent.putExtra(Intent.EXTRA_TEXT, "我在#VIP特惠#购买到很实惠的产品！，每天还能领取集分宝哦！ www.shop.example");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}
		});
		sina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent,
						PackageManager.MATCH_DEFAULT_ONLY);
				ResolveInfo mActivityInfo = null;
				String packagestr = "com.sina.weibo";
				for (ResolveInfo info : resInfo) {
					if (packagestr.equals(info.activityInfo.applicationInfo.packageName)) {
						mActivityInfo = info;
						break;
					}
				}
				if (mActivityInfo == null) {
					Toast.makeText(MoreActivity.this, "没有找到新浪微博", Toast.LENGTH_LONG).show();
				} else {
					intent.setClassName(packagestr, mActivityInfo.activityInfo.name);
					intent.putExtra(Intent.EXTRA_SUBJECT, "VIP特惠很给力");
					intent.putExtra(Intent.EXTRA_TEXT, "我在#VIP特惠#购买到很实惠的产品！，每天还能领取集分宝哦！ www.shop.example");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}

			}
		});
		duanxin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent,
						PackageManager.MATCH_DEFAULT_ONLY);
				ResolveInfo mActivityInfo = null;
				// Unlike the other three targets, this package is the platform messaging app, but
				// the lookup and launch steps are the same.
				String packagestr = "com.android.mms";
				for (ResolveInfo info : resInfo) {
					if (packagestr.equals(info.activityInfo.applicationInfo.packageName)) {
						mActivityInfo = info;
						break;
					}
				}
				if (mActivityInfo == null) {
					Toast.makeText(MoreActivity.this, "没有找到短信包", Toast.LENGTH_LONG).show();
				} else {
					intent.setClassName(packagestr, mActivityInfo.activityInfo.name);
					intent.putExtra(Intent.EXTRA_SUBJECT, "VIP特惠很给力");
					intent.putExtra(Intent.EXTRA_TEXT, "我在#VIP特惠#购买到很实惠的产品！，每天还能领取集分宝哦！ www.shop.example");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}
		});
		// The dialog uses the inflated share layout as its whole content.
		dialog.setContentView(v);
		dialog.show();
	}

}
