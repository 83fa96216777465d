/*
 * Plain bean holding a category id and name as strings, with getter/setter pairs named after each
 * field so a binder can fill them by property name.
 */
package com.telratix.app.android.vip.entity;

import java.io.Serializable;

/**
 * One brand category (brand_category_list.htm).
 */
public class BrandCategoryEntity implements Serializable {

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
