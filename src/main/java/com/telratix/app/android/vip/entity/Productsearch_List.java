/*
 * Plain bean for one search result, all strings; it matches DetailsEntity without list_image and
 * tag but does not extend it, so changes there do not reach this class.
 */
package com.telratix.app.android.vip.entity;

/**
 * One search result (SearchProduct_List.htm).
 */
public class Productsearch_List {

	private String id;
	private String name;
	private String image;
	private String saleprice;
	private String marketprice;
	/**
	 * sellnum is text; a sales count must be parsed and may be null.
	 */
	private String sellnum;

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

	public String getSellnum() {
		return sellnum;
	}
	public void setSellnum(String sellnum) {
		this.sellnum = sellnum;
	}
}
