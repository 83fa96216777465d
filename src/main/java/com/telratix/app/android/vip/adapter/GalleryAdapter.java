/*
 * Supplies poster images to a Gallery and handles taps on them. Each getView call builds a new
 * full-size ImageView stretched with FIT_XY and loads the poster image into it when the image URL
 * is not blank. The same call installs the gallery's item click listener. That listener looks up
 * the tapped poster by position and opens a screen chosen by its link type.
 */
package com.telratix.app.android.vip.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.activity.FootprintActivity;
import com.telratix.app.android.vip.activity.Web_view_RechargeActivity;
import com.telratix.app.android.vip.entity.PostersEntity;
import com.telratix.app.android.vip.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {
	private List<PostersEntity> list = new ArrayList<PostersEntity>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private Gallery infoshow_gallery;
	private DisplayImageOptions options;

	/**
	 * This constructor leaves infoshow_gallery and options unset, although getView uses both; only
	 * the two-argument constructor sets them.
	 */
	public GalleryAdapter(Context context) {
		
		super();
		this.context = context;
		
		
	}
	public GalleryAdapter(Context context, Gallery gallery) {
		
		this.context = context;
		this.infoshow_gallery = gallery;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_load_default)
				.showImageForEmptyUri(R.drawable.bg_load_default)
				.showImageOnFail(R.drawable.bg_load_default) // 下载失败
				.cacheInMemory(true) // 缓冲在内存
				.cacheOnDisk(true) // 缓冲到sdcard
				.considerExifParams(true)
				.build();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

	}

	public void appendToList(List<PostersEntity> lists) {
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
		
		
		final PostersEntity theme = list.get(position);
		// convertView is not reused, so every call allocates a new ImageView.
		ImageView img = new ImageView(context);
		img.setLayoutParams(new Gallery.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		// With a blank image URL nothing is loaded, so the view stays empty instead of showing the
		// bg_load_default placeholder.
		if (!StringUtil.isBlank(theme.getImage())) {
			imageLoader.displayImage(theme.getImage(),
					img, options);
		}
		
		//广告的跳转
		infoshow_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final PostersEntity theme = list.get(position);
				// Link type 2 opens FootprintActivity with no extras. Link type 4 opens
				// Web_view_RechargeActivity with a fixed address under the extra key "Hello". Any
				// other type does nothing.
				switch(theme.getLinktype()){
				case 2:
				//聚享淘页面链接
					Intent intent2 = new Intent(context, FootprintActivity.class);
					context.startActivity(intent2);
					break;
				case 4:
				//url
					Intent intent = new Intent(context, Web_view_RechargeActivity.class);
					Bundle bund = new Bundle();
					String url = "http://m.taobao.com/";
					bund.putString("Hello", url);
					intent.putExtras(bund);
					context.startActivity(intent);
					break;
				default:
				//图片不跳转
					break;
				}
			}});	
			
		
		return img;

	}

}
