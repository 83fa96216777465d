/*
 * Fills a product grid from DetailsEntity items. Each cell shows an image loaded by the Universal
 * Image Loader singleton, the name, the sale price, the struck-through market price and a
 * one-decimal discount, and opens EffectiveSetActivity when tapped. appendToList replaces the
 * backing list and addToList extends it. Each is followed by notifyDataSetChanged, so the grid
 * re-reads the count and rebinds visible cells. getView recycles cells through a ViewHolder tag
 * and resets text, image and listener on every call.
 */
package com.telratix.app.android.vip.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.telratix.app.android.vip.entity.DetailsEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyWomensAdapte extends BaseAdapter {

	/**
	 * Own copy of the items. addAll copies element references in, so the caller's list can change
	 * afterwards without affecting this one.
	 */
	private List<DetailsEntity> list = new ArrayList<DetailsEntity>();
	private Context context;
	protected GridView listview;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public MyWomensAdapte(Context context, GridView listview) {

		this.context = context;
		this.listview = listview;

		// 新建一个配置对象
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_load_default)
				.showImageForEmptyUri(R.drawable.bg_load_default)
				.showImageOnFail(R.drawable.bg_load_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		// The loader is a singleton, so this init runs against the instance every adapter shares.
		// The options above give bg_load_default for loading, empty and failed images, and cache
		// in memory and on disk.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
	}

	public void appendToList(List<DetailsEntity> list) {
		if (list == null) {
			return;
		}
		// Clearing before adding turns this into a full replace. A null argument leaves the grid
		// as it was.
		this.list.clear();
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	public void addToList(List<DetailsEntity> list) {
		if (list == null) {
			return;
		}
		// Extends the current list without clearing it. A null argument is ignored.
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
		// The id is just the position, so it is not stable across a call to appendToList.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DetailsEntity product = list.get(position);
		ViewHolder vh = null;
		// A fresh cell is inflated only when the grid has none to recycle. Its child views are
		// found once and stored in the holder.
		if (convertView == null) {
			vh = new ViewHolder();
			LayoutInflater ll = LayoutInflater.from(context);
			convertView = ll.inflate(R.layout.womenh_item, null);
			ImageView imgview = (ImageView) convertView
					.findViewById(R.id.imgview);
			TextView text_titleName_id = (TextView) convertView
					.findViewById(R.id.text_titleName_id);// 名称
			TextView textView_jia = (TextView) convertView
					.findViewById(R.id.textView_jia);// 现价
			TextView textView_yjia = (TextView) convertView
					.findViewById(R.id.textView_yjia);// 原价
			TextView textViewjifen = (TextView) convertView
					.findViewById(R.id.textViewjifen);// 打折
			// 将组件都保存到容器中
			vh.imgview = imgview;
			vh.text_titleName_id = text_titleName_id;
			vh.textView_jia = textView_jia;
			vh.textView_yjia = textView_yjia;
			vh.textViewjifen = textViewjifen;
			convertView.setTag(vh);
		} else {
			// The recycled cell's holder is reused. This assumes every cell passed back was
			// inflated above with the womenh_item layout.
			vh = (ViewHolder) convertView.getTag();
		}
		// The image is requested on every bind, even for entries without a name.
		imageLoader.displayImage(product.getImage(), vh.imgview, options);
		if (product.getName() != null) {
			String sale = product.getSaleprice();// 获取其现价
			String mark = product.getMarketprice();// 获取其原价
			// A null or non-numeric price throws here, before any text of the cell is set.
			double sales = Double.parseDouble(sale);// 转成double
			double marks = Double.parseDouble(mark);// 转成double
			// For example, sale 60 and market 80 give 0.75 times 10, which is 7.5, shown as 7.5
			// followed by 折. A zero market price gives Infinity rather than an exception.
			double zj = sales / marks * 10;// 计算其折价
			// With no required integer digit, a result below one loses its leading zero, so 0.4
			// prints as .4.
			DecimalFormat df = new DecimalFormat("#.0");// 保留一位小数
			String zhjie = df.format(zj);// 取其结果如折数
			vh.text_titleName_id.setText(product.getName());// 名称
			vh.textView_jia.setText("￥"
					+ String.format("%.1f",
							Double.parseDouble(product.getSaleprice())));// 现价
			vh.textView_yjia
					.setText("￥"
							+ String.format("%.1f", Double.parseDouble(product
									.getMarketprice())));// 原价
			// Adds strike-through to the paint's other flags.
			vh.textView_yjia.getPaint().setFlags(vh.textView_yjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			vh.textViewjifen.setText(zhjie + "折");// 折数
		} else {
			// Clearing the four texts stops a recycled cell from showing the previous product when
			// this entry has no name.
			vh.text_titleName_id.setText("");
			vh.textView_jia.setText("");
			vh.textView_yjia.setText("");
			vh.textViewjifen.setText("");
		}
		/******************************** 进入详情页面 ***************************************/
		final String NameString = product.getName();// 名称
		// Name and id are captured as finals so that the listener built on this bind opens the
		// product at this position, not at the cell's earlier one.
		final String parameters_id =product.getId();

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						EffectiveSetActivity.class);
				Bundle bund = new Bundle();
				// The target receives the name under Name_id and the product id under Hello.
				bund.putString("Name_id", NameString);
				bund.putString("Hello", parameters_id);
				intent.putExtras(bund);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Holds a cell's five child views between binds, attached through setTag.
	 */
	public static class ViewHolder {
		ImageView imgview = null;
		TextView text_titleName_id = null;
		TextView textView_jia = null;
		TextView textView_yjia = null;
		TextView textViewjifen = null;
	}
}
