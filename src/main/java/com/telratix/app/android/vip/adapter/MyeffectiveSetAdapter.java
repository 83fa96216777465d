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
import com.telratix.app.android.vip.entity.RecommendEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 同类推荐商品列表（商品详情页）
 */
public class MyeffectiveSetAdapter extends BaseAdapter {
	private List<RecommendEntity> list = new ArrayList<RecommendEntity>();
	private Context context = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected GridView listview;
	private DisplayImageOptions options;// 更多设置加载图片

	public MyeffectiveSetAdapter(Context context, GridView gridView) {
		this.context = context;
		this.listview = gridView;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_load_default)
				.showImageForEmptyUri(R.drawable.bg_load_default)
				.showImageOnFail(R.drawable.bg_load_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));// 初始化ImageLoader
	}

	// 添加Entity集合
	public void appendToList(List<RecommendEntity> lists) {
		if (lists != null) {
			list.addAll(lists);// 在原有的列表追加数据
			this.notifyDataSetChanged();// 通知列表刷新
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
		RecommendEntity product = list.get(position);
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.womenh_item, null);
			vh.imgview = (ImageView) convertView.findViewById(R.id.imgview);
			vh.titleName = (TextView) convertView.findViewById(R.id.text_titleName_id);
			vh.jia = (TextView) convertView.findViewById(R.id.textView_jia);
			vh.jifen = (TextView) convertView.findViewById(R.id.textViewjifen);
			vh.yjia = (TextView) convertView.findViewById(R.id.textView_yjia);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// 图片
		imageLoader.displayImage(product.getImage(), vh.imgview, options);
		if (product.getName() != null) {
			double sales = Double.parseDouble(product.getSaleprice());
			double marks = Double.parseDouble(product.getMarketprice());
			// 折扣：现价/原价*10，如 89/199 显示 "4.5折"
			String zhjie = new DecimalFormat("#.0").format(sales / marks * 10);
			vh.titleName.setText(product.getName());
			vh.jia.setText("￥" + String.format("%.1f", sales));
			vh.yjia.setText("￥" + String.format("%.1f", marks));
			vh.yjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			vh.jifen.setText(zhjie + "折");
		}
		// 点击打开该推荐商品的详情
		final String idString = product.getId();
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, EffectiveSetActivity.class);
				Bundle bund = new Bundle();
				bund.putString("Hello", idString);
				intent.putExtras(bund);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	// 存储的View容器
	public static class ViewHolder {
		ImageView imgview = null;
		TextView titleName = null;
		TextView jia = null;
		TextView jifen = null;
		TextView yjia = null;
	}
}
