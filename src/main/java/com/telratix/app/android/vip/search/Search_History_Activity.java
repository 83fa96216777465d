/*
 * History screen: lists saved searches through SearchAutoAdapter, filters them on each change of
 * the input text, and treats a tapped entry as if it were typed and the search button pressed. A
 * search saves the text to the front of the shared comma-separated history, asks the adapter to
 * reload its history, and opens Senior_listActivity with the query under "name". The clear button
 * wipes the preferences file and empties the adapter, and the other tab swaps back to
 * Hot_searchActivity. onCreate checks the history tab, then init wires the list, input and
 * buttons, then Remove wires the clear button.
 */
package com.telratix.app.android.vip.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.SearchAutoAdapter;
import com.telratix.app.android.vip.entity.SearchAutoData;

import java.util.ArrayList;
import java.util.Arrays;

public class Search_History_Activity extends Activity implements
		OnClickListener {
	private ViewPager auto_listview;
	private TextView mAutoEdit;
	private ImageButton mSearchButtoon, back_id;
	private RadioButton tab_groups, tab_activity;
	public static final String SEARCH_HISTORY = "search_history";
	SharedPreferences sp;
	String longhistory;
	String username;
	private Button eliminate_Data;
	private SearchAutoAdapter mSearchAutoAdapter;
	private ListView mAutoListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);
		tab_activity = (RadioButton) findViewById(R.id.tab_activity);
		// 调用tab_activity设置为默认选中状态
		tab_activity.setChecked(true);
		init();
		Remove();
	}

	private void init() {
		tab_groups = (RadioButton) findViewById(R.id.tab_groups);
		tab_groups.setOnClickListener(this);
		back_id = (ImageButton) findViewById(R.id.back_id);
		back_id.setOnClickListener(this);
		mSearchAutoAdapter = new SearchAutoAdapter(this, -1, this);
		mAutoListView = (ListView) findViewById(R.id.auto_listview);
		mAutoListView.setAdapter(mSearchAutoAdapter);
		// This listener uses mAutoEdit and mSearchButtoon, which are assigned further down in
		// init; that works because it can only fire on a tap after init has finished.
		mAutoListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SearchAutoData sd = (SearchAutoData) mSearchAutoAdapter
						.getItem(position);
				mAutoEdit.setText(sd.getContent());
				// performClick goes through onClick's search_button case, so a picked entry is
				// also moved to the front of the history before the result screen opens.
				mSearchButtoon.performClick();
			}
		});

		mSearchButtoon = (ImageButton) findViewById(R.id.search_button);
		mSearchButtoon.setOnClickListener(this);
		mAutoEdit = (TextView) findViewById(R.id.auto_edit);
		username = mAutoEdit.getText().toString();
		mAutoEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every keystroke passes the whole current text to the adapter's filter, not just
				// the changed part.
				mSearchAutoAdapter.performFiltering(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_button:// 搜索按钮的点击事件
			String name = mAutoEdit.getText().toString().trim();
			// Trimmed text that is empty shows a toast and leaves the history untouched.
			if (name.equals("")) {
				Toast.makeText(this, "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
			} else {
				saveSearchHistory();
				// Called only after saveSearchHistory has committed, so the adapter reloads after
				// the new order is written.
				mSearchAutoAdapter.initSearchHistory();
				Intent intent = new Intent(this, Senior_listActivity.class)
						.putExtra("name", name);
				startActivity(intent);
			}
			break;
		case R.id.back_id:
			finish();
			break;
		// Swaps to the popular-search tab and finishes this screen, mirroring the tab listener in
		// Hot_searchActivity.
		case R.id.tab_groups:
			Intent intent1 = new Intent(this, Hot_searchActivity.class);
			startActivity(intent1);
			overridePendingTransition(R.anim.myanim1, R.anim.myanim2);
			finish();
			break;
		}
	}

	/**
	 * Same move-to-front logic as the other search screens: stored "a,b," plus input "b" is saved
	 * as "b,a,"; an empty store gives "b,," on the first save.
	 */
	public void saveSearchHistory() {
		String text = mAutoEdit.getText().toString().trim();
		if (text.length() >= 1) {// 如果输入的文本不为空

			sp = this.getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
			longhistory = sp.getString(SEARCH_HISTORY, "");
			String[] tmpHistory = longhistory.split(",");
			ArrayList<String> history = new ArrayList<String>(
					Arrays.asList(tmpHistory));// 将字符串数组转化成集合
			if (history.size() > 0) {// 集合有至少一个元素
				int i = 0;
				for (; i < history.size(); i++) {
					if (text.equals(history.get(i))) {// 如果已经加入到集合中
						history.remove(i);
						break;
					}
				}
				history.add(0, text);// 在集合第一个位置添加刚刚输入的文本
			}
			if (history.size() > 0) {// 集合有至少一个元素
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < history.size(); i++) {
					sb.append(history.get(i) + ",");// 拼接成以逗号分隔的字符串
				}
				sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
			} else {
				sp.edit().putString(SEARCH_HISTORY, text + ",").commit();
			}
		}
	}

	/**
	 * Only attaches the clear button's listener; clearing happens when that button is tapped.
	 */
	public void Remove() {
		eliminate_Data = (Button) findViewById(R.id.eliminate_Data);
		eliminate_Data.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sp = Search_History_Activity.this
						.getSharedPreferences(SEARCH_HISTORY,
								Context.MODE_PRIVATE);
				longhistory = sp.getString(SEARCH_HISTORY, "");
				// clear() removes every key in the search_history preferences file, not only the
				// SEARCH_HISTORY entry, and commit() writes it before the adapter is emptied.
				sp.edit().clear().commit();
				mSearchAutoAdapter.cleardata();
				Toast.makeText(Search_History_Activity.this, "已经清除了历史记录", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}
}
