/*
 * Adapter over a list of SortModel rows. It uses the first character of each row's sort letters as
 * its section number. A row shows its letter heading only when it is the first row of its section.
 * Headings only appear once per letter if the list is sorted so that equal letters are next to
 * each other.
 */
package com.telratix.app.android.vip.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.telratix.app.android.vip.R;

import java.util.List;

/**
 * City-list adapter (select_listview): one row per city, with its letter shown above the first
 * city of each letter.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

	private Context mContext;
	/**
	 * The adapter keeps the caller's list reference; updateListView swaps it and refreshes the
	 * view.
	 */
	private List<SortModel> list;

	public SortAdapter(Context context, List<SortModel> list) {
		this.mContext = context;
		this.list = list;
	}

	/** 过滤后替换数据 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.city_sort_item, null);
		}
		TextView letter = (TextView) convertView.findViewById(R.id.city_sort_letter);
		TextView name = (TextView) convertView.findViewById(R.id.city_sort_name);
		SortModel model = list.get(position);
		// 每个字母的第一行显示字母标题
		if (position == getPositionForSection(getSectionForPosition(position))) {
			letter.setVisibility(View.VISIBLE);
			letter.setText(model.getSortLetters());
		} else {
			letter.setVisibility(View.GONE);
		}
		name.setText(model.getName());
		return convertView;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the character code, for example 'A' gives 65 and '#' gives 35.
		return list.get(position).getSortLetters().charAt(0);
	}

	/** 首字母为 section 的第一行, 没有时 -1 */
	@Override
	public int getPositionForSection(int section) {
		// Linear scan from the top. getView does one scan for every row it binds.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
