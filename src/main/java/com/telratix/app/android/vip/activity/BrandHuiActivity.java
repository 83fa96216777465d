/*
 * Shows a two-column pull-to-refresh grid of brand images and lets the user open a brand's detail
 * screen, a further brand screen or a city picker. The adapter's LoadData starts a background
 * fetch of the brands the current user follows. When that fetch succeeds but leaves the grid
 * empty, a second task fetches a general brand list instead. Both tasks share the activity's
 * adapter, DAO and progress dialog, so initView must create the adapter before any load starts.
 */
package com.telratix.app.android.vip.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.activityMore.Found_PbhActivity;
import com.telratix.app.android.vip.adapter.BasePullToRefreshGridViewAdapter;
import com.telratix.app.android.vip.biz.BrandDao;
import com.telratix.app.android.vip.entity.BrandEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BrandHuiActivity extends BaseActivity implements
		View.OnClickListener {
	private PullToRefreshGridView mPullRefreshGridView;
	private GridView mGridView;
	private TextView city_title;

	private BrandDao brandDao;
	private TextView  more_text;
	private MyAdapter adapter;
	/**
	 * Shared by every grid cell: a default drawable is shown while loading, for empty URIs and on
	 * failure, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions options;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand);

		brandDao = new BrandDao(this);

		initView();
		// Runs after initView, because adapter is null until initView assigns it.
		adapter.onRefresh();
	}

	private void initView() {
		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pbh_list);
		mGridView = mPullRefreshGridView.getRefreshableView();
		mPullRefreshGridView.getRefreshableView().setNumColumns(2);
		more_text=(TextView) findViewById(R.id.more_text);
		more_text.setOnClickListener(this);
		adapter = new MyAdapter(mPullRefreshGridView);

		mGridView.setAdapter(adapter);
		city_title = (TextView) findViewById(R.id.city_title);
		city_title.setOnClickListener(this);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_load_default)
				.showImageForEmptyUri(R.drawable.bg_load_default)
				.showImageOnFail(R.drawable.bg_load_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		// imageLoader comes from BaseActivity; it is initialised here with the default
		// configuration before any cell calls displayImage.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_text:
			startActivity(new Intent(this,Found_PbhActivity.class));
			break;
		case R.id.city_title:
			Intent intent = new Intent(this, CityListActivity.class);
			// Request code 1. onActivityResult below does not check the request code, so any
			// returned result that carries data updates the title.
			startActivityForResult(intent, 1);// 发起一个activity
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without setting a result gives null data, which leaves the current title
		// unchanged.
		if (data != null) {
			city_title.setText(data.getStringExtra("name"));
		}
	}

	/**
	 * Binds BrandEntity items from the base class's mList to image cells; a tap opens
	 * BrandDetailActivity with the tapped entity as the "brand" extra.
	 */
	public class MyAdapter extends BasePullToRefreshGridViewAdapter<BrandEntity> {
		public MyAdapter(PullToRefreshGridView listview) {
			super(listview);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			BrandEntity product = mList.get(position);
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.brandh_items, null);
				vh.cover = (ImageView) convertView.findViewById(R.id.imgview);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			// Recycled views keep their holder, so the position is rewritten on every bind. The
			// click handler reads it back from the tag to find the item now shown: a cell reused
			// from position 0 for position 7 opens item 7.
			vh.position = position;
			imageLoader.displayImage(product.getImage(), vh.cover, options);

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ViewHolder vh = (ViewHolder) v.getTag();
					if (vh != null) {

						BrandEntity brand = (BrandEntity) adapter.getItem(vh.position);
						if (brand != null) {

							Intent intent = new Intent(BrandHuiActivity.this,
									BrandDetailActivity.class);
							intent.putExtra("brand", brand);
							startActivity(intent);
						}
					}

				}
			});

			return convertView;
		}

		@Override
		public void LoadData(int pageindex) {
			new DoGetFocusBrandListTask().execute();
		}
	}

	public class ViewHolder {
		int position;

		ImageView cover;
	}

	/**
	 * Fetches the brands followed by the user that getUserId_2 returns, with a progress dialog
	 * shown meanwhile.
	 */
	public class DoGetFocusBrandListTask
			extends
			AsyncTask<String, String, ApiReply<PaginationResponse<BrandEntity>>> {

		@Override
		protected void onPreExecute() {
			showProgressDialog("", "正在取得数据...", null);
		}

		@Override
		protected ApiReply<PaginationResponse<BrandEntity>> doInBackground(
				String... params) {
			return brandDao.doGetAttentBrandList(getUserId_2());
		}

		@Override
		protected void onPostExecute(
				ApiReply<PaginationResponse<BrandEntity>> reply) {
			super.onPostExecute(reply);
			// The dialog and the adapter's loading state are reset before the reply is checked, so
			// they also end when the request fails.
			hideProgressDialog();
			adapter.onLoadComplete();
			// A null reply is treated as a network failure and shown as a toast; a reply with a
			// non-zero code is dropped without a message.
			if (reply == null) {
				Toast.makeText(BrandHuiActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			} else if (reply.getCode() == 0) {

				adapter.appendData(reply.getData());
				
				
                // Checked after appending. If the followed list added nothing (count still 0), the
                // general brand list is fetched instead, so a user who follows no brands still
                // sees some.
                if(adapter.getCount()==0){
                	
                new DoGetBrandhuiList().execute();
            	}
		
			}

		}
	}
	/**
	 * Fallback loader, started only from DoGetFocusBrandListTask; it appends the general list to
	 * the same adapter and has no further fallback of its own.
	 */
	public class DoGetBrandhuiList
	extends
	AsyncTask<String, String, ApiReply<PaginationResponse<BrandEntity>>> {

@Override
protected void onPreExecute() {
	showProgressDialog("", "正在取得数据...", null);
}

@Override
protected ApiReply<PaginationResponse<BrandEntity>> doInBackground(
		String... params) {
	// Both arguments are passed as empty strings.
	return brandDao.doGetBrandhuiList("","");
}

@Override
protected void onPostExecute(
		ApiReply<PaginationResponse<BrandEntity>> reply) {
	super.onPostExecute(reply);
	hideProgressDialog();
	adapter.onLoadComplete();
	if (reply == null) {
		Toast.makeText(BrandHuiActivity.this, "网络不给力，请检查网络设置",
				Toast.LENGTH_SHORT).show();
	} else if (reply.getCode() == 0) {

		adapter.appendData(reply.getData());
		
     
	}

}
}

}
