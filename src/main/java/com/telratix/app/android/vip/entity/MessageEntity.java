/*
 * Plain bean for one message row: id, title, name, image, send time, link type, link target and
 * url as strings, plus an int temp.
 */
package com.telratix.app.android.vip.entity;

/**
 * One message (Message_List.htm); linktype "1" web, "2" use temp, "4" brand page; temp 1 special offer, 2 offer detail, 3 brand group, 4 recharge.
 */
public class MessageEntity {

	private String id;
	private String title;
	private String name;
	private String image;
	private String send_time;
	/**
	 * linktype is a string while temp is an int, so one is compared with equals and the other with
	 * ==.
	 */
	private String linktype;
	/**
	 * The field and its accessors are spelled linktaget, so binding by property name needs a key
	 * with exactly that spelling, unlike Navigation's linktarget.
	 */
	private String linktaget;
	private String url;
	/**
	 * Primitive int, so a missing key leaves temp at 0, which a switch over its codes must handle
	 * in a default branch.
	 */
	private int temp;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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

	public String getSend_time() {
		return send_time;
	}
	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public String getLinktype() {
		return linktype;
	}
	public void setLinktype(String linktype) {
		this.linktype = linktype;
	}

	public String getLinktaget() {
		return linktaget;
	}
	public void setLinktaget(String linktaget) {
		this.linktaget = linktaget;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public int getTemp() {
		return temp;
	}
	public void setTemp(int temp) {
		this.temp = temp;
	}
}
