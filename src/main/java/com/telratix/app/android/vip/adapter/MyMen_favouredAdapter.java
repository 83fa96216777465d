/*
 * Fills a product grid in which each cell shows an image fetched through Volley, the product name,
 * the sale price, the struck-through market price and a one-decimal discount figure. Tapping a
 * cell opens EffectiveSetActivity for that product. Data arrives through appendToList, which
 * replaces the backing list, or through addToList, which extends it. Both call
 * notifyDataSetChanged, so the grid asks getCount and getView again. getView reuses cells through
 * a ViewHolder kept as the view's tag, and rebinds every field, including the click listener, on
 * each call.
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

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.activity.EffectiveSetActivity;
import com.telratix.app.android.vip.entity.ThemanEntity;
import com.telratix.app.android.vip.utils.BitmapCache;
import com.telratix.app.android.vip.utils.VolleySingleton;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyMen_favouredAdapter extends BaseAdapter {


    /**
     * The adapter keeps its own list, and element references are copied in with addAll. Later
     * structural changes to a caller's list are not seen until that list is passed in again.
     */
    private List<ThemanEntity> list = new ArrayList<ThemanEntity>();
    private Context context;
    protected GridView listview;
    public MyMen_favouredAdapter(Context context, GridView listview) {
    	this.context = context;
    	this.listview = listview;
    }

    public void appendToList(List<ThemanEntity> list) {
        if (list == null) {
            return;
        }
        // Clearing first makes this a replace rather than an append. A null argument returns early
        // and leaves the current items on screen.
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    public void addToList(List<ThemanEntity> list) {
        if (list == null) {
            return;
        }
        // New items go after the existing ones, so positions already shown keep their items.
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
        // The position doubles as the id, so ids do not stay tied to a product once appendToList
        // swaps the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	final ThemanEntity product = list.get(position);
    	ViewHolder vh = null;
		// A null convertView means no recycled cell is available. A cell is inflated and its child
		// views are looked up once and stored in the holder.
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
			// A recycled cell carries the holder set above, so the lookups are skipped. This
			// relies on every cell passed back here having been inflated by this method.
			vh = (ViewHolder) convertView.getTag();
		}
		// The image request is issued on every bind, before the name check, so cells without a
		// name still request an image.
		setImageDrawable(product.getList_image(), vh.imgview);
		if (product.getName() != null) {
			String sale = product.getSalePrice();// 获取其现价
			String mark = product.getMarketPrice();// 获取其原价
			// Both prices must parse as numbers. A null or non-numeric string throws here, before
			// any text of the cell is set.
			double sales = Double.parseDouble(sale);// 转成double
			double marks = Double.parseDouble(mark);// 转成double
			// Sale price over market price, times ten, gives the discount in tenths. For example,
			// sale 79 and market 199 give 3.9698, which formats to 4.0. A market price of 0 gives
			// Infinity through double division rather than an exception.
			double zj = sales / marks * 10;// 计算其折价
			// The pattern requires no integer digit, so a value below one prints without a leading
			// zero: sale 5 and market 100 give 0.5, shown as .5.
			DecimalFormat df = new DecimalFormat("#.0");// 保留一位小数
			String zhjie = df.format(zj);// 取其结果如折数
			vh.text_titleName_id.setText(product.getName());// 名称
			vh.textView_jia.setText("￥"
					+ String.format("%.1f",
							Double.parseDouble(product.getSalePrice())));// 现价
			vh.textView_yjia
					.setText("￥"
							+ String.format("%.1f", Double.parseDouble(product
									.getMarketPrice())));// 原价
			// Adds strike-through to the paint's other flags.
			vh.textView_yjia.getPaint().setFlags(vh.textView_yjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			vh.textViewjifen.setText(zhjie + "折");// 折数
		} else {
			// Entries without a name get blank text so a recycled cell does not keep the previous
			// product's text. The strike-through flag set on an earlier bind stays on the paint.
			vh.text_titleName_id.setText("");
			vh.textView_jia.setText("");
			vh.textView_yjia.setText("");
			vh.textViewjifen.setText("");
		}
		final String NameString = product.getName();// 名称
		final String parameters_id =product.getProductId();
		
		// A new listener is set on every bind, replacing the one from the cell's previous
		// position. It captures this product's name and id as final locals.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						EffectiveSetActivity.class);
				Bundle bund = new Bundle();
				// The name goes under the key Name_id and the product id under Hello.
				bund.putString("Name_id", NameString);
				bund.putString("Hello", parameters_id);
				intent.putExtras(bund);
				context.startActivity(intent);
			}
		});
        return convertView;
    }

    /**
	 * 根据所给的url设置图像
	 * 
	 * @param url
	 * @param imageView
	 */
	protected void setImageDrawable(String url, ImageView imageView) {
		// A new ImageLoader and a new BitmapCache are created on every call. Only the request
		// queue from VolleySingleton is shared between calls.
		RequestQueue requestQueue = VolleySingleton.getInstance()
				.getRequestQueue();

		// 图片缓存
		ImageLoader imageLoader = new ImageLoader(requestQueue,
				new BitmapCache());
		// item_image_empty is shown until a bitmap arrives, and item_image_not_exist is shown if
		// the request fails.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView,
				R.drawable.item_image_empty, R.drawable.item_image_not_exist);

		// The image value is URL-encoded and sent as the image query parameter. It must be
		// non-null, because encoding a null string throws.
		String path = "http://admin.shop.example/storage/action/WebImageDownload.action?image="
				+ URLEncoder.encode(url);
		imageLoader.get(path, listener);
	}
    
    /**
     * Holds the five child views of a cell so getView can rebind a recycled cell without calling
     * findViewById.
     */
    public static class ViewHolder {
		ImageView imgview = null;
		TextView text_titleName_id = null;
		TextView textView_jia = null;
		TextView textView_yjia = null;
		TextView textViewjifen = null;
	}
}
