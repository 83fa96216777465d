/*
 * Fills a GridView with DetailsEntity cells in the womenh_item layout. Each cell shows an image, a
 * name, the sale price, the struck-through market price, and the sale-to-market ratio on a
 * ten-point scale. appendToList adds data and redraws, getView reuses cells through ViewHolder,
 * and a tapped cell opens EffectiveSetActivity with the product id. The constructor builds one
 * image options object and initialises the ImageLoader singleton shared with other screens.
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

/**
 * 全部品牌商品列表
 * 
 *
 */
public class MyyhjBranddetailsAdapter extends BaseAdapter {
	private List<DetailsEntity>list=new ArrayList<DetailsEntity>();	
	private Context context=null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();		
	protected GridView listview;
	private DisplayImageOptions options;//更多设置加载图片
	
	public MyyhjBranddetailsAdapter(Context context, GridView gridView) {
			this.context = context;
			this.listview = gridView;
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.bg_load_default)
					.showImageForEmptyUri(R.drawable.bg_load_default) 
					.showImageOnFail(R.drawable.bg_load_default)
					.cacheInMemory(true)
					.cacheOnDisk(true)				
					.considerExifParams(true)
					.build();
			// The loader returned by getInstance() is shared process-wide, and it must be
			// initialised before displayImage runs.
			imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));//初始化ImageLoader
	
		}

		// 添加Entity集合
		public void appendToList(List<? extends DetailsEntity> lists) {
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
		// The position is the id; appending only adds higher positions, so existing ids stay the
		// same.
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailsEntity product = list.get(position);		
		 ViewHolder vh;
		    // A first-time cell is inflated and its children are cached in the tag. A reused cell
		    // gets them back, so each text below is rewritten for the new product.
		    if (convertView == null) {
		    	vh = new ViewHolder();
				LayoutInflater ll = LayoutInflater.from(context);
				convertView = ll.inflate(R.layout.womenh_item, null); 
				 ImageView tttj_imgview = (ImageView) convertView.findViewById(R.id.imgview);
				 TextView tttj_titleName_id = (TextView) convertView.findViewById(R.id.text_titleName_id);
				 TextView tttj_jia = (TextView) convertView.findViewById(R.id.textView_jia);
				 TextView tttj_jifen = (TextView) convertView.findViewById(R.id.textViewjifen);
				 TextView tttj_yjia = (TextView) convertView.findViewById(R.id.textView_yjia);
				 vh.tttj_imgview=tttj_imgview;
				 vh.tttj_titleName_id=tttj_titleName_id;
				 vh.tttj_jia=tttj_jia;
				 vh.tttj_jifen=tttj_jifen;
				 vh.tttj_yjia=tttj_yjia;				 
		         convertView.setTag(vh);
		     }else{
		    	 vh=(ViewHolder) convertView.getTag();
		     }
		    
		    //图片	    
			imageLoader.displayImage(product.getImage(),vh.tttj_imgview,options);						
            // A named product must have numeric sale and market prices, or parseDouble throws. A
            // nameless one clears the texts, so a recycled cell keeps none of another product's.
            if(product.getName()!=null){
            	String sale=product.getSaleprice();
				String mark=product.getMarketprice();
				double sales=Double.parseDouble(sale);
				double marks=Double.parseDouble(mark);
				// Sale 45 over market 60 is 0.75 * 10 = 7.5, shown as "7.5折". Under "#.0" a ratio
				// of 0.5 shows ".5". A zero market price gives Infinity or NaN, not an exception.
				double zj= sales/marks*10;
				DecimalFormat df = new DecimalFormat("#.0");
				String zhjie = df.format(zj);		
				vh.tttj_titleName_id.setText(product.getName());
    			// Both prices are rounded to one decimal, for example 59.96 becomes "60.0". The
    			// market price carries no colon after the currency sign.
    			vh.tttj_jia.setText("￥"+String.format("%.1f",Double.parseDouble(product.getSaleprice())));
    			vh.tttj_yjia.setText("￥"+String.format("%.1f",Double.parseDouble(product.getMarketprice())));
    			// OR-ing the flag keeps the paint's other flags, and setting it again on a reused
    			// cell changes nothing.
    			vh.tttj_yjia.getPaint().setFlags(vh.tttj_yjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    			vh.tttj_jifen.setText(zhjie + "折");
			} else {
				vh.tttj_titleName_id.setText("");
				vh.tttj_jia.setText("");
				vh.tttj_yjia.setText("");
				vh.tttj_jifen.setText("");
			}
          
		 final String idString=product.getId();
            convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The id is passed under the "Hello" key. No new-task flag is added, so
					// context has to be an Activity.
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
		ImageView tttj_imgview=null;
		TextView tttj_titleName_id=null;
		TextView tttj_jia=null;
		TextView tttj_jifen=null;
		TextView tttj_yjia=null;
   }
}
