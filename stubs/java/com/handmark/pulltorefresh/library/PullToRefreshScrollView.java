// Replacement for the pull-to-refresh library's PullToRefreshScrollView (the library's own file is
// left out of the build). Own code written from the app's callers: a vertical PullToRefreshBase
// over a ScrollView that also reports each scroll change to a MyScrollListener as
// (new scroll y, change in y), which the screens use to hide and show their bottom tab bar.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public static interface MyScrollListener {
		void onScroll(int scrollY, int deltaY);
	}

	private MyScrollListener myScrollListener;

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMyScrollListener(MyScrollListener l) {
		myScrollListener = l;
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		// This is always a plain ScrollView, whereas the library uses an overscroll-aware subclass
		// on Android 2.3 and later, so the library's overscroll bounce does not happen here.
		return new ScrollView(context, attrs) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				if (myScrollListener != null) {
					myScrollListener.onScroll(t, t - oldt);
				}
			}
		};
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView scrollView = getRefreshableView();
		View child = scrollView.getChildAt(0);
		if (child == null) {
			return false;
		}
		return scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
	}
}
