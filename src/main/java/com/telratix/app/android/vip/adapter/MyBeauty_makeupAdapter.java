/*
 * Feeds a GridView of products whose cells show an image, the name, the sale and market prices,
 * and a discount figure computed from the two prices. appendToList grows the backing list and
 * refreshes the grid, while getView reuses inflated cells through a ViewHolder stored in the
 * view's tag. Each bind attaches a new click listener holding that product's name and id, which
 * opens the product screen with them as extras.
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
import com.telratix.app.android.vip.entity.ThemanEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyBeauty_makeupAdapter extends BaseAdapter {
	
	private Context context;
	protected GridView listview;

	private List<ThemanEntity> list = new ArrayList<ThemanEntity>();

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public MyBeauty_makeupAdapter(Context context, GridView listview) {
		this.context = context;
		this.listview = listview;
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
	 * Having no initializer, it keeps the options built in the constructor even though it is
	 * declared after it.
	 */
	private DisplayImageOptions options;
	
    /**
     * A null argument is ignored; items are only appended.
     */
    public void appendToList(List<ThemanEntity> lists) {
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
		ThemanEntity product = list.get(position);
		final ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			LayoutInflater  ll = LayoutInflater.from(context);
			convertView = ll.inflate(R.layout.womenh_item, null);
			ImageView  imgview = (ImageView)convertView.findViewById(R.id.imgview);
			TextView text_titleName_id = (TextView)convertView.findViewById(R.id.text_titleName_id); 
			TextView  textView_jia = (TextView)convertView.findViewById(R.id.textView_jia);
			TextView  textView_yjia = (TextView)convertView.findViewById(R.id.textView_yjia);
			TextView  textViewjifen = (TextView)convertView.findViewById(R.id.textViewjifen);
			
			vh.imgview =  imgview;
			vh.text_titleName_id =  text_titleName_id;
			vh.textView_jia =  textView_jia;
			vh.textView_yjia =  textView_yjia;
			vh.textViewjifen =  textViewjifen;
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(product.getImage(), vh.imgview, options);
		
		// Prices and the discount are filled only when the product has a name. For a nameless item
		// they are cleared, so a recycled row keeps none of its old texts.
		if(product.getName() != null) {
		//计算折率
		String  sale ,mark;
		sale = product.getSalePrice();
		mark = product.getMarketPrice();
		// Both prices must be numeric strings whenever the name is set, since parseDouble throws
		// on null or non-numeric text and the exception leaves getView.
		double  sales = Double.parseDouble(sale);
		double marks = Double.parseDouble(mark);
		// The discount is the sale price in tenths of the market price: sale 35 and market 50 give
		// 0.7 × 10 = 7.0, shown as "7.0折". The "#.0" pattern drops a leading zero, so sale 5 and
		// market 100 give ".5折".
		double   zj = (sales/marks) * 10;
		DecimalFormat df = new DecimalFormat("#.0");
		String zhjie = df.format(zj);
		
		vh.text_titleName_id.setText(product.getName());
		//本价格
		vh.textView_jia.setText("￥" +String.format("%.1f",Double.parseDouble(product.getSalePrice())));
		//原价格
		vh.textView_yjia.setText("￥" +String.format("%.1f",Double.parseDouble(product.getMarketPrice())));
		// The strike-through flag is OR-ed into the existing paint flags, so the other flags are
		// kept and setting it again on a recycled cell changes nothing.
		vh.textView_yjia.getPaint().setFlags(vh.textView_yjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		//折率 

		vh.textViewjifen.setText(zhjie + "折");
		} else {
			vh.text_titleName_id.setText("");
			vh.textView_jia.setText("");
			vh.textView_yjia.setText("");
			vh.textViewjifen.setText("");
		}
	
	    
		// Captured as finals for the listener below; because the listener is replaced on each
		// bind, a recycled cell always opens the product it currently shows.
		final String  NameString = product.getName();	
    	final String parameters_id = product.getProductId();
    	

    	
	convertView.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			Intent intent = new Intent (context,EffectiveSetActivity.class);
			Bundle bund = new Bundle();
			// The product id travels under the key "Hello" and the name under "Name_id".
			bund.putString("Name_id", NameString);
			bund.putString("Hello", parameters_id);
			intent.putExtras(bund);
			context.startActivity(intent);
			
		}
		
	});
	return convertView;
		
}
	public static  class ViewHolder {
		ImageView imgview = null;//图片
		TextView text_titleName_id = null;//产品的名字
		TextView textView_jia = null;//现价
		TextView textView_yjia = null;//原价
		TextView textViewjifen = null;//折率
	}
}
