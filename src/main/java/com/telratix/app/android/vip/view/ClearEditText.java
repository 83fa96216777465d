/*
 * EditText with a clear icon. A text watcher shows the icon in the right compound-drawable slot
 * only while there is text. onTouchEvent treats a finger lifted inside that icon's area as a clear
 * command. Clearing goes through setText(""), so the same watcher then hides the icon again.
 */
package com.telratix.app.android.vip.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Search box with a clear button (selectcity_edit): while it has text a clear icon shows at its
 * right end, and a tap on the icon empties it.
 */
public class ClearEditText extends EditText {

	private Drawable mClearDrawable;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mClearDrawable = getResources().getDrawable(
				android.R.drawable.ic_menu_close_clear_cancel);
		// The icon is 1.5 times the text size. The size is truncated to int first, so a 28.6px
		// text size gives 28 * 3 / 2 = 42px.
		int size = (int) getTextSize() * 3 / 2;
		mClearDrawable.setBounds(0, 0, size, size);
		// The field can be created with text already set without onTextChanged firing, so the icon
		// starts hidden.
		setClearIconVisible(false);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setClearIconVisible(s.length() > 0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] d = getCompoundDrawables();
		// Keeps the left, top and bottom drawables and replaces only index 2, the right one.
		setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点在右侧图标上时清空
		if (event.getAction() == MotionEvent.ACTION_UP
				&& getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			// Returning true without calling super means the view itself does not handle this
			// ACTION_UP.
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
