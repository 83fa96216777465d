/*
 * Abstract base for row holders, with fields for the row view and its ItemDataObject.
 */
package com.telratix.app.android.vip.adapter;

import android.view.View;

import com.telratix.app.android.vip.model.ItemDataObject;

public abstract class ViewHolder {
    protected View contentView;
    protected ItemDataObject bindedDo;
}
