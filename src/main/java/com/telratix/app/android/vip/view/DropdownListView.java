/*
 * ListView subclass with only the inflation constructor and no added behaviour.
 */
package com.telratix.app.android.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * City ListView (select_listview). Its callers use only ListView's own members; it adds no header,
 * so list positions are adapter positions.
 */
public class DropdownListView extends ListView {

	public DropdownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
