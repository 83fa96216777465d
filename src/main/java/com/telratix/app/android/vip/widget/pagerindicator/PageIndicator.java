/*
 * Couples a page indicator to a ViewPager: an implementer is attached to a pager and then receives
 * that pager's page-change callbacks.
 */
package com.telratix.app.android.vip.widget.pagerindicator;

import android.support.v4.view.ViewPager;

/**
 * ViewPager 的页码指示器。
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	void setViewPager(ViewPager pager);
}
