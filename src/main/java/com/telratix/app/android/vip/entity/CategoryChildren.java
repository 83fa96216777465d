/*
 * Plain bean of a child category's id and name, both strings, with getter/setter pairs for binding
 * by property name.
 */
package com.telratix.app.android.vip.entity;

/**
 * One child category (CategoryChildren_List.htm).
 */
public class CategoryChildren {

	private String id;
	private String name;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
