package com.telratix.app.android.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stands in for the app's missing city ListView (select_listview). Own code, written from its
 * callers, which use only ListView's own members; it adds no header, so list positions are
 * adapter positions.
 */
public class DropdownListView extends ListView {

	public DropdownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
