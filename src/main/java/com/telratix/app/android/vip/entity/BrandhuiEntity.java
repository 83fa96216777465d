/*
 * Plain bean with id, name, image, introduction and num strings; unlike BrandEntity it does not
 * implement Serializable, so it cannot be passed as a Serializable extra.
 */
package com.telratix.app.android.vip.entity;

/**
 * One brand (same fields as BrandEntity without isfocus).
 */
public class BrandhuiEntity {

	private String id;
	private String name;
	private String image;
	private String introduction;
	/**
	 * num is text, so a caller needing a count must parse it and handle null or non-numeric
	 * values.
	 */
	private String num;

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
}
