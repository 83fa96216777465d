/*
 * Plain bean of three int paging counters with snake_case accessors matching their keys.
 */
package com.telratix.app.android.vip.entity.base;

/**
 * Paging information: page_index the page returned (1-based), max_page_index the last page,
 * max_row_count the total number of rows.
 */
public class Pagination {

	/**
	 * Primitive ints, so any missing key reads as 0.
	 */
	private int page_index;
	/**
	 * More pages remain while page_index < max_page_index: page 2 of 5 gives true, page 5 of 5
	 * gives false.
	 */
	private int max_page_index;
	private int max_row_count;

	public int getPage_index() {
		return page_index;
	}
	public void setPage_index(int page_index) {
		this.page_index = page_index;
	}

	public int getMax_page_index() {
		return max_page_index;
	}
	public void setMax_page_index(int max_page_index) {
		this.max_page_index = max_page_index;
	}

	public int getMax_row_count() {
		return max_row_count;
	}
	public void setMax_row_count(int max_row_count) {
		this.max_row_count = max_row_count;
	}
}
