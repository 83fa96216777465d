/*
 * Shows brands in a grid with an image, name and count, and opens the brand's detail screen on
 * tap. The constructor builds one set of display options and initialises the shared ImageLoader.
 * getView reuses cells through ViewHolder and rebinds the image, the text and the click target for
 * the current position.
 */
package com.telratix.app.android.vip.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.activity.PbtBranddetailsActivity;
import com.telratix.app.android.vip.entity.BrandEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌团: grid of the topic brands (brandh_itemfragment cell, as MyBrandFragmentsdAdapter).
 * A tap opens the brand's products in PbtBranddetailsActivity.
 */
public class MyBrandtAdapter extends BaseAdapter {

	private Context context;
	protected GridView listview;
	private List<BrandEntity> list = new ArrayList<BrandEntity>();
	/**
	 * Process-wide singleton: its init applies only on the first call, and later calls leave the
	 * existing configuration in place.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public MyBrandtAdapter(Context context, GridView listview) {
		this.context = context;
		this.listview = listview;
		// One placeholder drawable is used while loading, for an empty address and on failure;
		// images are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_load_default)
				.showImageForEmptyUri(R.drawable.bg_load_default)
				.showImageOnFail(R.drawable.bg_load_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
		// 初始化ImageLoader组件
		imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
	}

	public void appendToList(List<BrandEntity> lists) {
		// Null is ignored; new brands go after the existing ones.
		if (lists != null) {
			list.addAll(lists);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandEntity brand = list.get(position);
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			// Inflated with a null parent, so the cell root's layout attributes are not turned
			// into layout parameters.
			convertView = LayoutInflater.from(context).inflate(R.layout.brandh_itemfragment, null);
			vh.imgview = (ImageView) convertView.findViewById(R.id.imgview);
			vh.num_textView = (TextView) convertView.findViewById(R.id.num_textView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Called on every bind, so a recycled cell switches to this brand's image.
		imageLoader.displayImage(brand.getImage(), vh.imgview, options);
		// Example: name "A" and num 12 show as "A  12" with two spaces, and a null field prints as
		// "null".
		vh.num_textView.setText(brand.getName() + "  " + brand.getNum());
		// Copied into finals for the click listener, which is replaced on each bind so a recycled
		// cell opens the brand it now shows.
		final String parameters_id = brand.getId();
		final String titles_id = brand.getName();
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PbtBranddetailsActivity.class);
				Bundle bund = new Bundle();
				bund.putString("id", parameters_id);
				// PbtBranddetailsActivity reads its heading from "titles".
				bund.putString("titles", titles_id);
				intent.putExtras(bund);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Kept in the cell's tag, so reuse skips the findViewById lookups.
	 */
	public static class ViewHolder {
		ImageView imgview = null;
		TextView num_textView = null;
	}
}
