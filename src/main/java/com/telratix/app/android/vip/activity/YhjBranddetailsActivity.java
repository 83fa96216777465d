/*
 * Shows a product list for an id and title passed in the launching intent's extras, with a back
 * button that closes the screen. onCreate reads the extras, sets the title and attaches the grid
 * adapter, then runs DoAnswerListTask. That task requests page 1 with the stored id, type 3 and an
 * empty category id, and appends the returned list to the adapter.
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
import com.telratix.app.android.vip.entity.DetailsEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.telratix.app.android.vip.utils.StringUtil;

import java.util.List;

public class YhjBranddetailsActivity extends Activity implements View.OnClickListener{
	private AnswerDao answerDao;
	private GridView gridView;
	private MyyhjBranddetailsAdapter adapter;
	private ImageButton back_id;
	private TextView titlewords_id;
	private String title;
	String parameters_id=null;
	private String classid="";
	private int type=3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yhjbrand_activity);
		Bundle b=getIntent().getExtras();
		// This local shadows the field, so the next assignment is what lets the task read the id.
		String parameters_id = b.getString("id");
		title = b.getString("title");
		this.parameters_id=parameters_id;
		answerDao=new AnswerDao(this);
		initView();
		new DoAnswerListTask().execute("");
	}

	private void initView() {
		gridView=(GridView) findViewById(R.id.yhjbrand_list);
		back_id=(ImageButton)findViewById(R.id.back_id);
		back_id.setOnClickListener(this);
		titlewords_id=(TextView) findViewById(R.id.titlewords_id);
		// A blank or missing title falls back to "天天特价".
		if(!StringUtil.isBlank(title)){
			titlewords_id.setText(title);
		}else{
			titlewords_id.setText("天天特价");
		}
		adapter=new MyyhjBranddetailsAdapter(this,gridView);
		gridView.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back button is handled, and it closes the activity.
		case R.id.back_id:
			finish();
			break;

		default:
			break;
		}

	}

	public class DoAnswerListTask extends
			AsyncTask<String, String, ApiReply<PaginationResponse<DetailsEntity>>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ApiReply<PaginationResponse<DetailsEntity>> doInBackground(String... params) {
			String ntid = parameters_id;
			String s=params[0];
			// The id is passed as the second argument and params[0] is not used in the request.
			return answerDao.get_puroduct_list(classid, ntid, type,1, "");
		}

		@Override
		protected void onPostExecute(ApiReply<PaginationResponse<DetailsEntity>> ar) {
			super.onPostExecute(ar);
			// A null reply shows a network toast; a non-zero code leaves the grid empty without
			// any message.
			if (ar == null) {
				Toast.makeText(YhjBranddetailsActivity.this, "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
			} else if (ar.getCode() == 0) {
				List<DetailsEntity> list = ar.getData().getList();
				adapter.appendToList(list);
			}
		}
	}
}
