/*
 * Shows the brands of one category in a three-column pull-to-refresh grid and opens a brand detail
 * screen when a cell is tapped. Each cell shows a cover image, a follower count and a focus
 * marker. The category travels through the fragment arguments and onCreateView reads it back. It
 * then builds the adapter and starts a refresh, and the adapter's LoadData runs a background task.
 * That task asks BrandDao for the category's list and hands the reply back to the adapter. Cover
 * images go through the shared ImageLoader singleton with display options built here.
 */
package com.telratix.app.android.vip.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.LocalApplication;
import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.activity.BrandDetailActivity;
import com.telratix.app.android.vip.adapter.BasePullToRefreshGridViewAdapter;
import com.telratix.app.android.vip.biz.BrandDao;
import com.telratix.app.android.vip.entity.BrandCategoryEntity;
import com.telratix.app.android.vip.entity.BrandEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BrandCategoryFragment extends BaseFragment {
	private PullToRefreshGridView mPullRefreshGridView;
	private GridView mGridView;
	private MyAdapter adapter;
	private BrandDao brandDao;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private BrandCategoryEntity category;

	/**
	 * The one the system uses when it re-creates the fragment; category comes back from the
	 * arguments.
	 */
	public BrandCategoryFragment() {
	}

	/**
	 * Stores the category in both the field and the arguments bundle, so a re-created fragment
	 * still finds it in onCreateView; putSerializable requires the entity to be Serializable.
	 */
	public BrandCategoryFragment(BrandCategoryEntity category) {
		this.category = category;
		Bundle args = new Bundle();
		args.putSerializable("category", category);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.app_fragment_brand_category_layout,
				null);
		brandDao = new BrandDao(getActivity());
		// Re-reading from the arguments also covers system re-creation through the empty
		// constructor, which leaves the field unset.
		category = (BrandCategoryEntity) getArguments().getSerializable("category");

		initView();

		return view;
	}

	private void initView() {
		mPullRefreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.pbh_list);
		mGridView = mPullRefreshGridView.getRefreshableView();
		mPullRefreshGridView.getRefreshableView().setNumColumns(3);
		adapter = new MyAdapter(mPullRefreshGridView);
		mGridView.setAdapter(adapter);
		// getView needs both options and an initialised imageLoader, so they must be ready before
		// any cell is drawn; here they are set up right after the first load is requested.
		adapter.onRefresh();

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_load_default)
				.showImageForEmptyUri(R.drawable.bg_load_default)
				.showImageOnFail(R.drawable.bg_load_default)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
	}

	private DisplayImageOptions options;

	/**
	 * Caches a cell's views so a recycled convertView skips findViewById; position records which
	 * item the cell currently shows, for the click handler.
	 */
	public class ViewHolder {
		ImageView cover;
		ImageView iv_love;
		TextView focus_count;
		int position;
	}

	public class MyAdapter extends
			BasePullToRefreshGridViewAdapter<BrandEntity> {

		public MyAdapter(PullToRefreshGridView listview) {
			super(listview);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BrandEntity brand = mList.get(position);
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = BrandCategoryFragment.this.getLayoutInflater().inflate(
						R.layout.app_item_brand_category, null);
				vh.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
				vh.iv_love = (ImageView) convertView.findViewById(R.id.iv_love);
				vh.focus_count = (TextView) convertView
						.findViewById(R.id.focus_count);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			imageLoader.displayImage(brand.getImage(), vh.cover, options);
			// Reassigned on every bind because a recycled cell may have shown a different brand.
			vh.position = position;
			vh.focus_count.setText(brand.getNum() + "");

			// Only the exact string "1" counts as focused; any other value, including null, shows
			// the unfocused icon.
			if ("1".equals(brand.getIsfocus())) {
				vh.iv_love.setImageResource(R.drawable.focus);
			} else {
				vh.iv_love.setImageResource(R.drawable.unfocus);
			}

			// A fresh listener is attached on each bind. It looks the brand up again from the
			// tag's position instead of capturing it, and putExtra here requires BrandEntity to be
			// Serializable or Parcelable.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewHolder vh = (ViewHolder) v.getTag();
					if (vh != null) {
						BrandEntity brand = (BrandEntity) adapter
								.getItem(vh.position);
						if (brand != null) {
							Intent intent = new Intent(getActivity(),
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
			// pageindex is not passed on: each call requests the whole category list with no page
			// in the request.
			new DoGetBrandListTask().execute();
		}
	}

	public class DoGetBrandListTask
			extends
			AsyncTask<String, String, ApiReply<PaginationResponse<BrandEntity>>> {
		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected ApiReply<PaginationResponse<BrandEntity>> doInBackground(
				String... params) {
			// Falls back to an empty category id when no category is set.
			String categoryid = "";
			if (category != null) {
				categoryid = category.getId();
			}
			return brandDao.doGetBrandhuiList(categoryid, LocalApplication.getInstance().getUserid());
		}

		@Override
		protected void onPostExecute(
				ApiReply<PaginationResponse<BrandEntity>> reply) {
			super.onPostExecute(reply);
			// Tells the adapter that loading has finished before the reply is checked, so this
			// also happens when the request fails.
			adapter.onLoadComplete();
			if (reply == null) {
				Toast.makeText(LocalApplication.getInstance(), "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Only code 0 appends data; any other code is dropped without a message to the user.
			if (reply.getCode() == 0) {
				adapter.appendData(reply.getData());
			}
		}
	}
}
