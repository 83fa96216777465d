/*
 * ListView with a pull-down refresh header and a tap-or-scroll load-more footer. The header's
 * visible height is its TextView's layout height. onTouchEvent grows that height while dragging at
 * the top and, on release, either starts a refresh (holding the header at the threshold height) or
 * collapses it. The footer loads more when tapped, or when an upward fling stops with the footer
 * in view. The caller must call stopRefresh and stopLoadMore after each callback.
 */
package com.telratix.app.android.vip.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Pull-down-to-refresh / pull-up-to-load-more ListView (R.id.list_view).
 *
 * The refresh header is added in the constructor, so it is list position 0 and callers' own
 * headers follow it. The load-more footer is added once in setAdapter.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	// 下拉距离按此比例缩小
	private static final float OFFSET_RADIO = 1.8f;
	// 超过此高度（dp）松开即刷新
	private static final int REFRESH_THRESHOLD_DP = 60;

	/**
	 * onRefresh and onLoadMore each fire once per cycle; a new one can only fire after the
	 * matching stop method is called.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	/**
	 * The external listener set through setOnScrollListener. The list's real listener is always
	 * this view, which forwards each event.
	 */
	private OnScrollListener mScrollListener;

	private TextView mHeaderText;
	private LinearLayout mFooterView;
	private TextView mFooterText;
	/**
	 * Ensures the footer is added only on the first setAdapter call.
	 */
	private boolean mFooterAdded = false;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = true;
	private boolean mPullLoading = false;

	/**
	 * The refresh threshold in pixels; it also sets the footer padding.
	 */
	private int mRefreshThreshold;
	/**
	 * -1 means no gesture is being tracked.
	 */
	private float mLastY = -1;
	private float mDownY = -1;
	// 最近一次手势是否向上滑
	private boolean mPulledUp = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// For example, 60dp at density 3 gives 180px.
		mRefreshThreshold = (int) (REFRESH_THRESHOLD_DP
				* context.getResources().getDisplayMetrics().density + 0.5f);
		// Calls super directly, because the override below only stores the listener instead of
		// registering it.
		super.setOnScrollListener(this);

		// 头部：外层 wrap_content，内层 TextView 的高度即可见高度
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		mHeaderText = createText(context);
		// The header starts at height 0, so it takes no space until the user pulls.
		header.addView(mHeaderText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Passing false makes the header non-selectable.
		addHeaderView(header, null, false);

		// 底部：隐藏文字时外层高度为 0
		mFooterView = new LinearLayout(context);
		mFooterView.setOrientation(LinearLayout.VERTICAL);
		mFooterText = createText(context);
		// For example, a 180px threshold gives 45px of padding above and below the footer text.
		int pad = mRefreshThreshold / 4;
		mFooterText.setPadding(0, pad, 0, pad);
		mFooterText.setText("查看更多");
		mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Tapping the footer goes through the same guard as scroll-triggered loading, so it cannot
		// start a second load.
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	private TextView createText(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.parseColor("#666666"));
		tv.setTextSize(14);
		return tv;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 须在 super.setAdapter 之前加入，API < 19 否则抛异常
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			// Any refresh still in progress is dropped and the header collapses; the caller's
			// onRefresh work is not cancelled.
			mPullRefreshing = false;
			setVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mPullLoading = false;
			mFooterText.setText("查看更多");
			mFooterText.setVisibility(View.VISIBLE);
		} else {
			// With the text GONE, the wrap_content footer has zero height, and startLoadMore does
			// nothing.
			mFooterText.setVisibility(View.GONE);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void stopRefresh() {
		// Collapses the header only when a refresh is in progress; otherwise it does nothing.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterText.setText("查看更多");
		}
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// XListView 自己监听滚动，外部监听器由它转发
		mScrollListener = l;
	}

	private int getVisibleHeight() {
		return mHeaderText.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		// Negative heights, for example after pushing the header back up, are clamped to 0.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText
				.getLayoutParams();
		lp.height = height;
		mHeaderText.setLayoutParams(lp);
		// The refreshing label takes priority; otherwise the label depends on whether releasing
		// now would pass the threshold.
		if (mPullRefreshing) {
			mHeaderText.setText("正在刷新...");
		} else if (height > mRefreshThreshold) {
			mHeaderText.setText("松开刷新");
		} else {
			mHeaderText.setText("下拉刷新");
		}
	}

	private void startLoadMore() {
		// Does nothing while disabled or while a load is already in progress.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterText.setText("正在加载...");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used, so the list's own scrolling does not change the
			// measured finger movement.
			mLastY = ev.getRawY();
			mDownY = mLastY;
			break;
		case MotionEvent.ACTION_MOVE:
			// DOWN 可能被子 View 消费
			if (mLastY == -1) {
				mLastY = ev.getRawY();
				mDownY = mLastY;
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// At the top, the header grows when the user pulls down and shrinks when they push up
			// while it is open.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				// The drag is damped: an 18px finger move changes the header by 18 / 1.8 = 10px.
				setVisibleHeight(getVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
				// Keeps the header row pinned at the top while it resizes.
				setSelection(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// True when the finger ended above where it went down; onScrollStateChanged reads this
			// later.
			mPulledUp = mLastY != -1 && mLastY < mDownY;
			mLastY = -1;
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0) {
				// Refresh starts only once: later releases while refreshing just snap the header
				// back to the threshold height.
				if (!mPullRefreshing && getVisibleHeight() > mRefreshThreshold) {
					mPullRefreshing = true;
					if (mListener != null) {
						mListener.onRefresh();
					}
				}
				setVisibleHeight(mPullRefreshing ? mRefreshThreshold : 0);
			}
			break;
		}
		// The base class still handles every event, so normal scrolling and flinging continue.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 向上滑动停下时底部已可见 → 加载更多
		if (scrollState == SCROLL_STATE_IDLE && mPulledUp && mFooterAdded
				&& getLastVisiblePosition() == getCount() - 1) {
			// Cleared so that a single gesture triggers at most one load.
			mPulledUp = false;
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}
}
