/*
 * Shows ProductEntity items in a ListView using the footprint_item layout. Each row has an image,
 * a name and a one-decimal sale price with a currency sign. appendToList adds items and redraws,
 * getView reuses rows through ViewHolder, and tapping a row opens EffectiveSetActivity with the
 * product's name and id. Images load through the shared ImageLoader singleton with loading, empty
 * and failure placeholders cached in memory and on disk.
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
import com.telratix.app.android.vip.entity.ProductEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 产品 商品适配器
 */
public class ProductAdapter  extends BaseAdapter{
    private Context context=null;	
    private List<ProductEntity> list = new ArrayList<ProductEntity>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();		
    protected ListView listview;
    private DisplayImageOptions options;//更多设置加载图片
    public ProductAdapter(Context context,ListView listview) {
		this.context=context;
		this.listview=listview;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_load_default)
				.showImageForEmptyUri(R.drawable.bg_load_default) 
				.showImageOnFail(R.drawable.bg_load_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				
				.considerExifParams(true)
				.build();
		 // The loader from getInstance() is shared across the process and must be initialised
		 // before displayImage is used in getView.
		 imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));//初始化ImageLoader
      } 
	// 添加Entity集合
	public void appendToList(List<ProductEntity> lists) {
		// Null lists are ignored; otherwise items are appended after the current ones and the list
		// redraws.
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

		// Ids equal positions, which stay fixed because items are only appended.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ProductEntity product = list.get(position);
		  ViewHolder vh;
           // A new row has its children cached once in the tag. A reused row takes them from the
           // tag and has its texts overwritten below.
           if (convertView == null) {
        	    vh = new ViewHolder();
				convertView = LayoutInflater.from(this.context).inflate(R.layout.footprint_item, null);
                ImageView footprint_imgview = (ImageView) convertView.findViewById(R.id.footprint_imgview); 
                TextView footprint_Content = (TextView) convertView.findViewById(R.id.footprint_Content); 
                TextView Price_id = (TextView) convertView.findViewById(R.id.Price_id);
                TextView Time_id = (TextView) convertView.findViewById(R.id.Time_id);              
                vh.footprint_imgview=footprint_imgview;
                vh.footprint_Content=footprint_Content;
                vh.Price_id=Price_id;
                vh.Time_id=Time_id;
                convertView.setTag(vh);
            }
           else {
   	 vh=(ViewHolder) convertView.getTag();
   	 
    }
		  //图片	    
			imageLoader.displayImage(product.getImage(),vh.footprint_imgview,options);												 
		    // The sale price goes into Time_id as "￥" plus one decimal, for example 12.34 becomes
		    // "￥12.3". It is only read when a name exists, and it must then parse or parseDouble
		    // throws. Without a name both texts are blanked.
		    if(product.getName()!=null){
		    	vh.footprint_Content.setText(product.getName());
		    	vh.Time_id.setText("￥"+String.format("%.1f",Double.parseDouble(product.getSalePrice())));
		    } else {
		    	vh.footprint_Content.setText("");
		    	vh.Time_id.setText("");
		    }
		    // Captured as final for the listener. The name may be null here, and the null is
		    // passed on unchanged under "Name_id".
		    final String NameString=product.getName();
		    final String parameters_id=product.getProductId();
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The product id travels under "Hello" and the name under "Name_id". With no
					// new-task flag, context must be an Activity.
					Intent intent = new Intent(context,EffectiveSetActivity.class);
					Bundle bund = new Bundle();
					bund.putString("Name_id", NameString);
					bund.putString("Hello", parameters_id);	
					intent.putExtras(bund);
					context.startActivity(intent);
				}
			});
		
		return convertView;
}
	//存储的View容器
	public static class ViewHolder{
		ImageView footprint_imgview=null;
		TextView footprint_Content=null;
		TextView Price_id=null;
		TextView Time_id=null;
     }
}
