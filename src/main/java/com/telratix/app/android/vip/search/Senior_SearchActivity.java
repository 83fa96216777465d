/*
 * Advanced search form: collects a keyword, two price bounds and two choices made through radio
 * buttons, which are stored as the codes "0" or "1" in tmall and bowling. Pressing determine saves
 * the keyword into the shared search history, packs the five values into a Bundle and opens
 * Senior_Search_listActivity, then finishes this form. The choice codes stay null until the
 * matching radio button is tapped, and that null is passed on as is. The price texts are sent as
 * typed, with no check that they are numbers or in order.
 */
package com.telratix.app.android.vip.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.telratix.app.android.vip.R;

import java.util.ArrayList;
import java.util.Arrays;

public class Senior_SearchActivity extends Activity implements OnClickListener {
	public static final String SEARCH_HISTORY = "search_history";
	private EditText Small_editTextPrice,Long_editText,Search_autoedit;
	private RadioButton tab_groups, tab_activity,Price,sort;
	private Button determine;
	private ImageButton back_id;
	private SharedPreferences sp;
	/**
	 * tmall and bowling start as null and are set only by the radio-button cases in onClick.
	 */
	private String longhistory,tmall,bowling;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_senior_search);
		init();
	}

	private void init() {
		tab_activity = (RadioButton) findViewById(R.id.tab_activity);
		tab_activity.setOnClickListener(this);
		tab_groups = (RadioButton) findViewById(R.id.tab_groups);
		tab_groups.setOnClickListener(this);
		sort = (RadioButton) findViewById(R.id.sort);
		sort.setOnClickListener(this);
		Price = (RadioButton) findViewById(R.id.Price);
		Price.setOnClickListener(this);
		Small_editTextPrice = (EditText) findViewById(R.id.Small_editTextPrice);
		Long_editText = (EditText) findViewById(R.id.Long_editText);
		Search_autoedit = (EditText) findViewById(R.id.Search_autoedit);
		determine = (Button) findViewById(R.id.determine);
		determine.setOnClickListener(this);
		back_id=(ImageButton) findViewById(R.id.back_id);
		back_id.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_id:
			finish();
			break;
		case R.id.tab_activity:
			 // tab_activity gives source code "0" and tab_groups gives "1"; the last tap wins.
			 tmall="0";
			break;
		case R.id.tab_groups:
			tmall="1";
			break;
		case R.id.sort:
			// sort gives code "0" and Price gives code "1"; the last tap wins.
			bowling="0";
			break;
		case R.id.Price:
			bowling="1";
			break;
		case R.id.determine:
			// This screen has no empty check: a blank keyword is still sent, and saveSearchHistory
			// then records nothing because the trimmed text is empty.
			String name = Search_autoedit.getText().toString().trim();
			String small = Small_editTextPrice.getText().toString().trim();
			String longs = Long_editText.getText().toString().trim();
			saveSearchHistory();
			Intent intent = new Intent(this, Senior_Search_listActivity.class);
			// These five keys must match the getString calls in Senior_Search_listActivity; a
			// renamed key there would read back null.
			Bundle bund = new Bundle();  
			bund.putString("name", name); 
			bund.putString("small", small); 
			bund.putString("longs", longs); 
			bund.putString("bowling", bowling); 
			bund.putString("tmall", tmall); 
			intent.putExtras(bund);  
			startActivity(intent);
			// The form is finished, so Back from the result list does not return to it.
			finish();
			break;
		}
		
	}

	/**
	 * Same move-to-front history logic as the other search screens, writing to the same file and
	 * key; stored "a,b," plus input "b" becomes "b,a,".
	 */
	public void saveSearchHistory() {
		String text = Search_autoedit.getText().toString().trim();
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
	
}
