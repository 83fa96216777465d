/*
 * Plain bean for one shop product with productId, name, image and salePrice strings.
 */
package com.telratix.app.android.vip.entity;

/**
 * One product of a shop (Product_List_from_Shop.htm).
 */
public class ProductEntity {

	/**
	 * Camel-case names: productId and salePrice bind only from keys spelled that way, not from id
	 * or saleprice as in DetailsEntity.
	 */
	private String productId;
	private String name;
	private String image;
	private String salePrice;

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

	public String getSalePrice() {
		return salePrice;
	}
	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}
}
