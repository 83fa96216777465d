/*
 * Lets the signed-in user link a payment account and then claim part of the treasure balance shown
 * in tv_jifenbao. onCreate binds the views and calls initview, which reads the user cached in
 * LocalApplication and shows either the binding form or the claim form. Button clicks check the
 * input on the UI thread and then start one of the AsyncTask inner classes, which read the same
 * EditText fields again and call UserDao. A successful bind reloads the user through
 * DoGetUserInfoTask, which rewrites the cached user and reruns initview. A successful claim
 * returns RESULT_OK and closes the screen.
 */
package com.telratix.app.android.vip.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.LocalApplication;
import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.biz.UserDao;
import com.telratix.app.android.vip.entity.UserEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.utils.StringUtil;

public class Receive_pointsActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * The two layouts are mutually exclusive: when a user is cached, initview shows exactly one of
	 * them. With no cached user, both keep the visibility set in the layout file.
	 */
	private RelativeLayout layout_bind_alipay, layout_receive;
	private EditText et_bind_alipay, et_bind_name, et_bind_phone, et_bind_code,
			et_receive_count;
	private TextView tv_jifenbao, tv_name, tv_alipay, tv_phone;
	private Button btn_send_code, btn_bind;
	private ImageView btn_submit;
	/**
	 * Holds the current user and user id. Every task reads getUserid from it, and
	 * DoGetUserInfoTask writes a fresh user back into it.
	 */
	private LocalApplication app;
	private UserDao userDao;
	private TextView titlewords_id;
	private ImageButton back_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android refuses window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_receive_points);
		app = (LocalApplication) getApplication();
		userDao = new UserDao(this);
		// findview must come first, because initview writes into the TextViews and layouts that
		// findview looks up.
		findview();
		initview();

	}

	/**
	 * Registers this activity as the click listener for btn_send_code, btn_bind, btn_submit and
	 * back_id, which are exactly the ids that onClick switches on.
	 */
	private void findview() {
		layout_bind_alipay = (RelativeLayout) this
				.findViewById(R.id.layout_bind_alipay);
		et_bind_name = (EditText) this.findViewById(R.id.et_bind_name);
		et_bind_alipay = (EditText) this.findViewById(R.id.et_bind_alipay);
		et_bind_phone = (EditText) this.findViewById(R.id.et_bind_phone);
		et_bind_code = (EditText) this.findViewById(R.id.et_bind_code);
		btn_send_code = (Button) this.findViewById(R.id.btn_send_code);
		btn_send_code.setOnClickListener(this);
		btn_bind = (Button) this.findViewById(R.id.btn_bind);
		btn_bind.setOnClickListener(this);
		layout_receive = (RelativeLayout) this.findViewById(R.id.layout_receive);
		tv_jifenbao = (TextView) this.findViewById(R.id.tv_jifenbao);
		et_receive_count = (EditText) this.findViewById(R.id.et_receive_count);
		tv_name = (TextView) this.findViewById(R.id.tv_name);
		tv_alipay = (TextView) this.findViewById(R.id.tv_alipay);
		tv_phone = (TextView) this.findViewById(R.id.tv_phone);
		btn_submit = (ImageView) this.findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		 titlewords_id=(TextView) this.findViewById(R.id.titlewords_id);
		 titlewords_id.setText("领取集分宝");
		 back_id=(ImageButton) this.findViewById(R.id.back_id);
		 back_id.setOnClickListener(this);
	}

	private void initview() {
		if (app.getUser_2() != null) {
			tv_jifenbao.setText(app.getUser_2().getTreasurenum() + "");
			// 判断是否绑定支付宝
			if ("1".equals(app.getUser_2().getIsbindalipay())) {
				layout_bind_alipay.setVisibility(View.GONE);
				layout_receive.setVisibility(View.VISIBLE);
				tv_name.setText(app.getUser_2().getReal_name());
				tv_alipay.setText(app.getUser_2().getAlipay_account());
				tv_phone.setText(app.getUser_2().getPhone());
			} else {
				layout_bind_alipay.setVisibility(View.VISIBLE);
				layout_receive.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Each case validates first. A failed check shows a toast and breaks out, so no request is
		// sent.
		switch (view.getId()) {
		case R.id.btn_send_code:
			String text = et_bind_phone.getText().toString().trim();
			// Only an empty or blank number is refused; the format of the phone number is not
			// checked here.
			if (StringUtil.isBlank(text)) {
				Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
				break;
			}
			new DoSendCodeTask().execute();
			break;

		case R.id.btn_bind:// 绑定
			// 支付宝姓名
			String name = et_bind_name.getText().toString().trim();
			if (StringUtil.isBlank(name)) {
				Toast.makeText(this, "请输入姓名！", Toast.LENGTH_SHORT).show();
				break;
			}
			// 支付宝账号
			String alipay = et_bind_alipay.getText().toString().trim();
			if (StringUtil.isBlank(alipay)) {
				Toast.makeText(this, "请输入支付宝帐号！", Toast.LENGTH_SHORT).show();
				break;
			}
			// 手机号
			String phone = et_bind_phone.getText().toString().trim();
			if (StringUtil.isBlank(phone)) {
				Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
				break;
			}
			// 验证码
			String code = et_bind_code.getText().toString().trim();
			if (StringUtil.isBlank(code)) {
				Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
				break;
			}
			// Runs only when all four fields are non-blank. The task is started without parameters
			// and reads the fields again itself.
			new DoAlipayBindTask().execute();
			break;

		case R.id.btn_submit:// 提交领取
			String receive_count = et_receive_count.getText().toString().trim();
			if (StringUtil.isBlank(receive_count)) {
				Toast.makeText(this, "请输入领取的数量！", Toast.LENGTH_SHORT).show();
				break;
			}
			// The accepted count is 1..getTreasurenum(). For example, with a balance of 50, "0"
			// and "51" are refused and "50" goes through; a count too long for an int is over any
			// balance.
			int intcount;
			try {
				intcount = Integer.parseInt(receive_count);
			} catch (NumberFormatException e) {
				intcount = Integer.MAX_VALUE;
			}
			if (intcount <= 0) {
				Toast.makeText(this, "请输入正确的领取数量！", Toast.LENGTH_SHORT).show();
				break;
			}
			// Compares against the balance held by app.getUser_2(), not a value fetched from the
			// server at click time.
			if (intcount > app.getUser_2().getTreasurenum()) {
				Toast.makeText(this, "您的集分宝余额不足！", Toast.LENGTH_SHORT).show();
				break;
			}
			new DoReceiveTask().execute();
			break;
		case R.id.back_id:
			finish();
			break;
		}
	}

	/**
	 * Shows a progress dialog, then sends the user id and the trimmed phone number to UserDao to
	 * request a verification code. It toasts the server's message, or a network error text when
	 * the reply is null.
	 */
	public class DoSendCodeTask extends
			AsyncTask<String, String, ApiReply<String>> {

		@Override
		protected void onPreExecute() {
			showProgressDialog("", "正在发送验证码...", null);
		}

		@Override
		protected ApiReply<String> doInBackground(String... params) {
			String phone = et_bind_phone.getText().toString().trim();
			String userid = app.getUserid();
			return userDao.doSendBindAlipayCode(userid, phone);
		}

		@Override
		protected void onPostExecute(ApiReply<String> result) {

			super.onPostExecute(result);
			hideProgressDialog();
			// A null reply is the only case treated as a network failure. Any non-null reply,
			// success or not, shows its own message.
			if (result == null) {
				Toast.makeText(Receive_pointsActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(Receive_pointsActivity.this, result.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sends the user id, phone, name, account and code to UserDao. On success it chains
	 * DoGetUserInfoTask, so the dialog is shown twice in a row.
	 */
	public class DoAlipayBindTask extends
			AsyncTask<String, String, ApiReply<String>> {

		@Override
		protected void onPreExecute() {

			showProgressDialog("", "正在绑定支付宝帐号...", null);
		}

		@Override
		protected ApiReply<String> doInBackground(String... params) {
			// 支付宝姓名
			String name = et_bind_name.getText().toString().trim();

			// 支付宝账号
			String alipay = et_bind_alipay.getText().toString().trim();

			// 手机号
			String phone = et_bind_phone.getText().toString().trim();

			// 验证码
			String code = et_bind_code.getText().toString().trim();

			String userid = app.getUserid();
			return userDao.doBindAlipay(userid, phone, name, alipay, code);
		}

		@Override
		protected void onPostExecute(ApiReply<String> result) {
			super.onPostExecute(result);
			hideProgressDialog();
			if (result == null) {
				Toast.makeText(Receive_pointsActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(Receive_pointsActivity.this, result.getMessage(),
						Toast.LENGTH_SHORT).show();
				// Code 0 means success. Reloading the user picks up the new binding flag, so
				// initview can switch the screen to the claim form.
				if (result.getCode() == 0) {
					// 重新获取用户信息
					 new DoGetUserInfoTask().execute();
				}
			}
		}
	}

	/**
	 * Submits the count to UserDao. On success it reports RESULT_OK to the caller and finishes the
	 * activity.
	 */
	public class DoReceiveTask extends
			AsyncTask<String, String, ApiReply<String>> {

		@Override
		protected void onPreExecute() {
			showProgressDialog("", "正在提交...", null);
		}

		@Override
		protected ApiReply<String> doInBackground(String... params) {
			String count = et_receive_count.getText().toString().trim();
			// Parsing without a catch here relies on onClick having already accepted this text as
			// a number from 1 to the balance.
			int intcount = Integer.parseInt(count);
			String userid = app.getUserid();
			return userDao.doReceiveJifenbao(userid, intcount);
		}

		@Override
		protected void onPostExecute(ApiReply<String> result) {
			super.onPostExecute(result);
			hideProgressDialog();
			if (result == null) {
				Toast.makeText(Receive_pointsActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(Receive_pointsActivity.this, result.getMessage(),
						Toast.LENGTH_SHORT).show();
				if (result.getCode() == 0) {
					Receive_pointsActivity.this.setResult(Activity.RESULT_OK);
					finish();
				}
			}
		}
	}

	/**
	 * Fetches the user for the stored id. On code 0 it replaces the cached user and id and
	 * redraws; otherwise it toasts the server message.
	 */
	public class DoGetUserInfoTask extends
			AsyncTask<String, String, ApiReply<UserEntity>> {

		@Override
		protected void onPreExecute() {
			showProgressDialog("", "正在取得用户数据...", null);
		}

		@Override
		protected ApiReply<UserEntity> doInBackground(String... params) {
			String userid = app.getUserid();
			return userDao.doGetUserInfo(userid);
		}

		@Override
		protected void onPostExecute(ApiReply<UserEntity> result) {

			super.onPostExecute(result);
			hideProgressDialog();
			if (result == null) {
				Toast.makeText(Receive_pointsActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			} else {
				if (result.getCode() == 0) {
					UserEntity member = result.getData();
					// The user and id are updated before initview runs, so that initview redraws
					// the forms from the reloaded data.
					app.setUser(member);
					app.setUserid(member.getUserid());
					initview();
				} else {
					Toast.makeText(Receive_pointsActivity.this,
							result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
