/*
 * Plain bean for one product row mixing camel-case fields with lowercase name, image, list_image
 * and sellnum; every value is a string behind a matching getter/setter pair.
 */
package com.telratix.app.android.vip.entity;

/**
 * List item with camelCase keys (productId, salePrice, marketPrice).
 */
public class ThemanEntity {

	/**
	 * The id lives in productId, so a row that sends id instead leaves it null; DetailsEntity
	 * covers that spelling.
	 */
	private String productId;
	private String name;
	private String image;
	/**
	 * list_image is a separate key from image, and either may be absent.
	 */
	private String list_image;
	private String salePrice;
	private String marketPrice;
	private String sellnum;

	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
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

	public String getList_image() {
		return list_image;
	}
	public void setList_image(String list_image) {
		this.list_image = list_image;
	}

	public String getSalePrice() {
		return salePrice;
	}
	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getMarketPrice() {
		return marketPrice;
	}
	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getSellnum() {
		return sellnum;
	}
	public void setSellnum(String sellnum) {
		this.sellnum = sellnum;
	}
}
