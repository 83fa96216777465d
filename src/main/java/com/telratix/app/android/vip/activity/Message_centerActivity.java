/*
 * Shows the message list: onCreate sets a title-less layout, starts DoAnswerListTask to fetch
 * messages through AnswerDao, then binds the list adapter and the back button. The task's reply is
 * handled on the UI thread. A null reply shows a network toast, code 0 appends the data to the
 * adapter, and any other code is dropped without notice.
 */
package com.telratix.app.android.vip.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.MessageAdapter;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.MessageEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;

import java.util.List;

public class Message_centerActivity extends Activity {
	
	private TextView titlewords_id;
	private ImageButton back_id;
	
	private MessageAdapter adapter;
	private AnswerDao answerDao;
	private ListView listView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_message_center);
		answerDao = new AnswerDao(this);
		// The task runs before initView, but its onPostExecute is delivered through the main
		// thread only after onCreate returns, so adapter is already assigned when results arrive.
		new DoAnswerListTask().execute("");
		initView();
		back_id();
}

	public void initView() {
		listView = (ListView) findViewById(R.id.message_list);
		titlewords_id=(TextView) findViewById(R.id.titlewords_id);
		titlewords_id.setText("消息");
		adapter = new MessageAdapter(this, listView);
		listView.setAdapter(adapter);
	}

	public void back_id(){
		back_id=(ImageButton) findViewById(R.id.back_id);
		back_id.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}
	
	
	/**
	 * Fetches the message list off the UI thread; the string parameter is read but not passed to
	 * AnswerDao.
	 */
	public class DoAnswerListTask extends AsyncTask<String, String, ApiReply<List<MessageEntity>>> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected ApiReply<List<MessageEntity>> doInBackground(String... params) {
			String parmas = params[0];
			return answerDao.doGetAnswerListInformationListmessage();

		}

		@Override
		protected void onPostExecute(ApiReply<List<MessageEntity>> result) {
			super.onPostExecute(result);
			// A null reply is treated as a connection failure and only produces a toast, leaving
			// the list empty.
			if (result == null) {
				Toast.makeText(Message_centerActivity.this, "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
			} else {
				// Only code 0 is treated as success; its data is appended to what the adapter
				// already holds rather than replacing it.
				if (result.getCode() == 0) {
					List<MessageEntity> entity = result.getData();
					adapter.appendToList(entity);
				}
			}

		}
	}
}
