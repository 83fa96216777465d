/*
 * Binds DetailsEntity items to ListView rows in the effective_item layout. Each row shows an
 * image, a name, the sale and market prices, their ratio on a ten-point scale, and the amount
 * saved. appendToList is the only way to add data, and a tapped row opens EffectiveSetActivity
 * with the product id. Child views are cached per row in ViewHolder, and images go through the
 * shared ImageLoader with the options built in the constructor.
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
import com.telratix.app.android.vip.entity.DetailsEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyeffectivesAdapter extends BaseAdapter {	
	private List<DetailsEntity>list=new ArrayList<DetailsEntity>();	
	private Context context=null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();		
	protected ListView listview;
	private DisplayImageOptions options;//更多设置加载图片
	
	public MyeffectivesAdapter(Context context, ListView listview) {
			this.context = context;
			this.listview = listview;
			// The same default drawable covers loading, empty URI and failure. Results are cached
			// in memory and on disk for every row.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.bg_load_default)
					.showImageForEmptyUri(R.drawable.bg_load_default) 
					.showImageOnFail(R.drawable.bg_load_default)
					.cacheInMemory(true)
					.cacheOnDisk(true)	
					.considerExifParams(true)
					.build();
			// The ImageLoader singleton is shared across the app, so this init runs on the loader
			// other adapters also use.
			imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));//初始化ImageLoader
	
		}

		// 添加Entity集合
		public void appendToList(List<DetailsEntity> lists) {
			// Items are appended in order, so earlier positions and their ids (the position
			// itself) stay the same.
			if (lists != null) {
				list.addAll(lists);// 在原有的列表追加数据
				this.notifyDataSetChanged();//通知列表刷新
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
		DetailsEntity product = list.get(position);
		  ViewHolder vh;
		    // A fresh row gets its children looked up once and stored in the tag. A reused row
		    // reads them back and has every text overwritten below.
		    if (convertView == null) {
		    	vh = new ViewHolder();
				LayoutInflater ll = LayoutInflater.from(context);
				 convertView = ll.inflate(R.layout.effective_item, null);
				 ImageView imgview = (ImageView) convertView.findViewById(R.id.imgview);
				 TextView text_titleName_id = (TextView) convertView.findViewById(R.id.text_titleName_id);
				 TextView textview_jia = (TextView) convertView.findViewById(R.id.textview_jia);
				 TextView textview_yjia = (TextView) convertView.findViewById(R.id.textview_yjia);
				 TextView textview_zhjia = (TextView) convertView.findViewById(R.id.textview_zhjia);
				 TextView textview_jiejia = (TextView) convertView.findViewById(R.id.textview_jiejia);
				 vh.imgview=imgview;
				 vh.text_titleName_id=text_titleName_id;
				 vh.textview_jia=textview_jia;
				 vh.textview_yjia=textview_yjia;
				  vh.textview_zhjia=textview_zhjia;
				 vh.textview_jiejia=textview_jiejia;				
		         convertView.setTag(vh);
		     }else{
		    	 vh=(ViewHolder) convertView.getTag();		    	 
		    	 
		     }
		    
		  //图片	    
			imageLoader.displayImage(product.getImage(),vh.imgview,options);   
			// A missing name skips all price parsing and blanks the texts. With a name present,
			// unparsable or null price strings make parseDouble throw.
			if(product.getName()!=null){				
			vh.text_titleName_id.setText(product.getName());
			vh.textview_jia.setText("￥"+String.format("%.1f",Double.parseDouble(product.getSaleprice())));
			vh.textview_yjia.setText("￥:"+String.format("%.1f",Double.parseDouble(product.getMarketprice())));
			String sale=product.getSaleprice();
			String mark=product.getMarketprice();
			double sales=Double.parseDouble(sale);
			double marks=Double.parseDouble(mark);
			// market 120 and sale 90 give a saving of 30.0, printed without rounding, so inexact
			// doubles can show long decimals.
			double jiejia = marks-sales;
			String snum=String.valueOf(jiejia);
			// 90 / 120 * 10 = 7.5 gives "7.5折". "#.0" prints a value below one without a leading
			// digit. A market price of zero yields Infinity or NaN rather than an exception.
			double zj= sales/marks*10;
			DecimalFormat df = new DecimalFormat("#.0");
			String zhjie = df.format(zj);
			vh.textview_zhjia.setText(zhjie + "折");
			vh.textview_jiejia.setText("节省:" + snum);
			} else {
				vh.text_titleName_id.setText("");
				vh.textview_jia.setText("");
				vh.textview_yjia.setText("");
				vh.textview_zhjia.setText("");
				vh.textview_jiejia.setText("");
			}
		  // A new listener is set on every bind, so a reused row always opens the product it
		  // currently shows.
		  final String idString=product.getId();
	        convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,EffectiveSetActivity.class);
					Bundle bund = new Bundle();
					bund.putString("Hello", idString);	
					intent.putExtras(bund);
					context.startActivity(intent);
				}
			});
		return convertView;
	}
	
	//存储的View容器
	public static class ViewHolder{
		ImageView imgview=null;
		TextView text_titleName_id=null;
		TextView textview_jia=null;
		TextView textview_yjia=null;
		TextView textview_zhjia=null;
		TextView textview_jiejia=null;				 
   }
}
