/*
 * Watches a list's scroll position and slides a bottom RadioGroup out of view when the content
 * moves up, and back when it moves down. Small jitter within one item is ignored. A new animation
 * starts only when the target state changes, and it cancels any animation still running.
 */
package com.telratix.app.android.vip.widget;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RadioGroup;

import com.telratix.app.android.vip.widget.pinterest.MultiColumnPullToRefreshListView;

/**
 * 列表向下浏览(内容往上走)时把底部菜单移出屏幕, 往回滚动时移回来。
 */
public class ScrollAnimator {
	private final RadioGroup buttonMenu;
	private final ObjectAnimatorFactory animatorFactory;
	private long durationInMillis = 300;
	private ObjectAnimator animator;
	/**
	 * The state most recently animated towards, not the menu's current position on screen.
	 */
	private boolean hidden = false;
	/**
	 * The first visible position and its child's top offset from the last scroll event that was
	 * not filtered out.
	 */
	private int lastFirstItem;
	private int lastTop;

	public ScrollAnimator(RadioGroup buttonMenu, ObjectAnimatorFactory animatorFactory) {
		if (buttonMenu == null) {
			throw new IllegalArgumentException("no button menu");
		}
		this.buttonMenu = buttonMenu;
		this.animatorFactory = animatorFactory;
	}

	public void configureListView(MultiColumnPullToRefreshListView listView) {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				View first = view.getChildAt(0);
				int top = first == null ? 0 : first.getTop();
				// Moves of 10px or less within the same first item are ignored. lastTop is not
				// updated here, so small moves add up until they pass 10px.
				if (firstVisibleItem == lastFirstItem && Math.abs(top - lastTop) <= 10) {
					return;
				}
				// Hide when a later item is now first, or when the same item's top has risen. For
				// example, lastTop 0 and top -25 hide the menu; top 15 shows it.
				animate(firstVisibleItem > lastFirstItem || (firstVisibleItem == lastFirstItem && top < lastTop));
				lastFirstItem = firstVisibleItem;
				lastTop = top;
			}
		});
	}

	public void setDurationInMillis(long durationInMillis) {
		this.durationInMillis = durationInMillis;
	}

	private void animate(boolean hide) {
		// Repeated calls for the same state do nothing, so a running animation is not restarted.
		if (hidden == hide) {
			return;
		}
		hidden = hide;
		if (animator != null) {
			// The new animator starts from the current translation, so reversing partway never
			// makes the menu jump.
			animator.cancel();
		}
		// Moving down by its own height puts the menu fully below its laid-out position.
		animator = animatorFactory.translationY(buttonMenu, hide ? buttonMenu.getHeight() : 0, durationInMillis);
		animator.start();
	}
}
