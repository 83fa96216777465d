/*
 * Collects free-text feedback and sends it, with the current user id, through AnswerDao. The
 * header shows the title passed in the "title" extra. Tapping the confirm image rejects blank
 * input; otherwise it starts a task whose reply message is shown as a toast.
 */
package com.telratix.app.android.vip.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.LocalApplication;
import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.base.ApiReply;

public class FeedbackActivity extends Activity implements OnClickListener {

	private TextView titlewords_id;
	private ImageButton back_id;
	private String titles_id;
	private EditText feedback_id;
	private ImageView determine;
	private AnswerDao answerDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_feedback);
		titles_id = this.getIntent().getExtras().getString("title");
		this.initView();
		// Created after initView. It is first used by the task that a click starts.
		answerDao = new AnswerDao(this);
	}

	private void initView() {
		back_id = (ImageButton) this.findViewById(R.id.back_id);
		back_id.setOnClickListener(this);
		titlewords_id = (TextView) this.findViewById(R.id.titlewords_id);
		// titles_id is read in onCreate before initView runs, so the header shows the caller's
		// title.
		titlewords_id.setText(titles_id);
		feedback_id = (EditText) this.findViewById(R.id.feedback_id);
		determine = (ImageView) this.findViewById(R.id.determine);
		determine.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.determine:
			// Trims before checking, so input of only spaces counts as empty and shows a prompt
			// instead of being sent.
			if (feedback_id.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请输入要提交的的内容", Toast.LENGTH_SHORT).show();
			} else {
				new DoAnswerListTask().execute();
			}
			break;
		case R.id.back_id:
			this.finish();
			break;
		}

	}

	/**
	 * 
	 * @name FeedbackActivity.java
	 * @description 意见反馈
	 */
	public class DoAnswerListTask extends
			AsyncTask<String, String, ApiReply<String>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ApiReply<String> doInBackground(String... params) {
			// Reads and trims the text again when the request is sent.
			String content = feedback_id.getText().toString().trim();
			String userid = ((LocalApplication) getApplication()).getUserid();
			return answerDao.doFeedBack(userid, content);
		}

		@Override
		protected void onPostExecute(ApiReply<String> reply) {
			super.onPostExecute(reply);
			if (reply == null) {
				Toast.makeText(FeedbackActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			} else {
				// Shows the server's message for any non-null reply, whatever its code. The input
				// is not cleared.
				String message = reply.getMessage();
				Toast.makeText(FeedbackActivity.this, message, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
