/*
 * Plain bean for one product row whose prices are float fields, unlike the string prices in
 * CostEntity and DetailsEntity; all other fields are strings behind matching getter/setter pairs.
 */
package com.telratix.app.android.vip.entity;

/**
 * One favourite product (LoveProduct_List.htm), prices as numbers; both image and list_image are read.
 */
public class LoveProductEntity {

	private String id;
	private String name;
	private String image;
	private String list_image;
	/**
	 * A missing price key leaves 0 rather than null, and float cannot hold most decimal prices
	 * exactly: 19.9f widened to double reads 19.899999618530273, so format with fixed decimals
	 * before display.
	 */
	private float saleprice;
	private float marketprice;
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

	public String getList_image() {
		return list_image;
	}
	public void setList_image(String list_image) {
		this.list_image = list_image;
	}

	public float getSaleprice() {
		return saleprice;
	}
	public void setSaleprice(float saleprice) {
		this.saleprice = saleprice;
	}

	public float getMarketprice() {
		return marketprice;
	}
	public void setMarketprice(float marketprice) {
		this.marketprice = marketprice;
	}

	public String getSellnum() {
		return sellnum;
	}
	public void setSellnum(String sellnum) {
		this.sellnum = sellnum;
	}
}
