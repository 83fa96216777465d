/*
 * Plain bean for one navigation tab with linktarget, name and type strings.
 */
package com.telratix.app.android.vip.entity;

/**
 * One navigation tab; linktarget is the category id, type "1" Type1_Fragment, "2" Type2_Fragment.
 */
public class Navigation {

	private String linktarget;
	private String name;
	/**
	 * type is text, so picking a screen means comparing strings; a null or unknown value needs a
	 * fallback branch.
	 */
	private String type;

	public String getLinktarget() {
		return linktarget;
	}
	public void setLinktarget(String linktarget) {
		this.linktarget = linktarget;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
