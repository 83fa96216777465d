/*
 * Plain bean for one product list row; Branddetails and RecommendEntity extend it without adding
 * members, so adding or renaming a field here changes the shape of all three at once.
 */
package com.telratix.app.android.vip.entity;

/**
 * List item of a product list (Product_List_from_Item.htm and similar); tag: '1' not started, '2' on sale, '3' ended.
 */
public class DetailsEntity {

	private String id;
	private String name;
	private String image;
	/**
	 * image and list_image are separate keys, and either may be null when the reply omits it.
	 */
	private String list_image;
	private String saleprice;
	private String marketprice;
	/**
	 * sellnum is text, so showing it as a number means parsing it and coping with null.
	 */
	private String sellnum;
	/**
	 * tag is a string, so compare it with String.equals rather than == or an int switch.
	 */
	private String tag;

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

	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
}
