/*
 * Feeds a GridView of brand tiles, each showing a logo and a count. appendToList grows the backing
 * list and refreshes the grid, and getView reuses cells through a ViewHolder in the view's tag.
 * Each bind installs a click listener that opens the brand detail screen with that brand's image,
 * name, introduction, count and id, plus the id list given to the constructor.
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
import com.telratix.app.android.vip.activity.BrandDetailActivity;
import com.telratix.app.android.vip.entity.BrandhuiEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MyBrandFragmentsdAdapter extends BaseAdapter {
	 
	private Context context;
	protected GridView listview;

	private List<BrandhuiEntity> list = new ArrayList<BrandhuiEntity>();
	/**
	 * Kept by reference from the constructor and put unchanged into every detail intent as
	 * "infoList"; the adapter itself never reads or changes it.
	 */
	private ArrayList<String> idStrings;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	

	public MyBrandFragmentsdAdapter(Context context, GridView listview,ArrayList<String> idStrings) {
		this.context = context;
		this.listview = listview;
		this.idStrings = idStrings;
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
	/**
	 * Assigned in the constructor; having no initializer, its place after the constructor does not
	 * reset it.
	 */
	private DisplayImageOptions options;
	
    public void appendToList(List<BrandhuiEntity> lists) {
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
		BrandhuiEntity product = list.get(position);
		final ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.brandh_itemfragment, null);
			ImageView  imgview = (ImageView)convertView.findViewById(R.id.imgview);
			TextView  num_textView = (TextView)convertView.findViewById(R.id.num_textView);
			
		vh.imgview =  imgview;
		vh.num_textView  =num_textView;
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		
	 
		// The options show the default placeholder while loading, for an empty URI and on failure.
		imageLoader.displayImage(product.getImage(), vh.imgview, options);
		
		if(String.valueOf(product.getNum()) != null ) {
		//专场的个数
		vh.num_textView.setText(String.valueOf(product.getNum()));
		}		
		//传输的参数
    	final String  imageString = product.getImage();
    	final String  NameString = product.getName();
    	final String IntroductionString = product.getIntroduction();
    	// Turned into text the same way as the tile's count, so the detail screen gets the string
    	// the tile shows.
    	final String  NumString = String.valueOf(product.getNum());
    	final String parameters_id = product.getId();
    	
	// A fresh listener per bind replaces the old one, so a recycled tile opens the brand it now
	// displays.
	convertView.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent (context,BrandDetailActivity.class);
			Bundle bund = new Bundle();
			bund.putString("image_id", imageString);
			bund.putString("Name_id", NameString);
			bund.putString("Introduction_id",IntroductionString);
			bund.putString("Num_id",NumString);
			bund.putString("id", parameters_id);
			// The id list is its own extra and is added before putExtras; its key "infoList"
			// differs from every bundle key, so neither overwrites the other.
			intent.putStringArrayListExtra("infoList", idStrings);
			intent.putExtras(bund);
			context.startActivity(intent);
			
		}
	});
	return convertView;
		
}
	public static  class ViewHolder {
		ImageView imgview = null;//图标
		TextView  num_textView = null;// 专场页面的个数
	}
}
