/*
 * Serializable bean for one brand with six string fields behind matching getter/setter pairs, so
 * it can be bound by property name and also written with Java serialization.
 */
package com.telratix.app.android.vip.entity;

import java.io.Serializable;

/**
 * One brand (Brand_List.htm); isfocus "1" followed, "0" not.
 */
public class BrandEntity implements Serializable {

	/**
	 * Fixed serialization id, so serialized copies stay readable after compatible edits to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String image;
	private String introduction;
	private String num;
	/**
	 * Kept as a string, so callers compare text rather than booleans; a missing key leaves it
	 * null.
	 */
	private String isfocus;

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

	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}

	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}

	public String getIsfocus() {
		return isfocus;
	}
	public void setIsfocus(String isfocus) {
		this.isfocus = isfocus;
	}
}
