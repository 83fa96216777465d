/*
 * Lets the user pick a city and hands it back to the calling screen as a "name" extra with
 * RESULT_OK. A string-array resource is turned into SortModel entries, sorted with
 * PinyinComparator and shown in a list with an alphabet side bar; nine fixed buttons give
 * shortcuts to common cities. Typing in the edit box narrows the list on every change. Every
 * selection path, whether a button, a list row or a filtered row, ends in setResult followed by
 * finish, while the Back key finishes without setting a result.
 */
package com.telratix.app.android.vip.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.view.CharacterParser;
import com.telratix.app.android.vip.view.ClearEditText;
import com.telratix.app.android.vip.view.DropdownListView;
import com.telratix.app.android.vip.view.PinyinComparator;
import com.telratix.app.android.vip.view.SideBar;
import com.telratix.app.android.vip.view.SortAdapter;
import com.telratix.app.android.vip.view.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityListActivity extends BaseActivity implements View.OnClickListener{

	private ClearEditText clearedittext = null;
	private SideBar sideBar = null;
	private DropdownListView sortListView = null;
    private SortAdapter adapter = null;
	private CharacterParser characterParser;
	/**
	 * Full sorted list built once in initDatas. filterData searches it and, when the filter text
	 * is empty, passes this same list object back to the adapter.
	 */
	private List<SortModel> sourceDataList;
	private PinyinComparator pinyinComparator;
	private Button btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8;
	private Button btn9 = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city_list);
		// Order matters: initview finds sortListView, which initDatas needs before it can set the
		// adapter, and the listeners added afterwards call into that adapter.
		initview();
		initDatas();
		setListener();
	}
	
	public void initview(){
		btn1= (Button)findViewById(R.id.hotcity1);
		btn2 = (Button)findViewById(R.id.hotcity2);
		btn3 = (Button)findViewById(R.id.hotcity3);
		btn4 = (Button)findViewById(R.id.hotcity4);
		btn5 = (Button)findViewById(R.id.hotcity5);
		btn6 = (Button)findViewById(R.id.hotcity6);
		btn7 = (Button)findViewById(R.id.hotcity7);
		btn8 = (Button)findViewById(R.id.hotcity8);
		btn9 = (Button)findViewById(R.id.hotcity9);
		// Labels are display only. onClick sends its own literal for each button, so a label
		// changed here must also be changed there.
		btn1.setText("北京");
		btn4.setText("上海");
		btn7.setText("广东");
		btn2.setText("杭州");
		btn3.setText("丽江");
		btn5.setText("重庆");
		btn6.setText("西安");
		btn9.setText("江苏");
		btn8.setText("香港");
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		btn6.setOnClickListener(this);
		btn7.setOnClickListener(this);
		btn8.setOnClickListener(this);
		btn9.setOnClickListener(this);
		clearedittext = (ClearEditText) this.findViewById(R.id.selectcity_edit);
		sideBar = (SideBar) this.findViewById(R.id.selectcity_sidebar);
		sortListView = (DropdownListView) this.findViewById(R.id.select_listview);
		sortListView.setCacheColorHint(Color.TRANSPARENT);
	}
	
	/**
	 * 设置监听器
	 */
	private void setListener()
	{
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener()
		{
			@Override
			public void onTouchingLetterChanged(String s) {
				// Only the first character of the touched letter is used. The adapter returns -1
				// when no entry has that letter, and the list then stays where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					sortListView.setSelection(position);
				}
			}
		});
		
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The returned name is whatever toString gives for the adapter item at the clicked
				// position, which may be a filtered row.
				gotogirlcity(adapter.getItem(position).toString());
				String nametype = adapter.getItem(position).toString();
				Intent intent = new Intent();
				intent.putExtra("name", nametype);
				setResult(Activity.RESULT_OK, intent );
				finish();
			}
		});
		//根据输入框输入值的改变来过滤搜索
		clearedittext .addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit, including deleting back to empty, which brings back the full
				// list.
				filterData(s.toString());
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
	}
	
	@SuppressWarnings("unchecked")
	private void initDatas()
	{
		// Must be set before fillData, because fillData calls getSelling on it for every entry.
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sourceDataList = fillData(getResources().getStringArray(R.array.data));
		// Sorting here keeps entries grouped by letter, which the side bar's section lookup relies
		// on.
		Collections.sort(sourceDataList, pinyinComparator);
		adapter = new SortAdapter(this, sourceDataList);
		sortListView.setAdapter(adapter);
	}
	
	
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr 输入框中的值
	 */
	private void filterData(String filterStr){
		List<SortModel> filterDataList = new ArrayList<SortModel>();
		if(TextUtils.isEmpty(filterStr)){
			// Empty or null text skips matching, so the sort and the update below act on
			// sourceDataList itself.
			filterDataList = sourceDataList;
		}else{
			filterDataList.clear();
			for(SortModel sortModel : sourceDataList){
				String name = sortModel.getName();
				// An entry is kept if its name contains the text anywhere, or if its getSelling
				// string starts with it. Both tests are case-sensitive, so typing "x" matches a
				// lowercase spelling but not an uppercase one.
				if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
					filterDataList.add(sortModel);
				}
			}
		}
		
		// Re-sorting keeps the filtered rows grouped by letter so side bar jumps still land
		// correctly.
		Collections.sort(filterDataList, pinyinComparator);
		adapter.updateListView(filterDataList);
	}

    private List<SortModel> fillData(String [] data){
    	List<SortModel> mSortList = new ArrayList<SortModel>();
		
		for(int i=0; i<data.length; i++){
			SortModel sortModel = new SortModel();
			sortModel.setName(data[i]);
			//汉字转换成拼音
			String pinyin = characterParser.getSelling(data[i]);
			// getSelling must return at least one character for every entry, otherwise
			// substring(0, 1) throws.
			String sortString = pinyin.substring(0, 1).toUpperCase();
			
			// 正则表达式，判断首字母是否是英文字母
			if(sortString.matches("[A-Z]")){
				sortModel.setSortLetters(sortString.toUpperCase());
			}else{
				sortModel.setSortLetters("#");
			}
			
			mSortList.add(sortModel);
		}
		return mSortList;
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back closes the screen without calling setResult, so the caller gets the default
		// cancelled result and no "name" extra.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	
	/**
	 * Shared exit path: puts the chosen text under "name", marks the result OK and closes the
	 * screen.
	 */
	private void gotogirlcity(String str) {
		setResult(Activity.RESULT_OK, new Intent().putExtra("name", str));
		finish();
	}
	@Override
	public void onClick(View v) {
		// Matched by object identity against the buttons found in initview, not by view id.
		if(v ==btn1){
			gotogirlcity("北京");
		}else if(v ==btn2){
			gotogirlcity("杭州");
		}else if(v ==btn3){
			gotogirlcity("丽江");
		}else if(v ==btn4){
			gotogirlcity("上海");
		}else if(v ==btn5){
			gotogirlcity("重庆");
		}else if(v ==btn6){
			gotogirlcity("西安");
		}else if(v ==btn7){
			gotogirlcity("广东");
		}else if(v ==btn8){
			gotogirlcity("香港");
		}else if(v ==btn9){
			gotogirlcity("江苏");
		}
		
	}
	
}
