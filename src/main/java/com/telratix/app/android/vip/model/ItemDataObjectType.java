/*
 * Defines three mutable static int codes: ITEM is 0, H5_OR_SEARCH is 1 and UPDATE_TIME is 3.
 */
package com.telratix.app.android.vip.model;

public class ItemDataObjectType {
    public static int UPDATE_TIME = 3;
    public static int H5_OR_SEARCH = 1;
    public static int ITEM = 0;

}
