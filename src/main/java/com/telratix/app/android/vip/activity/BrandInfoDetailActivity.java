/*
 * Shows one brand info item passed in by the caller, with its title, end time and image, above a
 * list of related information entries that cannot be pulled. DoGetBrandInfoWayListTask fills the
 * list by fetching entries for the item's id and page and appending them to the adapter. Tapping
 * an entry opens a web view on its URL. Images go through a shared AnimateFirstDisplayListener
 * that fades each URI in only the first time it appears, and that record is cleared when the user
 * presses Back.
 */
package com.telratix.app.android.vip.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.BaseXListViewAdapter;
import com.telratix.app.android.vip.biz.BrandDao;
import com.telratix.app.android.vip.entity.BrandInfoEntity;
import com.telratix.app.android.vip.entity.Information_Entity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.telratix.app.android.vip.utils.StringUtil;
import com.telratix.app.android.vip.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BrandInfoDetailActivity extends BaseActivity {

	private ImageButton back_id;
	private BrandDao brandDao;
	/**
	 * Read from the "brandinfo" extra in onCreate and then used without a null check in initView
	 * and in every list fetch, so callers must supply it.
	 */
	private BrandInfoEntity info;
	private ImageView iv_image;
	private TextView tv_title;
	private TextView tv_time;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener;
	private XListView listview;
	private MyAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pbhxq);

		brandDao = new BrandDao(this);
		info = (BrandInfoEntity) getIntent().getSerializableExtra("brandinfo");
		// The listener and options are built before initView, which uses both for the header image
		// and for the list cells.
		animateFirstListener = new AnimateFirstDisplayListener();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_load_default)
				.showImageForEmptyUri(R.drawable.bg_load_default)
				.showImageOnFail(R.drawable.bg_load_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		initView();

	}

	private void initView() {
		back_id = (ImageButton) findViewById(R.id.back_id);
		back_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();

			}
		});

		iv_image = (ImageView) findViewById(R.id.iv_image);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);

		tv_title.setText(info.getTitle());
		tv_time.setText(info.getEndtime());

		// A blank image URL leaves the header ImageView as the layout defines it; only a non-blank
		// URL is loaded.
		if (!StringUtil.isBlank(info.getImage())) {
			imageLoader.displayImage(info.getImage(), iv_image, options,
					animateFirstListener);
		}

		listview = (XListView) findViewById(R.id.list_view);

		// Both pull gestures are disabled, so the only load started here is the onRefresh call
		// below.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		mAdapter = new MyAdapter(listview);
		listview.setAdapter(mAdapter);
		mAdapter.onRefresh();
	}

	@Override
	public void onBackPressed() {
		// The fade record is static and would otherwise outlive this screen; clearing it lets
		// images fade in again on the next visit.
		AnimateFirstDisplayListener.displayedImages.clear();
		super.onBackPressed();
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so it is shared by all instances and is touched from
		 * image-loader callbacks. It holds each URI that has already faded in.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// The first completion for a URI runs a 500 ms fade and records the URI. Later
				// loads of the same URI, for example a recycled row showing it again, appear
				// without animation. A null bitmap is not recorded, so that URI can still fade in
				// on a later load.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	private class MyAdapter extends
			BaseXListViewAdapter<Information_Entity> {
		public MyAdapter(XListView listview) {
			super(listview);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			Information_Entity product = mList.get(position);
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.app_brand_info_way_item, null);
				vh.iv_image = (ImageView) convertView
						.findViewById(R.id.iv_image);
				vh.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			// Rewritten on each bind because convertView is reused; the click handler uses it to
			// look up the row's current item.
			vh.position = position;

			if (!StringUtil.isBlank(product.getImage())) {
				imageLoader.displayImage(product.getImage(), vh.iv_image,
						options, animateFirstListener);
			} else {
				// Blank image URLs get a fixed placeholder; without this, a recycled row would
				// keep the previous row's picture.
				vh.iv_image.setImageResource(R.drawable.img_none);
			}

			vh.tv_title.setText(product.getTitle());

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ViewHolder vh = (ViewHolder) v.getTag();
					if (vh != null) {

						Information_Entity info = (Information_Entity) mAdapter.getItem(vh.position);

						Intent intent = new Intent(BrandInfoDetailActivity.this,
								Web_view_RechargeActivity.class);
						Bundle bund = new Bundle();
						// Web_view_RechargeActivity receives the entry URL under the key "Hello"
						// and its title under "title".
						bund.putString("Hello", info.getUrl());
						bund.putString("title", info.getTitle());
						intent.putExtras(bund);
						startActivity(intent);

					}

				}
			});

			return convertView;
		}

		@Override
		public void LoadData(int pageindex) {
			// Each call starts a task for the requested page with useCache set to false.
			new DoGetBrandInfoWayListTask(false, pageindex).execute();

		}
	}

	public class ViewHolder {
		int position;

		ImageView iv_image;
		TextView tv_start;
		TextView tv_end;
		TextView tv_title;
	}

	public class DoGetBrandInfoWayListTask
			extends
			AsyncTask<String, String, ApiReply<PaginationResponse<Information_Entity>>> {

		private boolean useCache = false;

		private int page = 1;

		public DoGetBrandInfoWayListTask(boolean useCache, int page) {
			this.useCache = useCache;

			this.page = page;
		}

		@Override
		protected ApiReply<PaginationResponse<Information_Entity>> doInBackground(
				String... params) {
			// The id of the brand info item passed in selects which entries are returned, one page
			// at a time.
			return brandDao.doGetBrandInfoWayList(info.getId(),page);
		}

		@Override
		protected void onPostExecute(
				ApiReply<PaginationResponse<Information_Entity>> reply) {
			super.onPostExecute(reply);
			// The adapter's loading state is ended first, so it also ends on failure. A null reply
			// shows a network toast, code 0 appends the page, and any other code is ignored.
			mAdapter.onLoad();
			if (reply == null) {
				Toast.makeText(BrandInfoDetailActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			} else if (reply.getCode() == 0) {
				mAdapter.appendData(reply.getData());
			}
		}
	}
}
