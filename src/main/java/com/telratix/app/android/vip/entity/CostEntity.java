/*
 * Plain bean for one product row with id, name, image and two prices, all strings behind matching
 * getter/setter pairs.
 */
package com.telratix.app.android.vip.entity;

/**
 * One favourite product (LoveProduct_List.htm), prices as strings.
 */
public class CostEntity {

	private String id;
	private String name;
	private String image;
	/**
	 * Prices are strings here while LoveProductEntity holds the same keys as floats, so the two
	 * classes cannot be swapped when reading prices.
	 */
	private String saleprice;
	private String marketprice;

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
}
