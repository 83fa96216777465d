/*
 * Plain bean for one topic with id, name, image and link strings and an int temp.
 */
package com.telratix.app.android.vip.entity;

/**
 * One topic (Topic_List.htm); temp 1..4 selects the target screen.
 */
public class ThemeEntity {

	private String id;
	private String name;
	private String image;
	/**
	 * Primitive int: a missing key leaves 0, which matches no target code, so a switch on it needs
	 * a default.
	 */
	private int temp;
	private String link;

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

	public int getTemp() {
		return temp;
	}
	public void setTemp(int temp) {
		this.temp = temp;
	}

	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
}
