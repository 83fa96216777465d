/*
 * Lists past searches from one comma-separated preference string and narrows them to the entries
 * that contain the typed text. initSearchHistory reloads the full list and reapplies the last
 * filter, performFiltering rebuilds the shown list from it, and getView shows that list. cleardata
 * empties both lists and leaves the stored string alone.
 */
package com.telratix.app.android.vip.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.entity.SearchAutoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史。读取 SharedPreferences "search_history"(逗号分隔, 最新在前), 按输入的文字过滤。
 */
public class SearchAutoAdapter extends BaseAdapter {
	public static final String SEARCH_HISTORY = "search_history";
	private Context mContext;
	/** 最多显示的条数, -1 表示不限 */
	private int mMaxMatch;
	/**
	 * The full history in stored order; mObjects holds the filtered subset that is actually shown.
	 */
	private List<SearchAutoData> mOriginalValues = new ArrayList<SearchAutoData>();
	private List<SearchAutoData> mObjects = new ArrayList<SearchAutoData>();
	private String mPrefix = "";

	public SearchAutoAdapter(Context context, int maxMatch,
			View.OnClickListener onClickListener) {
		mContext = context;
		mMaxMatch = maxMatch;
		initSearchHistory();
	}

	/** 重新读取保存的搜索历史, 保留当前的过滤文字 */
	public void initSearchHistory() {
		SharedPreferences sp = mContext.getSharedPreferences(SEARCH_HISTORY,
				Context.MODE_PRIVATE);
		mOriginalValues.clear();
		// Example: the stored value "shoes,,bag" splits into "shoes", "" and "bag", the empty
		// piece is skipped, and two rows remain; a missing preference gives "" and no rows.
		for (String s : sp.getString(SEARCH_HISTORY, "").split(",")) {
			if (s.length() > 0) {
				SearchAutoData data = new SearchAutoData();
				data.setContent(s);
				mOriginalValues.add(data);
			}
		}
		// The stored prefix is reapplied, so a reload keeps the current filter.
		performFiltering(mPrefix);
	}

	/** 保留包含输入文字的记录, 空文字保留全部 */
	public void performFiltering(CharSequence prefix) {
		// Trimmed before matching; an empty prefix is contained in every string, so every entry
		// matches, up to the limit.
		mPrefix = prefix == null ? "" : prefix.toString().trim();
		mObjects.clear();
		for (SearchAutoData data : mOriginalValues) {
			// Checked before each match, so with mMaxMatch 3 the loop stops after three hits and
			// keeps stored order; zero or any negative value means no limit, not only -1.
			if (mMaxMatch > 0 && mObjects.size() >= mMaxMatch) {
				break;
			}
			// contains is case-sensitive and matches anywhere in the entry, not only at its start.
			if (data.getContent().contains(mPrefix)) {
				mObjects.add(data);
			}
		}
		notifyDataSetChanged();
	}

	/** 清空列表(历史已从 SharedPreferences 清除) */
	public void cleardata() {
		mOriginalValues.clear();
		mObjects.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.search_auto_item, parent, false);
		}
		((TextView) convertView).setText(mObjects.get(position).getContent());
		return convertView;
	}
}
