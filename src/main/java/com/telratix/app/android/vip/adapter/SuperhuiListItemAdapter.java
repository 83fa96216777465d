/*
 * Binds a linked list of ItemDataObject entries, each wrapping a DetailsEntity, to one row layout
 * through the DynamicBaseAdapter hooks. mapData2Id picks the layout, view2Holder looks up the
 * child views once, and bindView fills them from the entity. Callers grow or empty the list with
 * appendData and clearData, and each call notifies observers so the list redraws.
 */
package com.telratix.app.android.vip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratix.app.android.vip.LocalApplication;
import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.entity.DetailsEntity;
import com.telratix.app.android.vip.model.ItemDataObject;

import java.util.LinkedList;
import java.util.List;

public class SuperhuiListItemAdapter extends DynamicBaseAdapter {

	public SuperhuiListItemAdapter(Context context, int viewTypeCount) {
		super(context, viewTypeCount);

		// mData is inherited, and setting it here gives getCount and getItem this list to read.
		mData = new LinkedList<ItemDataObject>();
	}

	@Override
	protected int mapData2Id(ItemDataObject data) {
		// Every item maps to the same layout whatever its data.
		return R.layout.item_super;
	}

	@Override
	protected ViewHolder view2Holder(View convertView) {
		SuperhuiListViewHolder holder = new SuperhuiListViewHolder();

		holder.image = (ImageView) convertView
				.findViewById(R.id.super_item_image);
		holder.price = (TextView) convertView.findViewById(R.id.super_item_pirce);
		holder.discount = (TextView) convertView
				.findViewById(R.id.super_item_discount);
		holder.description = (TextView) convertView
				.findViewById(R.id.super_item_descirption);
		holder.number_buyer = (TextView) convertView
				.findViewById(R.id.super_item_number_buyer);
		holder.originalPrice = (TextView) convertView
				.findViewById(R.id.super_item_originalprice);


		return holder;
	}

	@Override
	protected void bindView(ViewHolder holder, ItemDataObject data) {
		// The cast expects every added ItemDataObject to carry a DetailsEntity; any other payload
		// throws ClassCastException.
		DetailsEntity detailsEntity = (DetailsEntity) data.getData();

		SuperhuiListViewHolder hold = (SuperhuiListViewHolder) holder;
		if (detailsEntity.getSaleprice() != null) {
			// One decimal in the default locale, e.g. "20" shows "20.0". A null sale price leaves
			// the text blank.
			hold.price.setText(String.format("%.1f", Double.parseDouble(detailsEntity.getSaleprice())));
		} else {
			hold.price.setText("");
		}
		// The id and name are kept on the holder beside the views, so code that holds only the
		// holder can tell which item it shows.
		hold.id = detailsEntity.getId();
		hold.name = detailsEntity.getName();
		// The market price is parsed with no null check: null makes parseDouble throw
		// NullPointerException and text such as "abc" throws NumberFormatException, while "99"
		// shows "￥99.0".
		hold.originalPrice.setText("￥" + String.format("%.1f", Double.parseDouble(detailsEntity.getMarketprice())));
		hold.description.setText(detailsEntity.getName());
		// A sell count of 35 shows "35人已购买".
		hold.number_buyer.setText(detailsEntity.getSellnum() + "人已购买");

		// The list image URL and its target view go to the application singleton, which does the
		// loading.
		LocalApplication.getInstance().setImageDrawable(
				detailsEntity.getList_image(), hold.image);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position returns 0, so the ids don't tell items apart.
		return 0;
	}


	public void clearData() {
		this.mData.clear();
		this.notifyDataSetChanged();
	}

	public void appendData(List<ItemDataObject> moreData) {
		// The new items go after the existing ones, so loaded pages pile up until clearData
		// empties the list.
		mData.addAll(moreData);
		this.notifyDataSetChanged();
	}

	public final class SuperhuiListViewHolder extends ViewHolder {

		public ImageView image;
		public TextView discount;
		public TextView price;
		public TextView description;
		public TextView number_buyer;
		public TextView originalPrice;

		public String id;
        public String name;
	}
}
