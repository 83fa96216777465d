package com.telratix.app.android.vip.entity;

/**
 * One recommended product (RecommendProduct_List.htm): the same keys as a product list item.
 */
public class RecommendEntity extends DetailsEntity {
}
