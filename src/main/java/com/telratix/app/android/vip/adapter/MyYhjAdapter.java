/*
 * Fills a grid of DiscountEntity items. Each cell loads an image through the Universal Image
 * Loader singleton and shows a name and a date reformatted into year, month and day characters.
 * Tapping a cell opens YhjBranddetailsActivity with that item's id and name. appendToList only
 * adds to the backing list and refreshes the grid. getView recycles cells through a ViewHolder tag
 * and rebinds text, image and listener on each call.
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
import com.telratix.app.android.vip.activity.YhjBranddetailsActivity;
import com.telratix.app.android.vip.entity.DiscountEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MyYhjAdapter extends BaseAdapter {

	/**
	 * Backing list, grown only by appendToList.
	 */
	private List<DiscountEntity> list = new ArrayList<DiscountEntity>();
	private Context context;
	protected GridView listview;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public MyYhjAdapter(Context context, GridView listview) {

		this.context = context;
		this.listview = listview;

		// 新建一个配置对象
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_load_default)
				.showImageForEmptyUri(R.drawable.bg_load_default)
				.showImageOnFail(R.drawable.bg_load_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		// The loader is a shared singleton. The options built above show bg_load_default while
		// loading, for an empty URI and on failure, and cache in memory and on disk.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));

	}

	public void appendToList(List<DiscountEntity> list) {
		if (list != null) {

			// Items are added after the existing ones. A null argument is ignored.
			this.list.addAll(list);
			this.notifyDataSetChanged();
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
		final DiscountEntity product = list.get(position);
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			LayoutInflater ll = LayoutInflater.from(context);
			// This adapter uses the preferential_street_item layout, whose holder keeps only an
			// image, a title and a time view.
			convertView = ll.inflate(R.layout.preferential_street_item, null);

			ImageView imgview = (ImageView) convertView
					.findViewById(R.id.imgview);
			TextView text_title = (TextView) convertView
					.findViewById(R.id.text_title);// 名称
			TextView text_time = (TextView) convertView
					.findViewById(R.id.text_time);// 时间

			// 将组件都保存到容器中
			vh.imgview = imgview;
			vh.text_title = text_title;
			vh.text_time = text_time;
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The image is requested on every bind, before the name check.
		imageLoader.displayImage(product.getImage(), vh.imgview, options);
		if (product.getName() != null) {
			vh.text_title.setText(product.getName());// 名称
			// The time must be non-null and at least ten characters long, or the substring calls
			// below throw.
			String DT = product.getTime();
			// Characters 0 to 3 are taken as the year, 5 to 6 as the month and 8 to 9 as the day.
			// The separators at positions 4 and 7, and anything after position 9, are dropped.
			String DT2 = DT.substring(0, 4) + "年" + DT.substring(5, 7) + "月"
					+ DT.substring(8, 10) + "日";
			vh.text_time.setText(DT2);// 时间

		} else {
			// Without a name, the time is not parsed at all, and both texts are blanked so a
			// recycled cell shows nothing stale.
			vh.text_title.setText("");
			vh.text_time.setText("");
		}
		/******************************** 进入详情页面 ***************************************/
		final String parameters_id = product.getId();
		// The id and name are captured as finals so the listener opens this position's item even
		// after the cell is recycled.
		final String title = product.getName();

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						YhjBranddetailsActivity.class);
				Bundle bund = new Bundle();
				// The target gets the id under the key id and the name under title.
				bund.putString("id", parameters_id);
				bund.putString("title", title);
				intent.putExtras(bund);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Holds the three child views of a cell, stored as its tag.
	 */
	public static class ViewHolder {
		ImageView imgview = null;
		TextView text_title = null;
		TextView text_time = null;
	}
}
