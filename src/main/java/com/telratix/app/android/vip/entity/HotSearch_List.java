/*
 * Plain bean holding a single name string, one keyword per list entry.
 */
package com.telratix.app.android.vip.entity;

/**
 * One hot search keyword (HotSearch_List.htm).
 */
public class HotSearch_List {

	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
