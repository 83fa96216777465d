/*
 * Shows a growing list of ThemanEntity products in a grid, where each cell has an image loaded
 * through Universal Image Loader, a name and two formatted prices. appendToList adds entities and
 * notifies the view. getView inflates a cell or reuses one through the tag-held ViewHolder, binds
 * it, and sets a click listener that opens EffectiveSetActivity with the product's name and id in
 * a Bundle.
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
import com.telratix.app.android.vip.activity.EffectiveSetActivity;
import com.telratix.app.android.vip.entity.ThemanEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WomenAdapter extends BaseAdapter{
	
	
	private Context context;
	private List<ThemanEntity> list;
	
	
	/**
	 * Set only when a non-null GridView is passed; otherwise it stays null.
	 */
	protected GridView listview;
	
	public WomenAdapter(Context context,GridView listView){
		
		this.list = new ArrayList<ThemanEntity>();
		this.context = context;
		if(listView  != null){
			this.listview = listView;
		}
		// Every image uses one option set: the default background shows while loading, for an
		// empty URI and on failure, and results are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.bg_load_default)
		.showImageForEmptyUri(R.drawable.bg_load_default)
		.showImageOnFail(R.drawable.bg_load_default)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		// The imageLoader field initializer below runs before this constructor body, so the
		// singleton is already assigned when init is called with this context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
	}
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	
	public void appendToList(List<ThemanEntity> lists){
		// A null list is ignored, and no notify is sent.
		if(lists != null){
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
		// The position is also the item id.
		return position;
	}
	
	/**
	 * This static nested holder shadows the package's abstract ViewHolder inside this class.
	 */
	public static class ViewHolder{
		 ImageView imgview= null;
		 TextView text_titleName_id= null;
		 TextView textView_jia= null;
		 TextView textViewjifen= null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		ThemanEntity product = list.get(position);
		if(convertView==null){
			vh= new ViewHolder();
			// With a null parent, the root layout params from the XML are not applied to the
			// inflated cell.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.womenh_item, null);
			ImageView imgview = (ImageView) convertView.findViewById(R.id.imgview);
			TextView text_titleName_id = (TextView) convertView.findViewById(R.id.text_titleName_id);
			TextView textView_jia = (TextView)
					convertView.findViewById(R.id.textView_jia);
			TextView textViewjifen = (TextView)
					convertView.findViewById(R.id.textViewjifen);
			vh.imgview = imgview;
			vh.text_titleName_id = text_titleName_id;
			vh.textView_jia = textView_jia;
			vh.textViewjifen = textViewjifen;
			// The tag keeps the holder, so a recycled view skips the findViewById lookups.
			convertView.setTag(vh);
		}else {
			vh=(ViewHolder) convertView.getTag();
		}
		
		imageLoader.displayImage(product.getImage(), vh.imgview, options);
		
		// The name guards all three texts, which a nameless product clears. Both price strings
		// must then parse, e.g. "128" shows "￥128.0".
		if (product.getName() !=null) {
			vh.text_titleName_id.setText(product.getName());
			vh.textView_jia.setText("￥"+String.format("%.1f", Double.parseDouble(product.getSalePrice())));
			vh.textViewjifen.setText("原价:"+String.format("%.1f", Double.parseDouble(product.getMarketPrice())));
		} else {
			vh.text_titleName_id.setText("");
			vh.textView_jia.setText("");
			vh.textViewjifen.setText("");
		}

		// These are captured as finals for the anonymous listener. Each bind replaces the
		// listener, so a recycled cell opens the product now at its position.
		final	String NameString = product.getName();
		final String parameters_id = product.getProductId();

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,EffectiveSetActivity.class);
				Bundle bund = new Bundle();
				bund.putString("Name_id", NameString);
				// The id goes under the key "Hello" and the name under "Name_id", and whoever
				// reads this intent must use the same keys.
				bund.putString("Hello", parameters_id);
				intent.putExtras(bund);
				context.startActivity(intent);
				
			}
		});
		return convertView;
	}

}
