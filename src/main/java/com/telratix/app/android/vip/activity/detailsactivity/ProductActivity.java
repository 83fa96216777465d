/*
 * Loads one shop's products once, on creation, and shows them in a list. onCreate reads the shop
 * id, binds a ProductAdapter to the list, then starts DoAnswerListTask. The task fetches on a
 * background thread and appends the result to the adapter on the UI thread.
 */
package com.telratix.app.android.vip.activity.detailsactivity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.ProductAdapter;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.ProductEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;

/**
 * 店铺页（DpxqActivity）的"商品"页卡：店铺的全部商品。extra "id" = 店铺id。
 * 嵌在 DpxqActivity 的 LocalActivityManager 里，只会收到 onCreate，所以在 onCreate 里加载。
 */
public class ProductActivity extends Activity {
	private ProductAdapter adapter;
	private AnswerDao answerDao;
	private String shop_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_products);
		// Null when the extra is missing; it is passed to the request unchanged.
		shop_id = getIntent().getStringExtra("id");
		answerDao = new AnswerDao(this);
		ListView listView = (ListView) findViewById(R.id.shop_product_list);
		adapter = new ProductAdapter(this, listView);
		listView.setAdapter(adapter);
		// The argument is ignored: doInBackground reads the shop_id field, so that field must be
		// set before this call.
		new DoAnswerListTask().execute("");
	}

	/**
	 * @description 获取店铺商品
	 */
	public class DoAnswerListTask extends
			AsyncTask<String, String, ApiReply<PaginationResponse<ProductEntity>>> {

		@Override
		protected ApiReply<PaginationResponse<ProductEntity>> doInBackground(
				String... params) {
			return answerDao.doGetAnswerList(shop_id);
		}

		@Override
		protected void onPostExecute(
				ApiReply<PaginationResponse<ProductEntity>> reply) {
			super.onPostExecute(reply);
			// A null reply is treated as a network failure and shown as a toast; a reply with a
			// non-zero code is dropped silently.
			if (reply == null) {
				Toast.makeText(ProductActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			} else if (reply.getCode() == 0) {
				// Items are appended to the adapter, and because the task runs once per creation
				// the list shows this single response.
				adapter.appendToList(reply.getData().getList());
			}
		}
	}
}
