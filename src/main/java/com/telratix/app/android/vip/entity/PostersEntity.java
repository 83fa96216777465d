/*
 * Plain bean for one banner: an image string and an int linktype that stays 0 when the key is
 * missing.
 */
package com.telratix.app.android.vip.entity;

/**
 * One banner (Poster_List.htm).
 */
public class PostersEntity {

	private String image;
	private int linktype;

	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}

	public int getLinktype() {
		return linktype;
	}
	public void setLinktype(int linktype) {
		this.linktype = linktype;
	}
}
