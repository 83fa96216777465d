/*
 * Gives fragment-hosting activities the same reusable progress dialog helpers as BaseActivity,
 * plus a read of the saved user id straight from the "user" preferences file.
 */
package com.telratix.app.android.vip.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

/**
 * FragmentActivity基类
 */
public class BaseFragmentActivity extends FragmentActivity {

	private ProgressDialog progressDialog;

	/** 显示进度框，已显示时只更新文字 */
	public void showProgressDialog(String title, String message,
			DialogInterface.OnCancelListener cancelListener) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setOnCancelListener(cancelListener);
		// As in BaseActivity, an already visible dialog only has its title, message and cancel
		// listener replaced.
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

	/** 保存的登录用户id */
	protected String getSaveUserId() {
		// Returns "" when nothing was saved; unlike BaseActivity.getUserId_2 it never consults the
		// id held by the application.
		return getSharedPreferences("user", MODE_PRIVATE).getString("userid", "");
	}

}
