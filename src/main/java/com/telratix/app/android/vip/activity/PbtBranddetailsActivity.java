/*
 * Brand detail grid: onCreate reads the brand "id" and "titles" extras, sets the title text, binds
 * MyyhjBranddetailsAdapter, and starts DoAnswerListTask. The task asks AnswerDao for that brand's
 * paginated items. On code 0 it appends the page's list to the adapter, while a null reply shows a
 * network toast.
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
import com.telratix.app.android.vip.adapter.MyyhjBranddetailsAdapter;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.Branddetails;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;

import java.util.List;

public class PbtBranddetailsActivity extends Activity implements View.OnClickListener {
	private GridView gridView;
	private ImageButton back_id;
	private TextView titlewords_id;
	private AnswerDao answerDao;
	private MyyhjBranddetailsAdapter adapter;
	 /**
	  * Brand id taken from the launching intent and sent to doGetAnswerListid.
	  */
	 private String parameters_id;//品牌id
	 private String titles_id;
	 protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
			setContentView(R.layout.brand_activity);
			 // getExtras returns null when the intent carries no extras, so callers must always
			 // supply "id" and "titles" or the next line throws.
			 Bundle b = getIntent().getExtras();
			 parameters_id = b.getString("id");
			 titles_id= b.getString("titles");
			answerDao = new AnswerDao(this);
			initView();
			// Executed after both extras and the adapter are set, so the background read of
			// parameters_id and the later append both see initialized fields.
			new DoAnswerListTask().execute("");
}
	 
	private void initView() {
		gridView = (GridView) findViewById(R.id.pbtbrand_list);
		back_id = (ImageButton) findViewById(R.id.back_id);
		back_id.setOnClickListener(this);
		titlewords_id=(TextView) findViewById(R.id.titlewords_id);
		titlewords_id.setText(titles_id);
		 adapter = new MyyhjBranddetailsAdapter(this, gridView);
		gridView.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
		// Only the back button is handled; clicks from any other view id do nothing.
		switch (v.getId()) {
		case R.id.back_id:
			finish();
			break;
		}

	}

	public class DoAnswerListTask extends	AsyncTask<String, String, ApiReply<PaginationResponse<Branddetails>>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ApiReply<PaginationResponse<Branddetails>> doInBackground(String... params) {
			String parmas = params[0];
			// Read on the worker thread; it was assigned in onCreate before execute, so the value
			// is visible to the task.
			String id=parameters_id;
			return answerDao.doGetAnswerListid(id);

		}
		@Override
		protected void onPostExecute(ApiReply<PaginationResponse<Branddetails>> result) {
			super.onPostExecute(result);
				if (result == null) {
					Toast.makeText(PbtBranddetailsActivity.this, "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
				} else {
					if (result.getCode() == 0) {
						// Only the list of the returned page is appended; any other pagination
						// data in the response is not used here.
						PaginationResponse<Branddetails> entity = result.getData();
						List<Branddetails> entit = entity.getList();
						adapter.appendToList(entit);
					}
				} 

			}
		}
}
