/*
 * Base activity with shared helpers: one indeterminate progress dialog reused across calls, access
 * to the application object, and a lookup of the logged-in user id. The user id is read from the
 * application first and from the "user" preferences file second. showProgressDialog creates the
 * dialog on first use, and later calls only change its text and cancel listener, so subclasses
 * pair it with hideProgressDialog around their work.
 */
package com.telratix.app.android.vip.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telratix.app.android.vip.LocalApplication;
import com.telratix.app.android.vip.utils.StringUtil;

/**
 * Activity基类
 */
public class BaseActivity extends Activity {

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private ProgressDialog progressDialog;

	protected LocalApplication getLocalApplication() {
		return (LocalApplication) getApplication();
	}

	/** 显示进度框，已显示时只更新文字 */
	public void showProgressDialog(String title, String message,
			DialogInterface.OnCancelListener cancelListener) {
		// Created once per activity and then reused, so overlapping loads share one dialog and the
		// later call's text wins.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setOnCancelListener(cancelListener);
		// show() is skipped while already visible or while the activity is finishing, so no dialog
		// is attached to a window being torn down.
		if (!progressDialog.isShowing() && !isFinishing()) {
			progressDialog.show();
		}
	}

	public void hideProgressDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			// activity 已销毁
		}
	}

	/** 当前登录用户id，取不到时返回"" */
	protected String getUserId_2() {
		LocalApplication app = getLocalApplication();
		String userid = app == null ? null : app.getUserid();
		// Blank covers null, so a missing application id falls through to the saved preference;
		// for example an application id of "" leads to reading "userid" from the "user" file.
		if (StringUtil.isBlank(userid)) {
			userid = getSharedPreferences("user", MODE_PRIVATE).getString(
					"userid", "");
		}
		// Never returns null, so callers can compare or concatenate the result without a check.
		return userid == null ? "" : userid;
	}

	public void defaultFinish() {
		finish();
	}

}
