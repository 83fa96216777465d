package com.telratix.app.android.vip.entity;

/**
 * One product of a brand (BrandProduct_List.htm); same keys as DetailsEntity.
 */
public class Branddetails extends DetailsEntity {
}
