/*
 * Plain bean for one shop with id, name, type, cover and three score strings behind matching
 * getter/setter pairs.
 */
package com.telratix.app.android.vip.entity;

/**
 * One shop (Shop_Detail.htm); type "1" is compared by callers.
 */
public class StoreEntity {

	private String id;
	private String name;
	/**
	 * type is text, so compare it with String.equals; == compares references and usually fails for
	 * bound values.
	 */
	private String type;
	private String cover;
	/**
	 * The three scores stay strings; using them as numbers needs parsing that copes with null or
	 * empty values.
	 */
	private String itemscore;
	private String servicescore;
	private String deliveryscore;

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

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getItemscore() {
		return itemscore;
	}
	public void setItemscore(String itemscore) {
		this.itemscore = itemscore;
	}

	public String getServicescore() {
		return servicescore;
	}
	public void setServicescore(String servicescore) {
		this.servicescore = servicescore;
	}

	public String getDeliveryscore() {
		return deliveryscore;
	}
	public void setDeliveryscore(String deliveryscore) {
		this.deliveryscore = deliveryscore;
	}
}
