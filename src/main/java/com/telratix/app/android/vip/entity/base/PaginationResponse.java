/*
 * Holds one page of results: the rows of type T and their Pagination block.
 */
package com.telratix.app.android.vip.entity.base;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list reply: the rows and the paging information.
 */
public class PaginationResponse<T> {

	/**
	 * Starts as an empty ArrayList, so a reply without a list key keeps it non-null; setList can
	 * still replace it with null.
	 */
	private List<T> list = new ArrayList<T>();
	private Pagination pagination;

	public List<T> getList() {
		return list;
	}
	public void setList(List<T> list) {
		this.list = list;
	}

	public Pagination getPagination() {
		return pagination;
	}
	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}
}
