/*
 * Lists ThemanEntity products in gjlist_item rows. appendToList adds entries and refreshes the
 * view. getView binds each row's image, name, sale price and monthly sales, and a tap on a row
 * starts EffectiveSetActivity with the product id under the extra key "Hello". The constructor
 * builds placeholder and caching options for images and configures the shared ImageLoader before
 * any row is bound.
 */
package com.telratix.app.android.vip.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.activity.EffectiveSetActivity;
import com.telratix.app.android.vip.entity.ThemanEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class Senior_Search_listAdapter extends BaseAdapter {
	/**
	 * Rows in display order; getCount, getItem and getView all index this list, and only
	 * appendToList adds to it, so rows are never removed or replaced.
	 */
	private List<ThemanEntity> list = new ArrayList<ThemanEntity>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	private Context context;
	protected ListView listview;
	private DisplayImageOptions options;
	
	public Senior_Search_listAdapter(Context context, ListView listview) {
		this.context = context;
		this.listview = listview;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_load_default) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.bg_load_default) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.bg_load_default) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true).build();
		// The shared ImageLoader singleton needs a configuration before displayImage in getView
		// can load anything, so it is set up here with the library defaults.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
	}
	/**
    * 追加数据
    * 
    * @param list
    */
   public void appendToList(List<ThemanEntity> list) {
       // A null argument returns without adding rows or refreshing the list.
       if (null == list) {
           return;
       }
       this.list.addAll(list);
       this.notifyDataSetChanged();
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
	
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder vh;
		ThemanEntity product = list.get(position);

		// A row is inflated only when the list has none to recycle. Its four views are then cached
		// in a ViewHolder kept as the row's tag, so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			vh = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.gjlist_item, null);

			ImageView footprint_imgview = (ImageView) convertView.findViewById(R.id.footprint_imgview);
			TextView footprint_Content = (TextView) convertView.findViewById(R.id.footprint_Content);
			TextView Price_id = (TextView) convertView.findViewById(R.id.Price_id);
			TextView Time_id = (TextView) convertView.findViewById(R.id.Time_id);

			vh.footprint_imgview = footprint_imgview;
			vh.footprint_Content = footprint_Content;
			vh.Price_id = Price_id;
			vh.Time_id = Time_id;

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		imageLoader.displayImage(product.getImage(),
				vh.footprint_imgview, options);
		// The three texts are set only when the name is non-null, and cleared otherwise. The sale
		// price must then be a numeric string, or parseDouble throws.
		if (product.getName() != null) {

			vh.footprint_Content.setText(product.getName());
			// Time_id shows the sale price to one decimal in the default locale, e.g. "12.34"
			// becomes "12.3", while Price_id shows the monthly sales count.
			vh.Time_id.setText(String.format("%.1f", Double.parseDouble(product.getSalePrice())));
			vh.Price_id.setText("月销量:" + product.getSellnum() + "件");

		} else {
			vh.footprint_Content.setText("");
			vh.Time_id.setText("");
			vh.Price_id.setText("");
		}
		// The listener is set again on every bind and captures this row's id, so a recycled row
		// opens the product it now shows.
		final String parameters_id = product.getProductId();

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context,
						EffectiveSetActivity.class);
				Bundle bund = new Bundle();
				bund.putString("Hello", parameters_id);
				intent.putExtras(bund);
				context.startActivity(intent);

			}
		});
		return convertView;
	}

	public static class ViewHolder {
		ImageView footprint_imgview = null;
		TextView footprint_Content = null;
		TextView Price_id = null;
		TextView Time_id = null;
	}
}
