/*
 * Feeds a GridView of sale products, each showing an image, name, sale price, market price and a
 * state badge. appendToList grows the backing list and refreshes the grid; getView reuses cells
 * through a ViewHolder in the view's tag and loads each image through Volley with
 * setImageDrawable. The first character of the product's tag chooses the badge text and
 * background. Each bind also installs a click listener that opens the product screen with the
 * product's name and id.
 */
package com.telratix.app.android.vip.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.activity.EffectiveSetActivity;
import com.telratix.app.android.vip.entity.DetailsEntity;
import com.telratix.app.android.vip.utils.BitmapCache;
import com.telratix.app.android.vip.utils.VolleySingleton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 超级惠
 */
public class MyCjhAdapter extends BaseAdapter {

	private DisplayImageOptions options;

	private Context context;
	protected GridView listview;

	private List<DetailsEntity> list = new ArrayList<DetailsEntity>();

	/**
	 * No image loader is set up here; images go through the Volley request queue in
	 * setImageDrawable.
	 */
	public MyCjhAdapter(Context context, GridView listview) {
		this.context = context;
		this.listview = listview;

	}

	/**
	 * A null argument is ignored; items are only ever appended.
	 */
	public void appendToList(List<DetailsEntity> lists) {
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

	/**
	 * setBackground needs API 16; the runtime check in getView keeps older devices on
	 * setBackgroundDrawable, and this annotation silences the lint warning for that call.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailsEntity product = list.get(position);
		final ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			LayoutInflater ll = LayoutInflater.from(context);
			convertView = ll.inflate(R.layout.super_hui_item, null);
			ImageView imgview = (ImageView) convertView
					.findViewById(R.id.imgview);

			TextView text_titleName_id = (TextView) convertView
					.findViewById(R.id.text_titleName_id);
			TextView textView_jia = (TextView) convertView
					.findViewById(R.id.textView_jia);
			TextView textView_state = (TextView) convertView
					.findViewById(R.id.state);
			TextView original_pirce = (TextView) convertView.findViewById(R.id.original_price);

			vh.imgview = imgview;
			vh.text_titleName_id = text_titleName_id;
			vh.textView_jia = textView_jia;
			vh.state = textView_state;
			vh.original_pirce = original_pirce;
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Starts an asynchronous load on every bind, whether the cell is new or recycled.
		setImageDrawable(product.getImage(), vh.imgview);
		// A recycled row drops its old badge background; '1' and '3' below set their own.
		vh.state.setBackgroundDrawable(null);

		if (product.getName() != null) {

			// 名字
			vh.text_titleName_id.setText(product.getName());

			// 价格
			vh.textView_jia.setText("￥"
					+ String.format("%.1f",
							Double.parseDouble(product.getSaleprice())));
			final int sdk = android.os.Build.VERSION.SDK_INT;
			// 状态标签
			char  tag = product.getTag().charAt(0);
			switch(tag)
			{
				case '1':{
					vh.state.setText("即将开始");
					Resources resources = vh.state.getResources(); 
					Drawable btnDrawable = resources.getDrawable(R.drawable.zhekou3); 
					// View.setBackground exists from API 16; older versions take the older call
					// with the same drawable.
					if(sdk<16){ 
						vh.state.setBackgroundDrawable(btnDrawable); 
					} else { 
						vh.state.setBackground(btnDrawable); 
					} 
				}break;
				// '2' changes only the text and keeps the plain badge.
				case '2':
					vh.state.setText("抢购中");
					break;
        		case'3':{
					vh.state.setText("已结束");
					Resources resources2 = vh.state.getResources(); 
					Drawable btnDrawable2 = resources2.getDrawable(R.drawable.zhekou2); 
					if(sdk<16){ 
						vh.state.setBackgroundDrawable(btnDrawable2); 
					} else { 
						vh.state.setBackground(btnDrawable2); 
					} 
				}break;
        		// An unknown code shows a fixed text and, because of the reset above, no
        		// background.
        		default:
				vh.state.setText("Wrong State");
			}

			// 原价格
			vh.original_pirce.setText("￥"
					+ String.format("%.1f",
							Double.parseDouble(product.getMarketprice())));

		} else {
			// The badge background was already cleared before the name check, so only texts need
			// clearing here.
			vh.text_titleName_id.setText("");
			vh.textView_jia.setText("");
			vh.state.setText("");
			vh.original_pirce.setText("");
		}
		// 名字
		final String NameString = product.getName();
		final String parameters_id = product.getId();

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, EffectiveSetActivity.class);
				Bundle bund = new Bundle();
				bund.putString("Name_id", NameString);
				// The product id travels under the key "Hello" and the name under "Name_id".
				bund.putString("Hello", parameters_id);
				intent.putExtras(bund);
				context.startActivity(intent);

			}

		});
		return convertView;
	}

	public static class ViewHolder {
		ImageView imgview = null;// 图片
		TextView text_titleName_id = null;// 产品的名字
		TextView textView_jia = null;// 现价
		TextView original_pirce = null; // 原价
		TextView state = null;// 状态标注
	}

	/**
	 * Builds a new Volley image loader with a new BitmapCache on each call, over the shared
	 * request queue from VolleySingleton. The listener shows the default drawable at once and on
	 * error, and the bitmap when it arrives.
	 */
	protected void setImageDrawable(String serverPath, ImageView imageView) {
		RequestQueue mRequestQueue = VolleySingleton.getInstance()
				.getRequestQueue();
		ImageLoader imageLoader = new ImageLoader(mRequestQueue,
				new BitmapCache());

		ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView,
				R.drawable.bg_load_default, R.drawable.bg_load_default);
		// The server path is URL-encoded and appended as the image query parameter of a fixed
		// download address.
		String url = "http://admin.shop.example/storage/action/WebImageDownload.action?image=" + URLEncoder.encode(serverPath);
		imageLoader.get(url, listener);
	}

}
