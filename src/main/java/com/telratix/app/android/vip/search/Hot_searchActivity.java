/*
 * Popular-search screen: on start it fetches a list of hot searches in the background and appends
 * it to a grid, while the user can type a query of their own. A non-blank query is moved to the
 * front of a comma-separated history kept in shared preferences, then Senior_listActivity is
 * opened with the query under the extra "name". The history tab replaces this screen with
 * Search_History_Activity. The history file and key are the same string the other search screens
 * use, so all of them read and write one shared list.
 */
package com.telratix.app.android.vip.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Toast;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.Hot_Adapter;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.HotSearch_List;
import com.telratix.app.android.vip.entity.base.ApiReply;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Hot_searchActivity extends Activity implements OnClickListener {
	private EditText search_boxautoedit;
	private RadioButton tab_groups, tab_activity;
	private ImageButton search_button, back_id;
	private GridView gridView;
	private Hot_Adapter adapter;
	/**
	 * Used both as the preferences file name and as the key inside it, so each screen using this
	 * string sees the same history.
	 */
	public static final String SEARCH_HISTORY = "search_history";
	SharedPreferences sp;
	/**
	 * Holds the raw history string last read by saveSearchHistory.
	 */
	String longhistory;
	private AnswerDao answerDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hot_searchs);
		init();
		// answerDao must be set before the task starts, because doInBackground reads it on the
		// worker thread; the "" argument is not used by the task.
		answerDao = new AnswerDao(this);
		new DoAnswerListTask().execute("");
	}

	private void init() {
		search_boxautoedit = (EditText) findViewById(R.id.search_boxautoedit);
		back_id = (ImageButton) findViewById(R.id.back_id);
		back_id.setOnClickListener(this);
		tab_groups = (RadioButton) findViewById(R.id.tab_groups);
		// 调用tab_groups设置为默认选中状态
		tab_groups.setChecked(true);
		tab_activity = (RadioButton) findViewById(R.id.tab_activity);

		search_button = (ImageButton) findViewById(R.id.search_button);
		search_button.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.history_list);
		adapter = new Hot_Adapter(this, gridView);
		gridView.setAdapter(adapter);
		// Switching to the history tab starts the other screen and finishes this one, so the two
		// tabs do not pile up on the back stack.
		tab_activity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Hot_searchActivity.this,
						Search_History_Activity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.myanim1,R.anim.myanim2);
				Hot_searchActivity.this.finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_button:// 搜索按钮的点击事件
			// Input is trimmed, so a query of only spaces counts as empty: it shows a toast and
			// nothing is saved or opened.
			String name = search_boxautoedit.getText().toString().trim();
			if (name.equals("")) {
				Toast.makeText(this, "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
			} else {
				saveSearchHistory();
				Intent intent = new Intent(this, Senior_listActivity.class)
						.putExtra("name", name);
				startActivity(intent);
			}
			break;
		case R.id.back_id:
			finish();
		}
	}

	/**
	 * Reads the stored list, drops the first entry equal to the new text, puts the text at the
	 * front and writes it back with a comma after each entry; for example, stored "a,b," plus
	 * input "b" becomes ["b","a"] and is saved as "b,a,".
	 */
	public void saveSearchHistory() {
		String text = search_boxautoedit.getText().toString().trim();
		if (text.length() >= 1) {// 如果输入的文本不为空

			sp = this.getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
			longhistory = sp.getString(SEARCH_HISTORY, "");
			// String.split drops trailing empty strings, so "a,b," gives ["a","b"]; an empty
			// stored value gives one empty string, so a first save writes "x,,", which reads back
			// as ["x"].
			String[] tmpHistory = longhistory.split(",");
			ArrayList<String> history = new ArrayList<String>(
					Arrays.asList(tmpHistory));// 将字符串数组转化成集合
			// A stored value made only of commas splits into no elements, so this block is skipped
			// and the else branch below stores just the new text.
			if (history.size() > 0) {// 集合有至少一个元素
				int i = 0;
				for (; i < history.size(); i++) {
					if (text.equals(history.get(i))) {// 如果已经加入到集合中
						history.remove(i);
						// Only the first match is removed, which is enough because each save
						// leaves the text at index 0 once.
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
				// commit() writes synchronously, before the next screen starts.
				sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
			} else {
				sp.edit().putString(SEARCH_HISTORY, text + ",").commit();
			}
		}
	}

	/**
	 * Runs the popular-search request off the main thread; onPostExecute runs back on the main
	 * thread, where touching the adapter and showing toasts is allowed.
	 */
	public class DoAnswerListTask
			extends
			AsyncTask<String, String, ApiReply<List<HotSearch_List>>> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected ApiReply<List<HotSearch_List>> doInBackground(String... p) {
			return answerDao.doGetAnswerListPopularsearch();
		}

		@Override
		protected void onPostExecute(ApiReply<List<HotSearch_List>> reply) {
			super.onPostExecute(reply);
			// A null reply is treated as a network failure; a non-null reply with any code other
			// than 0 is ignored without a message.
			if (reply == null) {
				Toast.makeText(Hot_searchActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			} else if (reply.getCode() == 0) {
				List<HotSearch_List> list = reply.getData();
				adapter.appendToList(list);
			}
		}
	}
}
