package com.telratix.app.android.vip.model;

/**
 * One row of a list: data is the wrapped object (entity or Integer), type an ItemDataObjectType code.
 */
public class ItemDataObject {

	private Object data;
	private int type = ItemDataObjectType.ITEM;

	public Object getData() {
		return data;
	}
	public void setData(Object data) {
		this.data = data;
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
