/*
 * Mutable holder for one city row: the display name, plus the sort letter that PinyinComparator
 * orders by and SortAdapter groups on.
 */
package com.telratix.app.android.vip.view;

/**
 * City-list row model (CityListActivity): the city name and its first letter.
 */
public class SortModel {

	private String name;
	// 拼音首字母, A-Z 或 "#"
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/** CityListActivity 返回 getItem(position).toString() 作为城市名 */
	@Override
	public String toString() {
		return name;
	}
}
