/*
 * Orders SortModel rows by plain string comparison of their sort letters.
 */
package com.telratix.app.android.vip.view;

import java.util.Comparator;

/**
 * City-list comparator (CityListActivity): orders by first letter, "#" after Z; equal letters
 * compare as 0.
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		return key(o1).compareTo(key(o2));
	}

	private static String key(SortModel m) {
		// "#" 排在最后
		return "#".equals(m.getSortLetters()) ? "\uffff" : m.getSortLetters();
	}
}
