/*
 * Lists ProductEntity items in a ListView using the footprint_item layout. Each row shows an
 * image, a name and the sale price as a bare one-decimal number. appendToList grows the data and
 * redraws, and getView reuses rows through ViewHolder. Tapping a row starts EffectiveSetActivity
 * carrying the product's name and id. Images are fetched through the process-wide ImageLoader with
 * one placeholder for loading, empty and failed URIs.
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
 * 商家适配器
 */
public class SellersAdapter  extends BaseAdapter{
    private Context context=null;	
    private List<ProductEntity> list = new ArrayList<ProductEntity>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();		
    protected ListView listview;
    private DisplayImageOptions options;//更多设置加载图片
    public SellersAdapter(Context context,ListView listview) {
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
		 // This init acts on the same ImageLoader singleton other adapters use, and it must have
		 // run before getView calls displayImage.
		 imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));//初始化ImageLoader
      } 
	// 添加Entity集合
	public void appendToList(List<ProductEntity> lists) {
		// A null batch does nothing. Any other batch is appended at the end, so existing positions
		// and ids stay put.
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

		// The position is the id, and it stays stable because items are only appended.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ProductEntity product = list.get(position);
		  ViewHolder vh;
           // A fresh row is inflated and its four children are stored in the tag. A reused row
           // reads them back, and the texts below are rewritten for the current product.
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
		    // When a name is present, the sale price shows in Time_id without a currency sign:
		    // 12.34 becomes "12.3". The price must parse or parseDouble throws. Without a name
		    // both texts are cleared so a reused row keeps nothing stale.
		    if(product.getName()!=null){
		    	vh.footprint_Content.setText(product.getName());
		    	vh.Time_id.setText(String.format("%.1f",Double.parseDouble(product.getSalePrice())));
		    } else {
		    	vh.footprint_Content.setText("");
		    	vh.Time_id.setText("");
		    }
		    // Both values are captured per bind, so a reused row opens the product it now shows. A
		    // null name is forwarded as is.
		    final String NameString=product.getName();
		    final String parameters_id=product.getProductId();
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The id goes under "Hello" and the name under "Name_id". Starting the
					// activity without a new-task flag requires context to be an Activity.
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
