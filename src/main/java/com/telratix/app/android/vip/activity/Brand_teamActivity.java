/*
 * Shows the topic brand list in a grid under a title supplied by the caller, with a back button
 * that closes the screen. onCreate reads the "title" and "id" extras and builds the grid and
 * adapter. It then starts DoAnswerListTask, which fetches the list through AnswerDao and, on
 * success, appends it to MyBrandtAdapter.
 */
package com.telratix.app.android.vip.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.MyBrandtAdapter;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.BrandEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;

import java.util.List;

public class Brand_teamActivity extends Activity implements
		View.OnClickListener {
	private GridView gridView;
	private AnswerDao answerDao;
	
	private ImageButton back_id;
	private TextView title_id;
	private String titles_id;
	private String parameters_id;
	private MyBrandtAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_brandt);
		 // getExtras returns null when the intent carries no extras, so callers must attach
		 // extras, including "title", which becomes the heading.
		 Bundle b = this.getIntent().getExtras(); 
	      titles_id = b.getString("title");
	      parameters_id=b.getString("id");
		answerDao = new AnswerDao(this);
		initView();
		
		  // The empty string fills params[0], which doInBackground reads; executing with no
		  // argument would throw ArrayIndexOutOfBoundsException.
		  new DoAnswerListTask().execute("");
	}
	
	private void initView() {
		gridView = (GridView) findViewById(R.id.pbt_list);
		back_id=(ImageButton) findViewById(R.id.back_id);
		back_id.setOnClickListener(this);
		title_id=(TextView) findViewById(R.id.titlewords_id);
		title_id.setText(titles_id);

		adapter = new MyBrandtAdapter(this,gridView);

		
		gridView.setAdapter(adapter);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_id:
           finish();
			break;

		default:
			break;
		}
	}

	public class DoAnswerListTask
			extends
			AsyncTask<String, String, ApiReply<PaginationResponse<BrandEntity>>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ApiReply<PaginationResponse<BrandEntity>> doInBackground(String... params) {
			String s = params[0];
			return answerDao.doGetTopicBrandList();
		}

		@Override
		protected void onPostExecute(
				ApiReply<PaginationResponse<BrandEntity>> reply) {
			super.onPostExecute(reply);
			// A null reply shows a network toast. For code 0, the page's list is appended to the
			// grid adapter; any other code is ignored.
			if (reply == null) {
				Toast.makeText(Brand_teamActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			} else if (reply.getCode() == 0) {
				List<BrandEntity> list = reply.getData().getList();
				adapter.appendToList(list);
				}

			}

		}

}
