/*
 * Lists entries for a fixed user id in a ListView through MyeffectiveAdapter. onCreate builds the
 * list, records the activity in static_activity and starts DoAnswerListTask. Reload calls
 * Datechanged on the adapter and then fetches again. Each successful reply is appended to the
 * adapter, and its item ids are appended to infoList.
 */
package com.telratix.app.android.vip.activityMore;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.MyeffectiveAdapter;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.CostEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;

import java.util.ArrayList;
import java.util.List;

public class HatActivity extends Activity {
	/**
	 * Set to the most recently created instance in onCreate and cleared in onDestroy. It is public
	 * so it can be reached from outside, for example to call Reload.
	 */
	public static HatActivity static_activity;
	private ListView listView;
	private MyeffectiveAdapter adapter;
	private AnswerDao answerDao;
	private ArrayList<String> infoList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hat);
		answerDao = new AnswerDao(this);
		static_activity = this;
		initView();
		new DoAnswerListTask().execute("");
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.jhs_list);
		adapter = new MyeffectiveAdapter(this, listView);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		static_activity = null;
		super.onDestroy();
	}

	/**
	 * Reload uses adapter, which initView sets during onCreate, so it can only run after onCreate.
	 */
	public void Reload() {
		adapter.Datechanged();
		new DoAnswerListTask().execute("");
	}

	public class DoAnswerListTask extends
			AsyncTask<String, String, ApiReply<PaginationResponse<CostEntity>>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ApiReply<PaginationResponse<CostEntity>> doInBackground(
				String... params) {

			String userid = "1000000001";
			return answerDao.doGetAnswerLoveProduct_List(userid);
		}

		@Override
		protected void onPostExecute(
				ApiReply<PaginationResponse<CostEntity>> reply) {
			super.onPostExecute(reply);
			// A null reply or a non-zero code is dropped without any message, and the list stays
			// as it was.
			if (reply != null && reply.getCode() == 0) {
				List<CostEntity> list = reply.getData().getList();
				adapter.appendToList(list);

				for (CostEntity costEntity : list) {

					// infoList gains one id for each item appended to the adapter, in the same
					// order.
					infoList.add(costEntity.getId());
				}

			}
		}

	}

}
