package com.telratix.app.android.vip.view;

/**
 * Stands in for the app's missing city-list row model (CityListActivity). Own code, written from
 * its callers.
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
