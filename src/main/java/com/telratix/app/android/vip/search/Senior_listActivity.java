/*
 * Keyword result list: takes the query from the "name" extra, shows it as the title, requests the
 * product search for it on a worker thread, and on success shows a toast with the number of hits
 * and appends the items to the adapter. Back closes the screen, and the filter button opens the
 * advanced form in place of this list. init runs before the task starts, and answerDao is assigned
 * before execute, since doInBackground reads it.
 */
package com.telratix.app.android.vip.search;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.Senior_listAdapter;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.Productsearch_List;
import com.telratix.app.android.vip.entity.base.ApiReply;

import java.util.List;

public class Senior_listActivity extends Activity implements OnClickListener {
	private TextView titlewords_id;
	private ImageButton back_id, Senior_id;
	private ListView listView;
	private AnswerDao answerDao;
	private Senior_listAdapter adapter;
	private String string_name;
	/**
	 * Set only in onPostExecute, from the size of the returned list.
	 */
	private int resultNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list_search);
		// The extras must carry "name", as Hot_searchActivity and Search_History_Activity supply;
		// without extras b is null and getString throws.
		Bundle b = this.getIntent().getExtras();
		string_name = b.getString("name");
		init();
		answerDao = new AnswerDao(this);
		new DoAnswerListTask().execute("");
	}

	private void init() {
		listView = (ListView) findViewById(R.id.Senior_list);
		adapter = new Senior_listAdapter(this, listView);
		listView.setAdapter(adapter);
		Senior_id = (ImageButton) findViewById(R.id.Senior_id);
		Senior_id.setOnClickListener(this);
		back_id = (ImageButton) findViewById(R.id.back_id);
		back_id.setOnClickListener(this);
		titlewords_id = (TextView) findViewById(R.id.titlewords_id);
		titlewords_id.setText(string_name);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_id:
			finish();
			break;
		// Opens the advanced form and finishes this list.
		case R.id.Senior_id:
			Intent intent = new Intent(this, Senior_SearchActivity.class);
			startActivity(intent);
			this.finish();
			break;

		}
	}

	public class DoAnswerListTask
			extends
			AsyncTask<String, String, ApiReply<List<Productsearch_List>>> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected ApiReply<List<Productsearch_List>> doInBackground(String... p) {
			String keywords = string_name;
			return answerDao.doGetAnswerListProductsearch(keywords);
		}

		@Override
		protected void onPostExecute(
				ApiReply<List<Productsearch_List>> reply) {
			super.onPostExecute(reply);
			// A null reply means the request failed and shows the network toast; other non-zero
			// codes show nothing.
			if (reply == null) {
				Toast.makeText(Senior_listActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			} else if (reply.getCode() == 0) {
				List<Productsearch_List> list = reply.getData();
				// The count is the size of this one reply, for example 12 items gives the toast
				// "搜索到12条结果".
				resultNumber=list.size();
				Toast.makeText(Senior_listActivity.this,"搜索到"+resultNumber+"条结果", Toast.LENGTH_SHORT).show();
				adapter.appendToList(list);
			}
		}
	}

}
