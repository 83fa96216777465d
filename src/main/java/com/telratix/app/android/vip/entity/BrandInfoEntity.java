/*
 * Serializable bean for one brand information item: id, title, image and a begin and end time, all
 * strings behind matching getter/setter pairs.
 */
package com.telratix.app.android.vip.entity;

import java.io.Serializable;

/**
 * One brand information (DisInformation_List.htm); times "yyyy-MM-dd HH:mm:ss".
 */
public class BrandInfoEntity implements Serializable {

	/**
	 * Fixed serialization id, so instances written earlier stay readable after compatible class
	 * edits.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String image;
	/**
	 * Both times stay unparsed text; any comparison or reformatting is up to the reader.
	 */
	private String begintime;
	private String endtime;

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

	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}

	public String getBegintime() {
		return begintime;
	}
	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
}
