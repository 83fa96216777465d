/*
 * Fills a grid of theme tiles. Each tile shows an image loaded by the Universal Image Loader
 * singleton and a title. The tile's getTemp value decides which screen a tap opens:
 * Special_offerActivity, EffectiveActivity, Brand_teamActivity or Web_view_RechargeActivity.
 * appendToList adds items and refreshes the grid. getView recycles tiles through a ViewHolder tag
 * and clears the click listener on every bind before choosing a new one.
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
import com.telratix.app.android.vip.activity.Brand_teamActivity;
import com.telratix.app.android.vip.activity.EffectiveActivity;
import com.telratix.app.android.vip.activity.Special_offerActivity;
import com.telratix.app.android.vip.activity.Web_view_RechargeActivity;
import com.telratix.app.android.vip.entity.ThemeEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MyZhutiAdapter extends BaseAdapter {

	private List<ThemeEntity> list = new ArrayList<ThemeEntity>();
	private Context context;
	protected GridView listview;
	/**
	 * The loader is a process-wide singleton shared with the other adapters that use it.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public MyZhutiAdapter(Context context, GridView listview) {

		this.context = context;
		this.listview = listview;
		// 新建一个配置对象
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		// These options set no placeholder images, unlike the other adapters' options, and only
		// switch on memory and disk caching and EXIF handling.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
	}

	/**
	 * New themes are appended after the current ones. A null argument is ignored.
	 */
	public void appendToList(List<ThemeEntity> list) {
		if (list != null) {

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
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ThemeEntity theme = list.get(position);
		ViewHolder vh = null;
		// A tile is inflated from zhuti_item only when the grid has none to recycle. Its image and
		// title views are stored in the holder.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zhuti_item, null);

			ImageView imgview_id = (ImageView) convertView
					.findViewById(R.id.imgview_id);
			TextView text_title = (TextView) convertView
					.findViewById(R.id.text_title);

			// 将组件都保存到容器中
			vh.imgview_id = imgview_id;
			vh.text_title = text_title;
			convertView.setTag(vh);

		} else {
			// Reuses the holder that was stored as the tag when the tile was inflated.
			vh = (ViewHolder) convertView.getTag();
		}
		// The image is requested on every bind, whether or not the theme has a name.
		imageLoader.displayImage(theme.getImage(), vh.imgview_id, options);

		// The title is set only when the item has a name, and cleared otherwise.
		if (theme.getName() != null) {

			vh.text_title.setText(theme.getName());
		} else {
			vh.text_title.setText("");
		}
		// The getTemp values are exclusive, so at most one of these branches sets a listener per
		// bind. Values other than 1 to 4 leave the cell with none.
		convertView.setOnClickListener(null);
		// Type 2 opens EffectiveActivity with the name under title and the id under id.
		if (theme.getTemp() == 2) {// 特惠促销
			final String parameters_id = theme.getId();
			final String title_id = theme.getName();
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							EffectiveActivity.class);
					Bundle bund = new Bundle();
					bund.putString("title", title_id);
					bund.putString("id", parameters_id);
					intent.putExtras(bund);
					context.startActivity(intent);
				}
			});
		}
		// Type 1 opens Special_offerActivity with the same title and id extras.
		if (theme.getTemp() == 1) {// 专场促销
			final String parameters_id = theme.getId();
			final String title_id = theme.getName();
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							Special_offerActivity.class);
					Bundle bund = new Bundle();
					bund.putString("title", title_id);
					bund.putString("id", parameters_id);
					intent.putExtras(bund);
					context.startActivity(intent);
				}
			});
		}

		// Type 4 opens Web_view_RechargeActivity. Besides title and id, it passes the theme's link
		// under the key Hello.
		if (theme.getTemp() == 4) {// 调推广区
			final String title_id = theme.getName();
			final String parameters_id = theme.getId();
			// The link is read at bind time and captured, so a tap uses the value the entity held
			// when the tile was bound.
			final String url = theme.getLink();
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							Web_view_RechargeActivity.class);
					Bundle bund = new Bundle();
					bund.putString("title", title_id);
					bund.putString("id", parameters_id);
					bund.putString("Hello", url);
					intent.putExtras(bund);
					context.startActivity(intent);
				}
			});
		}
		// Type 3 opens Brand_teamActivity with the title and id extras.
		if (theme.getTemp() == 3) {// 品牌团
			final String title_id = theme.getName();
			final String parameters_id = theme.getId();
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							Brand_teamActivity.class);
					Bundle bund = new Bundle();
					bund.putString("title", title_id);
					bund.putString("id", parameters_id);
					intent.putExtras(bund);
					context.startActivity(intent);
				}
			});
		}
		// The returned tile carries at most one listener, taken from the last matching branch
		// above, or none.
		return convertView;
	}

	/**
	 * Keeps a tile's image and title views between binds, stored as its tag.
	 */
	public static class ViewHolder {
		ImageView imgview_id = null;
		TextView text_title = null;

	}
}
