/*
 * Plain bean for one offer row with id, name, image and time strings behind matching getter/setter
 * pairs.
 */
package com.telratix.app.android.vip.entity;

/**
 * One offer (Activity_List.htm); time is "yyyy-MM-dd...".
 */
public class DiscountEntity {

	private String id;
	private String name;
	private String image;
	/**
	 * time is kept as raw text; nothing here parses it, so callers must cope with any format or
	 * null.
	 */
	private String time;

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

	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
