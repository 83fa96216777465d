/*
 * Adds a pull-down refresh header and a load-more footer to the staggered list. Touch moves made
 * while the list sits at its top grow the header. Releasing past mRefreshHeight sets mRefreshing
 * and calls onRefresh, and only stopRefresh ends that state. A footer click, or scrolling to rest
 * at the end, sets mLoading and calls onLoadMore; nothing loads again until stopLoadMore, and
 * load-more is refused while a refresh runs.
 */
package com.telratix.app.android.vip.widget.pinterest;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载更多的多列瀑布流。
 * 固定视图: 下拉刷新的头部(第一个头部)和"加载更多"的尾部。
 * 下拉超过阈值松手时回调 onRefresh; 点击尾部, 或停止滚动时最后一项(mTotalItemCount - 1)可见时回调 onLoadMore。
 */
public class MultiColumnPullToRefreshListView extends MultiColumnListView {

	public interface IPinterestListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Finger travel is divided by this before it changes the header height, so a 90 px drag adds
	 * 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private IPinterestListViewListener mListener;
	private AbsListView.OnScrollListener mScrollListener;
	private TextView mHeaderHint;
	private TextView mFooterView;
	private int mRefreshHeight;
	private float mLastY = -1;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private boolean mRefreshing = false;
	private boolean mLoading = false;
	/**
	 * The caller supplies this through setmTotalItemCount. While it is 0, the scroll-to-end
	 * trigger never fires.
	 */
	private int mTotalItemCount;

	public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// This is the release threshold: 50 dp, which is 100 px at density 2 and takes 180 px of
		// finger travel.
		mRefreshHeight = (int) (50 * density);

		LinearLayout header = new LinearLayout(context);
		mHeaderHint = new TextView(context);
		mHeaderHint.setGravity(Gravity.CENTER);
		mHeaderHint.setTextColor(Color.GRAY);
		// The hint starts at height 0. Its layout height is the header height that getHeaderHeight
		// reads and setHeaderHeight writes.
		header.addView(mHeaderHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		mHeaderHint.setVisibility(View.GONE);
		addHeaderView(header, null, false);

		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setTextColor(Color.GRAY);
		mFooterView.setPadding(0, (int) (15 * density), 0, (int) (15 * density));
		mFooterView.setText("查看更多");
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);

		// The wrapper is registered through super because this class's own setOnScrollListener
		// only stores the caller's listener. It checks for the end of the list at rest, then
		// forwards both callbacks to that listener.
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && mTotalItemCount > 0
						&& getLastVisiblePosition() >= mTotalItemCount - 1) {
					startLoadMore();
				}
				if (mScrollListener != null) {
					mScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (mScrollListener != null) {
					mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	/** 外部的滚动监听与本列表自己的监听并存 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		mScrollListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IPinterestListViewListener l) {
		mListener = l;
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterView.setText("查看更多");
	}

	public void setmTotalItemCount(int total) {
		mTotalItemCount = total;
	}

	private void startLoadMore() {
		// A footer click or an idle scroll does nothing while a load is pending, while a refresh
		// runs, with loading disabled, or with no listener set.
		if (!mEnablePullLoad || mLoading || mRefreshing || mListener == null) {
			return;
		}
		mLoading = true;
		mFooterView.setText("正在加载...");
		mListener.onLoadMore();
	}

	private int getHeaderHeight() {
		return mHeaderHint.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Negative heights, which come from pulling back up past zero, are clamped to 0 and hide
		// the hint. The text then shows refreshing, release or pull, depending on mRefreshing and
		// on whether the height has reached mRefreshHeight.
		mHeaderHint.getLayoutParams().height = Math.max(0, height);
		mHeaderHint.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
		mHeaderHint.setText(mRefreshing ? "正在刷新..." : height >= mRefreshHeight ? "松开刷新" : "下拉刷新");
		mHeaderHint.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no recorded start takes its own position as the start, so its delta is
			// 0.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Only a downward pull made while the first child's top is in place grows the header;
			// once the header is shown, upward moves shrink it as well. Returning true keeps the
			// list from scrolling during the pull.
			if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && getChildCount() > 0
					&& getChildAt(0).getTop() >= 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				return true;
			}
			break;
		// Every other action, up and cancel included, ends the gesture. Past the threshold and
		// with a listener set, the header snaps to mRefreshHeight and the refresh starts;
		// otherwise the header collapses.
		default:
			mLastY = -1;
			if (!mRefreshing && getHeaderHeight() > 0) {
				if (getHeaderHeight() >= mRefreshHeight && mListener != null) {
					mRefreshing = true;
					setHeaderHeight(mRefreshHeight);
					mListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
