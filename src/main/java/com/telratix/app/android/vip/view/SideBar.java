/*
 * Draws a vertical index of 27 equal slots (A–Z, then #) and maps the touch Y position to a slot.
 * It calls the listener only when the slot changes during a gesture, and lifting or cancelling
 * clears the current slot.
 */
package com.telratix.app.android.vip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter index (selectcity_sidebar): draws A-Z and "#" top to bottom and reports the letter under
 * the finger when it changes.
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener listener;
	/**
	 * Index of the slot last reported, or -1 when no gesture is active.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#666666"));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener l) {
		listener = l;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter gets an equal slice of the height, and its text baseline sits 80% of the way
		// down that slice. For example, a height of 540 gives 20px slots, so A is drawn at
		// baseline 16.
		float h = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, h * i + h * 0.8f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Resetting to -1 means the next touch reports a letter again, even if it is the same one.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			return true;
		}
		// For example, y = 300 on a 540px bar gives (int) (300 / 540 * 27) = 15, which is P. A Y
		// slightly above the top truncates toward zero to A, and values at or past the bottom are
		// ignored.
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		if (c >= 0 && c < LETTERS.length && c != choose) {
			choose = c;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[c]);
			}
		}
		// Always consumes the event, so the view keeps receiving MOVE events for the whole drag.
		return true;
	}
}
