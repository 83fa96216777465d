/*
 * Plain bean for one product's detail, all strings; it holds no product id, so the id used to
 * fetch it has to be kept elsewhere by whoever needs it.
 */
package com.telratix.app.android.vip.entity;

/**
 * One product's detail (Product_Detail.htm).
 */
public class DetailEntity {

	private String name;
	private String image;
	private String saleprice;
	private String marketprice;
	/**
	 * The shop and category are referenced only by id strings; no nested shop or category objects
	 * are held.
	 */
	private String shopid;
	private String categoryid;
	/**
	 * The url is stored as given, with no validation or decoding.
	 */
	private String url;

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

	public String getSaleprice() {
		return saleprice;
	}
	public void setSaleprice(String saleprice) {
		this.saleprice = saleprice;
	}

	public String getMarketprice() {
		return marketprice;
	}
	public void setMarketprice(String marketprice) {
		this.marketprice = marketprice;
	}

	public String getShopid() {
		return shopid;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getCategoryid() {
		return categoryid;
	}
	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
