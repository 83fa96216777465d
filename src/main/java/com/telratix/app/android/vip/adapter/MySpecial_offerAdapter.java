/*
 * Fills a grid of DetailsEntity products. Each cell loads its image through the Universal Image
 * Loader singleton and shows the name, the sale price, the struck-through market price and a
 * one-decimal discount figure. Tapping a cell opens EffectiveSetActivity with the product id.
 * Items only accumulate, because appendToList adds to the backing list and refreshes the grid, and
 * no method here clears it. Cells are recycled through a ViewHolder stored as the view's tag, and
 * every field, including the click listener, is set again in each getView call.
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

public class MySpecial_offerAdapter extends BaseAdapter {

	private List<DetailsEntity> list = new ArrayList<DetailsEntity>();
	private Context context;
	protected GridView listview;
	/**
	 * The loader is a process-wide singleton, so its caches and configuration are shared with any
	 * other code that uses it.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public MySpecial_offerAdapter(Context context, GridView listview) {

		this.context = context;
		this.listview = listview;

		// 新建一个配置对象
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_load_default)
				.showImageForEmptyUri(R.drawable.bg_load_default)
				.showImageOnFail(R.drawable.bg_load_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		// The options built above apply per display call: bg_load_default is shown while loading,
		// for an empty URI and on failure, and caching is in memory and on disk. The configuration
		// passed to init is a default one built from this context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
	}

	public void appendToList(List<DetailsEntity> list) {
		if (list != null) {

			// New items are added after the current ones rather than replacing them. A null
			// argument is ignored.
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
		final DetailsEntity product = list.get(position);
		ViewHolder vh = null;
		// No recycled cell is available, so the layout is inflated and its five children are
		// looked up once and kept in the holder.
		if (convertView == null) {
			vh = new ViewHolder();
			LayoutInflater ll = LayoutInflater.from(context);
			convertView = ll.inflate(R.layout.womenh_item, null);

			ImageView tttj_imgview = (ImageView) convertView
					.findViewById(R.id.imgview);
			TextView tttj_titleName_id = (TextView) convertView
					.findViewById(R.id.text_titleName_id);
			TextView tttj_jia = (TextView) convertView
					.findViewById(R.id.textView_jia);
			TextView textView_yjia = (TextView) convertView
					.findViewById(R.id.textView_yjia);
			TextView tttj_jifen = (TextView) convertView
					.findViewById(R.id.textViewjifen);
			// 将组件都保存到容器中
			vh.tttj_imgview = tttj_imgview;
			vh.tttj_titleName_id = tttj_titleName_id;
			vh.tttj_jia = tttj_jia;
			vh.textView_yjia = textView_yjia;
			vh.tttj_jifen = tttj_jifen;
			convertView.setTag(vh);
		} else {
			// The tag was set when the cell was inflated above, so this cast assumes the cell came
			// from this adapter.
			vh = (ViewHolder) convertView.getTag();
		}
		// The image is requested on every bind, before the name check, so blank cells still
		// request one.
		imageLoader.displayImage(product.getImage(), vh.tttj_imgview, options);
		if (product.getName() != null) {
			vh.tttj_titleName_id.setText(product.getName());
			// Prices are formatted with one decimal in the default locale. Each price string is
			// parsed twice, here and again for the discount below, and a null or non-numeric value
			// throws.
			vh.tttj_jia.setText("￥"
					+ String.format("%.1f",
							Double.parseDouble(product.getSaleprice())));// 现价
			vh.textView_yjia.setText("￥"
					+ String.format("%.1f",
							Double.parseDouble(product.getMarketprice())));// 原价
			// ORing keeps the paint's other flags. Setting the flag again on a recycled cell
			// changes nothing.
			vh.textView_yjia.getPaint().setFlags(vh.textView_yjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			String sale = product.getSaleprice();// 获取其现价
			String mark = product.getMarketprice();// 获取其原价
			double sales = Double.parseDouble(sale);// 转成double
			double marks = Double.parseDouble(mark);// 转成double
			// For example, sale 30 and market 100 give 3.0, shown as 3.0 followed by 折. A market
			// price of 0 yields Infinity rather than an exception.
			double zj = sales / marks * 10;// 计算其折价
			DecimalFormat df = new DecimalFormat("#.0");// 保留一位小数
			String zhjie = df.format(zj);// 取其结果如折数
			vh.tttj_jifen.setText(zhjie + "折");// 折数
		} else {
			// Blank text keeps a recycled cell from showing the previous product when this entry
			// has no name.
			vh.tttj_titleName_id.setText("");
			vh.tttj_jia.setText("");
			vh.textView_yjia.setText("");
			vh.tttj_jifen.setText("");
		}
		// Only the id is passed, under the key Hello. Unlike the other product adapters, no name
		// extra is added.
		final String idString = product.getId();
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						EffectiveSetActivity.class);
				Bundle bund  = new Bundle();
				bund.putString("Hello", idString);
				intent.putExtras(bund);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches the child views of one cell so that binding a recycled cell needs no lookups.
	 */
	public static class ViewHolder {
		ImageView tttj_imgview = null;
		TextView tttj_titleName_id = null;
		TextView tttj_jia = null;
		TextView textView_yjia = null;
		TextView tttj_jifen = null;
	}
}
