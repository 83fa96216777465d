/*
 * Builds a row of text tabs from a ViewPager adapter's page titles inside a horizontal scroll
 * view, and keeps the selected tab highlighted and scrolled to the centre. setViewPager builds the
 * tabs at once, so it must be called after the pager has its adapter, and later adapter changes
 * need notifyDataSetChanged. Tab clicks move the pager, and page selections move the highlight.
 */
package com.telratix.app.android.vip.activity.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager (eff_indicator, special_indicator, indicator). It is the pager's only
 * OnPageChangeListener (support-v4 r7 has one slot) and forwards every callback to the listener
 * set here.
 */
public class TabPageIndicator extends HorizontalScrollView implements
		ViewPager.OnPageChangeListener {

	private static final int COLOR_SELECTED = Color.parseColor("#FF0066");
	private static final int COLOR_NORMAL = Color.parseColor("#333333");

	private LinearLayout mTabLayout;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	/**
	 * Read when the posted scroll runs rather than captured, so only the latest selection is
	 * centred.
	 */
	private int mSelectedIndex;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// HorizontalScrollView takes a single child, so all tabs live in this one horizontal
		// layout.
		setHorizontalScrollBarEnabled(false);
		mTabLayout = new LinearLayout(context);
		mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		mViewPager = pager;
		// Replaces any listener set on the pager before, so other code must register through
		// setOnPageChangeListener instead.
		pager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
		// Only one forwarding target is kept: a second call replaces the first, and null stops
		// forwarding.
		mListener = l;
	}

	/**
	 * 按 adapter 的标题重建全部标签
	 */
	public void notifyDataSetChanged() {
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		// A pager with no adapter yields zero tabs instead of failing.
		int count = adapter == null ? 0 : adapter.getCount();
		float density = getResources().getDisplayMetrics().density;
		// Converts dp to pixels with rounding; at density 1.5 this gives 16*1.5+0.5 = 24.5, cast
		// to 24 px sideways, and 10*1.5+0.5 = 15.5, cast to 15 px vertically.
		int padH = (int) (16 * density + 0.5f);
		int padV = (int) (10 * density + 0.5f);
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(15);
			tab.setPadding(padH, padV, padH, padV);
			// Copied to a final local, so each click listener keeps its own page index.
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(index);
				}
			});
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// Highlighting is reapplied because the freshly built tabs all start unstyled.
		setCurrentTab(mViewPager.getCurrentItem());
		requestLayout();
	}

	private void setCurrentTab(int index) {
		mSelectedIndex = index;
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			TextView tab = (TextView) mTabLayout.getChildAt(i);
			boolean selected = i == index;
			tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
			tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
		}
		// An index outside the tabs, such as 0 when there are none, gets only the colour pass and
		// no scroll.
		if (index >= 0 && index < mTabLayout.getChildCount()) {
			// 布局完成后再滚动，使选中标签居中
			post(new Runnable() {
				@Override
				public void run() {
					View tab = mTabLayout.getChildAt(mSelectedIndex);
					if (tab != null) {
						// Target x is the tab's left edge minus half the spare width; for example
						// a tab at left 300 and width 100 in a 500-wide strip gives 300 - 200 =
						// 100, which puts the tab in the middle.
						smoothScrollTo(tab.getLeft()
								- (getWidth() - tab.getWidth()) / 2, 0);
					}
				}
			});
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The highlight moves before the call is forwarded, so the listener already sees the strip
		// in step.
		setCurrentTab(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
