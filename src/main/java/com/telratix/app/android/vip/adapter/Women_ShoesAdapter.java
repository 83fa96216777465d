/*
 * Feeds a staggered grid with product images and replaces its whole ThemanEntity list on each
 * appendToList call. getView reuses cells through a tag-held holder and loads the image through
 * the shared ImageLoader. It sets a click listener that opens EffectiveSetActivity with the
 * product's name and id, then sizes the image with a height ratio from a static cache keyed by
 * position. It extends ArrayAdapter<String>, but the count and rows come from its own entity list.
 */
package com.telratix.app.android.vip.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.activity.EffectiveSetActivity;
import com.telratix.app.android.vip.entity.ThemanEntity;
import com.etsy.android.grid.StaggeredGridView;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class Women_ShoesAdapter extends ArrayAdapter<String> {

	private LayoutInflater mLayoutInflater;
	private Context context;
	private List<ThemanEntity> list;
	private StaggeredGridView gridview;


	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions options;

	public Women_ShoesAdapter(Context context, int textViewResourceId,
			StaggeredGridView gridview) {
		super(context, textViewResourceId);

		this.list = new ArrayList<ThemanEntity>();
		this.context = context;
		this.gridview = gridview;
		mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * 分类页(Type1_Fragment)用: 设好图片选项并初始化 ImageLoader。
	 */
	public Women_ShoesAdapter(Context context, StaggeredGridView gridview) {
		// Resource id 0 goes up to ArrayAdapter; rows come from the overridden getView, which
		// inflates womenhs_item itself.
		this(context, 0);
		this.gridview = gridview;
	}

	public Women_ShoesAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);

		this.list = new ArrayList<ThemanEntity>();
		this.context = context;
		mLayoutInflater = LayoutInflater.from(context);
		// These are the same placeholder and caching options WomenAdapter uses: the default
		// background while loading, for an empty URI and on failure, plus memory and disk caching.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.bg_load_default)
		.showImageForEmptyUri(R.drawable.bg_load_default)
		.showImageOnFail(R.drawable.bg_load_default)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
	}



	/** 换成新的一批(切换分类时重新加载) */
	public void appendToList(List<ThemanEntity> lists){
		if(lists != null){
			list.clear();
			list.addAll(lists);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// This overrides ArrayAdapter's count so it follows the entity list rather than the
		// adapter's own string storage.
		return list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		ThemanEntity product = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating against the parent without attaching applies the grid's layout params; the
			// grid adds the view itself.
			convertView = mLayoutInflater.inflate(R.layout.womenhs_item, parent, false);

			holder.image = (DynamicHeightImageView) convertView.findViewById(R.id.nzh_imgview);
			holder.price = (TextView) convertView.findViewById(R.id.textView_jia);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(product.getImage(), holder.image, options);

		//设置砖图片的点击事件
		final	String NameString = product.getName();
		final String parameters_id = product.getProductId();

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context,EffectiveSetActivity.class);
				Bundle bund = new Bundle();
				bund.putString("Name_id", NameString);
				bund.putString("Hello", parameters_id);
				intent.putExtras(bund);
				context.startActivity(intent);
			}
		});

		// The ratio is set on every bind, because a recycled image view may still carry the ratio
		// of another position.
		double positionHeight = getPositionRatio(position);
		holder.image.setHeightRatio(positionHeight);

		return convertView;
	}

	// Cached height ratio per position; unknown positions are stored as 0.0
	private double getPositionRatio(final int position) {
		// For a position never seen, such as 5, get yields the default 0.0, which is appended
		// under key 5 and returned; later calls read that stored 0.0.
		double ratio = sPositionHeightRatios.get(position, 0.0);
		if (ratio == 0) {
			sPositionHeightRatios.append(position, ratio);
		}
		return ratio;
	}

	/**
	 * The cache is static, so every instance of this adapter shares it. Its keys are positions,
	 * and it is not cleared when appendToList swaps the data.
	 */
	private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();


	/**
	 * The holder keeps the cell's height-ratio image view and price text, and is stored as the
	 * cell's tag.
	 */
	public static class ViewHolder {
		DynamicHeightImageView image = null;
		TextView price = null;
	}
}
