/*
 * Result list for the advanced search: reads the keyword, price bounds and the two choice codes
 * from the launching Intent, sends them to AnswerDao's advanced filter call on a worker thread,
 * and appends the returned page's list to the adapter. The title shows the keyword, Back closes
 * the screen, and the filter button reopens the advanced form in place of this list. The task is
 * started before initView creates the adapter; onPostExecute is posted to the main thread and
 * cannot run until onCreate has returned, so the adapter exists by then.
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
import com.telratix.app.android.vip.adapter.Senior_Search_listAdapter;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.ThemanEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;

import java.util.List;

public class Senior_Search_listActivity extends Activity implements
		OnClickListener {
	private TextView titlewords_id;
	private ImageButton back_id, Senior_id;
	private ListView listView;
	private AnswerDao answerDao;
	private Senior_Search_listAdapter adapter;
	private String string_name, string_tmall, string_bowling, string_small,
			string_longs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_senior__search_list);
		// Requires extras: a launch without a Bundle leaves b null and the next getString throws;
		// a missing key simply yields null.
		Bundle b = this.getIntent().getExtras();
		string_name = b.getString("name");
		string_small = b.getString("small");
		string_longs = b.getString("longs");
		string_bowling = b.getString("bowling");
		string_tmall = b.getString("tmall");
		answerDao = new AnswerDao(this);
		// Started before initView; see the overview for why the adapter is still ready when the
		// result arrives.
		new DoAnswerListTask().execute("");
		initView();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.Senior_list);
		adapter = new Senior_Search_listAdapter(this, listView);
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
		// Opens the advanced form again and finishes this list, so the form builds a fresh list on
		// its next submit.
		case R.id.Senior_id:
			Intent intent = new Intent(this, Senior_SearchActivity.class);
			startActivity(intent);
			this.finish();
			break;

		}

	}

	public class DoAnswerListTask
			extends
			AsyncTask<String, String, ApiReply<PaginationResponse<ThemanEntity>>> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected ApiReply<PaginationResponse<ThemanEntity>> doInBackground(
				String... p) {
			// Maps the extras to request parameters: name to keywords, tmall to source, bowling to
			// sort, small to minprice and longs to maxprice; unset choice codes go through as
			// null.
			String keywords = string_name;
			String source = string_tmall;
			String sort = string_bowling;
			String minprice = string_small;
			String maxprice = string_longs;
			return answerDao.doGetAnswerListdiscountAdvancedfilter(keywords,
					source, sort, minprice, maxprice);
		}

		@Override
		protected void onPostExecute(
				ApiReply<PaginationResponse<ThemanEntity>> reply) {
			super.onPostExecute(reply);
			// A null reply shows the network toast; a reply with a non-zero code is dropped
			// silently.
			if (reply == null) {
				Toast.makeText(Senior_Search_listActivity.this,
						"网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
			} else if (reply.getCode() == 0) {
				PaginationResponse<ThemanEntity> result = reply.getData();
				// Only the list inside the paginated result is used; any other fields of the page
				// object are ignored here.
				List<ThemanEntity> list = result.getList();
				adapter.appendToList(list);
			}
		}
	}

}
