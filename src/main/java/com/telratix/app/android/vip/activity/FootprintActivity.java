/*
 * Shows the current user's footprint entries in a pull-to-refresh list. onCreate starts
 * DoAnswerListTask, which fetches the entries through AnswerDao on a background thread and, on
 * success, appends them to the shared FootprintAdapter. Both pullListView and listView use that
 * one adapter. A pull-to-refresh or a tap on the footer starts a thread that sleeps two seconds
 * and then posts a message to myHandler. On the UI thread, myHandler redraws the adapter's current
 * contents and resets the refresh header or footer spinner.
 */
package com.telratix.app.android.vip.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.LocalApplication;
import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.FootprintAdapter;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.FootpEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.telratix.app.android.vip.pull.RTPullListView;

import java.util.List;

public class FootprintActivity extends Activity {
	private FootprintAdapter adapter;
	private TextView titlewords_id;
	private ImageButton back_id;

	private RTPullListView pullListView;
	private ListView listView;

	private static final int LOAD_MORE_SUCCESS = 3;
	private static final int LOAD_NEW_INFO = 5;
	private ProgressBar moreProgressBar;

	private AnswerDao answerDao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_footprint);

		answerDao = new AnswerDao(this);

		// The task starts before initView creates the adapter. This still works because
		// onPostExecute runs on the main thread only after onCreate has returned, and by then the
		// adapter exists.
		new DoAnswerListTask().execute("");

		initView();
		back_id();
		RTPullview();
	}

	/**
	 * 界面初始化
	 */
	public void initView() {
		listView = (ListView) findViewById(R.id.footprint_list);

		titlewords_id = (TextView) findViewById(R.id.titlewords_id);
		titlewords_id.setText("足迹");

		// The adapter is given the ListView as well as the context, and the same instance is later
		// set on pullListView.
		adapter = new FootprintAdapter(this, listView);

		listView.setAdapter(adapter);
	}

	/**
	 * 绑定返回事件
	 */
	public void back_id() {
		back_id = (ImageButton) this.findViewById(R.id.back_id);
		back_id.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FootprintActivity.this.finish();
			}
		});
	}

	/**
	 * 下拉刷新
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what selects which control to reset: LOAD_NEW_INFO ends the pull-to-refresh
			// state, and LOAD_MORE_SUCCESS hides the footer spinner and moves the selection to the
			// footer. Any other value is ignored.
			switch (msg.what) {
			case LOAD_NEW_INFO:
				adapter.notifyDataSetChanged();
				pullListView.onRefreshComplete();
				break;

			case LOAD_MORE_SUCCESS:
				moreProgressBar.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				pullListView.setSelectionfoot();

				break;
			}
		}

	};

	public void RTPullview() {
		pullListView = (RTPullListView) findViewById(R.id.pullListView);

		// This is the same adapter instance as in initView, so appending to it updates both lists.
		pullListView.setAdapter(adapter);
		View moreView = LayoutInflater.from(this).inflate(
				R.layout.list_footview, null);
		RelativeLayout footerView = (RelativeLayout) moreView
				.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) moreView
				.findViewById(R.id.footer_progress);

		// The footer is the RelativeLayout taken from the inflated list_footview layout, and its
		// ProgressBar was looked up before adding so the click handler and myHandler can toggle
		// it.
		pullListView.addFooterView(footerView);

		pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			public void onRefresh() {
				new Thread(new Runnable() {
					public void run() {
						try {
							// The delay runs on a plain worker thread, so the views are not
							// touched here. Only the message is sent, and myHandler then does the
							// UI work on the main thread.
							Thread.sleep(2000);
							myHandler.sendEmptyMessage(LOAD_NEW_INFO);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}

		});

		footerView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				moreProgressBar.setVisibility(View.VISIBLE);
				new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(2000);
							myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}

		});
	}

	public class DoAnswerListTask extends
			AsyncTask<String, String, ApiReply<PaginationResponse<FootpEntity>>> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ApiReply<PaginationResponse<FootpEntity>> doInBackground(
				String... params) {


			// 用户ID
			String id = ((LocalApplication) getApplication()).getUserid();
			// The user id is read from LocalApplication on the background thread and passed
			// unchanged to the DAO call.
			return answerDao.doGetAnswerListfootprint(id);
		}

		@Override
		protected void onPostExecute(
				ApiReply<PaginationResponse<FootpEntity>> reply) {
			super.onPostExecute(reply);
			
			// A null reply is treated as a network failure, and a toast is shown.
			if (reply == null) {
				Toast.makeText(FootprintActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Only code 0 updates the list. Any other code returns without showing anything.
			if (reply.getCode() == 0) {
				PaginationResponse< FootpEntity> data =reply.getData();
				List<FootpEntity> list = data.getList();
				adapter.appendToList(list);
				
			}
		}
	}
}
