/*
 * Shows DetailsEntity products in item_super rows. appendToList replaces the whole list, while
 * addToList appends to it, and both refresh the view. getView loads the image through the shared
 * ImageLoader and fills sale price, market price, name and buyer count, and a tap on a row starts
 * EffectiveSetActivity with the name under "Name_id" and the id under "Hello". The constructor
 * sets memory-only image caching, tries to fetch an AsynImageLoader from the application and
 * initializes the ImageLoader.
 */
package com.telratix.app.android.vip.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratix.app.android.vip.LocalApplication;
import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.activity.EffectiveSetActivity;
import com.telratix.app.android.vip.entity.DetailsEntity;
import com.telratix.app.android.vip.widget.AsynImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class SuperListItemAdapter extends BaseAdapter {

	private List<DetailsEntity> list = new ArrayList<DetailsEntity>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected AsynImageLoader asynImageLoader;
	private Context mContext;
	private DisplayImageOptions options;

	public SuperListItemAdapter(Context context) {
		this.mContext = context;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_load_default) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.bg_load_default) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.bg_load_default) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(false) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(false).build();
		// Any exception while fetching the loader is swallowed, leaving asynImageLoader null.
		try{
			asynImageLoader = getLocalApplication().getLocalService().getAsynImageLoader();
		}catch (Exception e){}
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
	}
	protected LocalApplication getLocalApplication() {
		// The context must be an Activity, or the cast throws; the constructor's try absorbs that
		// case.
		return (LocalApplication) ((Activity) mContext)
				.getApplication();
	}
	/**
	 * 清空后重新设置数据
	 * 
	 * @param list
	 */
	public void appendToList(List<DetailsEntity> list) {
		if (null == list) {
			return;
		}
		// Clearing before adding makes this a replace, unlike addToList.
		this.list.clear();
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}
	//在列表末尾增加数据
	public void addToList(List<DetailsEntity> list) {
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The new holder is used only when a row is inflated; a recycled row swaps it for the
		// holder stored in its tag.
		ViewHolder holder = new ViewHolder();
		DetailsEntity product = list.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_super, null);

			holder.image = (ImageView) convertView
					.findViewById(R.id.super_item_image);

			holder.price = (TextView) convertView
					.findViewById(R.id.super_item_pirce);
			holder.discount = (TextView) convertView
					.findViewById(R.id.super_item_discount);
			holder.description = (TextView) convertView
					.findViewById(R.id.super_item_descirption);
			holder.number_buyer = (TextView) convertView
					.findViewById(R.id.super_item_number_buyer);
			holder.originalPrice = (TextView) convertView
					.findViewById(R.id.super_item_originalprice);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        if(product!=null){
			imageLoader.displayImage(product.getImage(),holder.image, options);
			if (product.getSaleprice() != null) {
				// Sale price is shown to one decimal only when present, else left blank. The market
				// price, however, is always parsed and must be numeric.
				holder.price.setText(String.format("%.1f", Double.parseDouble(product.getSaleprice())));
			} else {
				holder.price.setText("");
			}
			// E.g. a market price "99" shows as "￥99.0".
			holder.originalPrice.setText("￥" + String.format("%.1f", Double.parseDouble(product.getMarketprice())));
			holder.description.setText(product.getName());
			// E.g. a sellnum of 12 reads "12人已购买".
			holder.number_buyer.setText(product.getSellnum()+"人已购买");
		}
		// A null entry still gets a click listener, which then passes null name and id extras.
		final String NameString = product == null ? null : product.getName();
		final String parameters_id = product == null ? null : product.getId();

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext,
						EffectiveSetActivity.class);
				Bundle bund = new Bundle();
				bund.putString("Name_id", NameString);
				bund.putString("Hello", parameters_id);
				intent.putExtras(bund);
				mContext.startActivity(intent);

			}
		});
		return convertView;
	}

	public final class ViewHolder {
		public ImageView image;
		public TextView price;
		public TextView originalPrice;
		public TextView description;
		public TextView discount;
		public TextView number_buyer;
	}
}
