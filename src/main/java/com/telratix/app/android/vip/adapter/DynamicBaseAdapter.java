/*
 * Base for list adapters whose rows use several layouts. mapData2Id gives each row's layout id,
 * and getItemViewType turns layout ids into small type numbers in the order they are first seen.
 * getView inflates or reuses a row, then binds it through view2Holder and bindView.
 */
package com.telratix.app.android.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telratix.app.android.vip.model.ItemDataObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 多布局列表的基类: 每行由 mapData2Id 给出布局 id, 该布局的根 View 的 id 设为这个布局 id,
 * 以便 view2Holder 按 id 区分布局; ViewHolder 放在根 View 的 tag 里。
 */
public abstract class DynamicBaseAdapter extends BaseAdapter {
	protected Context mContext;
	/**
	 * Rows are looked up by position in getItemViewType and getView, and LinkedList.get walks the
	 * list, so the cost grows with the position.
	 */
	protected LinkedList<ItemDataObject> mData;
	private int mViewTypeCount;
	/**
	 * A layout id's position in this list is its view type; entries are only ever added.
	 */
	private List<Integer> mLayoutIds = new ArrayList<Integer>();

	public DynamicBaseAdapter(Context context, int viewTypeCount) {
		mContext = context;
		mViewTypeCount = viewTypeCount;
		mData = new LinkedList<ItemDataObject>();
	}

	protected abstract int mapData2Id(ItemDataObject data);

	protected abstract ViewHolder view2Holder(View view);

	protected abstract void bindView(ViewHolder holder, ItemDataObject data);

	@Override
	public int getViewTypeCount() {
		return mViewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		int id = mapData2Id(mData.get(position));
		// The first row with layout A gets type 0 and the first with layout B gets type 1; with
		// mViewTypeCount 2, a third layout C gets index 2 and is reported as
		// IGNORE_ITEM_VIEW_TYPE, so its rows are never recycled.
		int index = mLayoutIds.indexOf(id);
		if (index < 0) {
			mLayoutIds.add(id);
			index = mLayoutIds.size() - 1;
		}
		return index < mViewTypeCount ? index : IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemDataObject data = mData.get(position);
		int id = mapData2Id(data);
		// Id 0 means the row has no layout: an empty placeholder View is returned and nothing is
		// bound.
		if (id == 0) {
			return new View(parent.getContext());
		}
		View view = convertView;
		ViewHolder holder;
		// Reuse needs both the same layout id and a holder tag, because a placeholder or an
		// ignored-type view can come back as convertView.
		if (view != null && view.getId() == id && view.getTag() instanceof ViewHolder) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
			view.setId(id);
			holder = view2Holder(view);
			// A null holder returns the row unbound and untagged, so the next bind inflates it
			// again.
			if (holder == null) {
				return view;
			}
			holder.contentView = view;
			view.setTag(holder);
		}
		// Set on every bind, so a reused holder always points at the row it currently shows.
		holder.bindedDo = data;
		bindView(holder, data);
		return view;
	}
}
