/*
 * Fills a ListView with footprint entries, each showing an image, a name and a price formatted to
 * one decimal. appendToList adds entities and refreshes the list. getView binds each row and
 * reuses a recycled row's ViewHolder, so child views are looked up once per inflated row. Tapping
 * a row opens EffectiveSetActivity with that entity's id.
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
import com.telratix.app.android.vip.entity.FootpEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class FootprintAdapter extends BaseAdapter {
	private List<FootpEntity> list = new ArrayList<FootpEntity>();
	/**
	 * ImageLoader.getInstance returns one shared loader, so every adapter's init call targets that
	 * same instance.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	protected ListView listview;
	private DisplayImageOptions options;


	/**
	 * Holds a row's child views. It is stored as the row's tag so that a recycled row can skip
	 * findViewById.
	 */
	public static class ViewHolder {
		ImageView footprint_imgview = null;
		TextView footprint_Content = null;
		TextView Price_id = null;
		TextView Time_id = null;

	}

	public FootprintAdapter(Context context, ListView listview) {
		
		this.context = context;
		this.listview = listview;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.bg_load_default)
		.showImageForEmptyUri(R.drawable.bg_load_default)
		.showImageOnFail(R.drawable.bg_load_default) // 下载失败
		.cacheInMemory(true) // 缓冲在内存
		.cacheOnDisk(true) // 缓冲到sdcard
		.considerExifParams(true).build();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

	}

	public void appendToList(List<FootpEntity> lists) {
		// Entries are only ever added, never removed, and a null list is ignored.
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
		FootpEntity product = list.get(position);
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			// With a null parent, the root layout_* attributes of footprint_item are not resolved
			// against the ListView.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.footprint_item, null);
			ImageView footprint_imgview = (ImageView) convertView.findViewById(R.id.footprint_imgview);
			TextView footprint_Content =(TextView) convertView.findViewById(R.id.footprint_Content);
			TextView Price_id =(TextView)convertView.findViewById(R.id.Price_id);
			TextView Time_id =(TextView)convertView.findViewById(R.id.Time_id);

			vh.footprint_imgview = footprint_imgview;
			vh.footprint_Content = footprint_Content;
			vh.Price_id = Price_id;
			vh.Time_id= Time_id;
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
			
			// A recycled row gets a new image request for this product, and bg_load_default is
			// shown until the image loads or if it fails.
			imageLoader.displayImage( product.getImage(), vh.footprint_imgview, options);
			// When the name is null, both text fields are cleared, so a recycled view shows nothing
			// of its earlier item.
			if(product.getName() != null){
				vh.footprint_Content.setText( product.getName());
				// The sale price is parsed as a double and shown with one decimal: "30" becomes
				// "30.0". A missing, empty or non-numeric price leaves the field blank. The decimal
				// separator follows the default locale.
				try {
					vh.Time_id.setText(String.format("%.1f",Double.parseDouble(product.getSaleprice())));
				} catch (NumberFormatException | NullPointerException e) {
					vh.Time_id.setText("");
				}
			} else {
				vh.footprint_Content.setText("");
				vh.Time_id.setText("");
			}
			
		 // The id is captured on each bind and the listener is set on every call, so a recycled
		 // row opens the product it now shows, not the one it was inflated for.
		 final String parameters_id = product.getId();	
		 convertView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					
					//跳转到商品的详细页面
					Intent intent = new Intent(context,EffectiveSetActivity.class);
					Bundle bund = new Bundle();
					// The id is passed under the extra key "Hello", so the target activity has to
					// read that same key.
					bund.putString("Hello",parameters_id);
					intent.putExtras(bund);
					context.startActivity(intent);
				}
			});	
			
		
		return convertView;

	}

}
