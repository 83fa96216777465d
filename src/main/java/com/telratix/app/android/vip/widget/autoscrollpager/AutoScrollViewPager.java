/*
 * ViewPager whose self-rescheduling task moves one page forward, with wrap-around, every interval
 * milliseconds. The task is removed on touch down and detach, and posted again on release, cancel
 * and reattach. Reposting always removes any pending copy first, so at most one copy is queued.
 */
package com.telratix.app.android.vip.widget.autoscrollpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 自动轮播的 ViewPager: 每隔 interval 毫秒翻到下一页(最后一页之后回到第一页);
 * 手指按住时暂停; 轻点(没有滑动)时回调 OnSingleTouchListener。
 * 不占用 ViewPager 唯一的 OnPageChangeListener(留给指示器)。
 */
public class AutoScrollViewPager extends ViewPager {

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}

	/**
	 * The page-change period in milliseconds; a new value applies from the next scheduling.
	 */
	private long interval = 3000;
	/**
	 * Set only by startAutoScroll; touch release and reattach resume the timer only when it is
	 * true.
	 */
	private boolean autoScroll = false;
	private OnSingleTouchListener onSingleTouchListener;
	private float downX;
	private float downY;
	private int touchSlop;

	/**
	 * The task reposts itself even when there are fewer than two pages, so it keeps ticking until
	 * it is removed.
	 */
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				// The page wraps around: with 4 pages, page 3 goes to page 0, with a smooth
				// scroll.
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The system's touch slop in pixels; smaller moves still count as a tap.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSingleTouchListener(OnSingleTouchListener l) {
		onSingleTouchListener = l;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		autoScroll = true;
		removeCallbacks(scrollTask);
		postDelayed(scrollTask, interval);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Pausing on down stops the pager from moving under the user's finger.
			removeCallbacks(scrollTask);
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// A tap needs less than the touch slop of movement on both axes.
			if (onSingleTouchListener != null && Math.abs(ev.getX() - downX) < touchSlop
					&& Math.abs(ev.getY() - downY) < touchSlop) {
				onSingleTouchListener.onSingleTouch();
			}
			// fall through: 松手后继续轮播
		case MotionEvent.ACTION_CANCEL:
			if (autoScroll) {
				// Removing before posting means a release never adds a second pending task.
				removeCallbacks(scrollTask);
				postDelayed(scrollTask, interval);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScroll) {
			removeCallbacks(scrollTask);
			postDelayed(scrollTask, interval);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing before detaching stops the task from rescheduling itself once the view is off
		// screen.
		removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
