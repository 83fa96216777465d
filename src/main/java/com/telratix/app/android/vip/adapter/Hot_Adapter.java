/*
 * Shows hot search keywords as a grid of text cells, filled by appendToList. getView rebuilds each
 * cell's click listener on every call, so a recycled cell opens Senior_listActivity with the
 * keyword it now shows, passed as the extra "name".
 */
package com.telratix.app.android.vip.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.entity.HotSearch_List;
import com.telratix.app.android.vip.search.Senior_listActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索关键字。点击一个关键字打开 Senior_listActivity 搜索它。
 */
public class Hot_Adapter extends BaseAdapter {
	private List<HotSearch_List> list = new ArrayList<HotSearch_List>();
	private Context context;
	protected GridView gridView;

	public Hot_Adapter(Context context, GridView gridView) {
		this.context = context;
		this.gridView = gridView;
	}

	/**
	 * 追加数据
	 */
	public void appendToList(List<HotSearch_List> list) {
		// A null list is ignored; otherwise the items go after those already shown, and duplicates
		// are kept.
		if (null == list) {
			return;
		}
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hot_search_item, parent, false);
		}
		// The root of hot_search_item is cast straight to TextView, so that layout must be a bare
		// TextView.
		final String name = list.get(position).getName();
		((TextView) convertView).setText(name);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Senior_listActivity.class)
						.putExtra("name", name);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
