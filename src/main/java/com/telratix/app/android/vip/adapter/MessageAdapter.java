/*
 * Backs a ListView of messages: appendToList adds entities to an in-memory list and refreshes the
 * view, and getView binds each row's image, title, body text and send time. Rows are recycled
 * through a ViewHolder kept in the view's tag. That holder also carries the row's link data, so
 * the click listener reads it back from the tag to choose which screen to open. Link type "1"
 * opens a web page, "2" opens one of four screens by the temp code, and "4" opens a detail screen;
 * any other value does nothing on click.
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
import com.telratix.app.android.vip.activity.Brand_teamActivity;
import com.telratix.app.android.vip.activity.EffectiveActivity;
import com.telratix.app.android.vip.activity.Special_offerActivity;
import com.telratix.app.android.vip.activity.Web_viewActivity;
import com.telratix.app.android.vip.activity.Web_view_RechargeActivity;
import com.telratix.app.android.vip.activity.YhjBranddetailsActivity;
import com.telratix.app.android.vip.entity.MessageEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 消息列表
 */

public class MessageAdapter extends BaseAdapter {
	
	private Context context;
	protected ListView listview;

	private List<MessageEntity> list = new ArrayList<MessageEntity>();

	/**
	 * Universal Image Loader singleton; the constructor must initialize it before getView calls
	 * displayImage.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public MessageAdapter(Context context, ListView listview) {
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
	 * Declared below the constructor but with no initializer, so the value the constructor assigns
	 * is not overwritten.
	 */
	private DisplayImageOptions options;
	
    /**
     * A null list is ignored and items are only added at the end, so positions already shown keep
     * their items.
     */
    public void appendToList(List<MessageEntity> lists) {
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
		// Uses the position as the id, which stays valid here because items are only appended,
		// never removed or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageEntity product = list.get(position);
		final ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.message_item, null);

			ImageView  message_imgview = (ImageView)convertView.findViewById(R.id.message_imgview);
			TextView message_title = (TextView)convertView.findViewById(R.id.message_title); 
			TextView  message_Content = (TextView)convertView.findViewById(R.id.message_Content);
			TextView  Time_id = (TextView)convertView.findViewById(R.id.Time_id);
			
			
			vh.message_imgview =  message_imgview;
			
			vh.message_title=  message_title;
			
			vh.message_Content=  message_Content;
			
			vh.Time_id=  Time_id;
			
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		
		//显示图片
		imageLoader.displayImage(product.getImage(), vh.message_imgview, options);
		vh.message_title.setText(product.getTitle());
		vh.message_Content.setText(product.getName());
		vh.Time_id.setText(product.getSend_time());
		
		//传递参数
		vh.linktype= product.getLinktype();
		vh.linktaget= product.getLinktaget();
		vh.title = product.getTitle();
		vh.name = product.getName();
		vh.url = product.getUrl();
		vh.temp = product.getTemp();
		
		// A new listener replaces the old one on each bind; it takes the holder from the clicked
		// view's tag at click time, which is the same holder filled just above.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ViewHolder  vh = (ViewHolder)v.getTag();
				
				if(vh != null) {
					// The linktype checks are separate ifs, but each compares against a different
					// constant, so at most one branch fires per click.
					if("1".equals(vh.linktype)) {
						//点击是网页信息进入的链接
						Intent intent = new Intent (context,Web_viewActivity.class);
					
						Bundle bund = new Bundle();
						// The link target travels under the key "Hello" and the message title
						// under "name".
						bund.putString("Hello", vh.linktaget);
						bund.putString("name",  vh.title);
						intent.putExtras(bund);
						context.startActivity(intent);
					}
                  //temp: 1 特产优惠 2 优惠详情 3 品牌团 4 充值详情
					if("2".equals(vh.linktype)) {
						// Each temp check tests a different value, so at most one screen opens; a
						// temp outside 1 to 4 opens nothing in this branch.
						if(vh.temp == 1 ){
							//特产优惠
							Intent intent = new Intent (context,Special_offerActivity.class);
							Bundle bund = new Bundle();
							bund.putString("title", vh.title);
							bund.putString("id",  vh.linktaget);
							intent.putExtras(bund);
							context.startActivity(intent);
						}
						if(vh.temp == 2){
							//优惠详情
							Intent intent = new Intent (context,EffectiveActivity.class);
							Bundle bund = new Bundle();
							bund.putString("title", vh.title);
							bund.putString("id",  vh.linktaget);
							intent.putExtras(bund);
							context.startActivity(intent);
						}  
						if(vh.temp == 3){
							//品牌团
							Intent intent = new Intent (context,Brand_teamActivity.class);
							Bundle bund = new Bundle();
							bund.putString("title", vh.title);
							bund.putString("id",  vh.linktaget);
							
							
							intent.putExtras(bund);
							context.startActivity(intent);
						}
						//充值详情
						if(vh.temp == 4){
							Intent intent = new Intent (context,Web_view_RechargeActivity.class);
							Bundle bund = new Bundle();
							bund.putString("title", vh.title);
							bund.putString("id",  vh.linktaget);
							// Only the recharge screen also gets the message url, under "Hello",
							// next to the title and the link target as "id".
							bund.putString("Hello",vh.url);
							intent.putExtras(bund);
							context.startActivity(intent);
						}
				}
				
					if("4".equals(vh.linktype)) {
						//氧惠家的详情
						Intent intent = new Intent (context,YhjBranddetailsActivity.class);
						Bundle bund = new Bundle();
						bund.putString("title", vh.title);
						bund.putString("id",  vh.linktaget);
						intent.putExtras(bund);
						context.startActivity(intent);
				}
			}
				
			}
		});

		return convertView;
	}
	public static  class ViewHolder {
		ImageView message_imgview = null;//图片
		TextView message_title = null; //标题
		TextView  message_Content = null;//内容
		TextView Time_id = null;//发送时间
		
		/**
		 * Copied from the entity on every bind so the click listener can act on the row without
		 * holding a reference to the entity.
		 */
		String linktype;
		String linktaget;
		String title;
		String name;
		String url;
		int temp;
	}

}
