/*
 * Draws one dot per page of the attached ViewPager, filling the current page's dot with the
 * highlight paint and the others with the grey one. setViewPager makes the indicator the pager's
 * page-change listener and reads its current item. After that, onPageSelected updates currentPage
 * and redraws. The page count is read from the adapter at every draw, so no dots are drawn until a
 * pager with an adapter is attached.
 */
package com.telratix.app.android.vip.widget.pagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示器: 每页一个圆点, 当前页为实心红点。
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private ViewPager viewPager;
	private int currentPage;
	private float radius;
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 3 * getResources().getDisplayMetrics().density;
		fillPaint.setColor(Color.parseColor("#FF0066"));
		normalPaint.setColor(Color.parseColor("#CCCCCC"));
	}

	@Override
	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		viewPager.setOnPageChangeListener(this);
		currentPage = pager.getCurrentItem();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height fits a dot's diameter of 2 × radius, with one radius of margin above and
		// below, plus padding. The width follows the parent's spec.
		int height = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		float gap = radius * 3;
		// This centres the row of dots. With width 300, radius 3 (so gap 9) and 5 pages, left =
		// (300 − 36) / 2 = 132, which puts the centres at 132, 141, 150, 159 and 168.
		float left = (getWidth() - (count - 1) * gap) / 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * gap, cy, radius, i == currentPage ? fillPaint : normalPaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
