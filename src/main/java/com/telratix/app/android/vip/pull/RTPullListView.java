/*
 * A ListView with a pull-down header whose inner layout starts at height 0. onTouchEvent grows
 * that height by finger travel divided by 1.8 while the list is at the top, and on release either
 * locks it at the threshold, sets refreshing and calls the listener, or collapses it. While
 * refreshing, drags are ignored, so the owner must call onRefreshComplete to clear the flag and
 * fold the header. setHeadHeight is the one place that also updates the spinner and hint text.
 */
package com.telratix.app.android.vip.pull;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pull-down-to-refresh ListView (R.id.pullListView in FootprintActivity).
 *
 * The header (arrow text, progress, last-updated time) is added in the constructor; pulling it
 * down past the threshold and releasing calls onRefresh(), onRefreshComplete() folds it again.
 */
public class RTPullListView extends ListView {

	// 下拉距离按此比例缩小
	private static final float OFFSET_RADIO = 1.8f;
	// 超过此高度（dp）松开即刷新
	private static final int REFRESH_THRESHOLD_DP = 60;

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener refreshListener;
	private LinearLayout headContent;
	private TextView tipsText, lastUpdatedText;
	private ProgressBar progressBar;
	private boolean refreshing = false;
	private int threshold;
	/**
	 * Raw Y of the previous event; -1 means no gesture is in progress.
	 */
	private float lastY = -1;

	public RTPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Rounds dp to pixels: at density 2.0, 60 * 2.0 + 0.5 = 120.5 truncates to 120 px.
		threshold = (int) (REFRESH_THRESHOLD_DP
				* context.getResources().getDisplayMetrics().density + 0.5f);

		// 头部：外层 wrap_content，内层高度即可见高度
		LinearLayout header = new LinearLayout(context);
		headContent = new LinearLayout(context);
		headContent.setOrientation(LinearLayout.HORIZONTAL);
		headContent.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		headContent.addView(progressBar, new LinearLayout.LayoutParams(threshold / 2, threshold / 2));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		tipsText = createText(context, 14);
		lastUpdatedText = createText(context, 12);
		texts.addView(tipsText);
		texts.addView(lastUpdatedText);
		headContent.addView(texts);
		// Height 0 keeps the header hidden until a drag; these LinearLayout.LayoutParams are what
		// setHeadHeight casts to.
		header.addView(headContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
		lastUpdatedText.setText("最近更新: " + now());
	}

	private TextView createText(Context context, int size) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.parseColor("#666666"));
		tv.setTextSize(size);
		return tv;
	}

	public void setonRefreshListener(OnRefreshListener l) {
		refreshListener = l;
	}

	/** 刷新结束：收起头部，更新时间 */
	public void onRefreshComplete() {
		refreshing = false;
		lastUpdatedText.setText("最近更新: " + now());
		setHeadHeight(0);
	}

	/** 加载更多后停到底部 */
	public void setSelectionfoot() {
		// getCount includes the header row, so getCount() - 1 is the last row; with only the
		// header it selects 0.
		setSelection(getCount() - 1);
	}

	private String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private int getHeadHeight() {
		return headContent.getLayoutParams().height;
	}

	private void setHeadHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headContent.getLayoutParams();
		lp.height = Math.max(0, height);
		headContent.setLayoutParams(lp);
		progressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		if (refreshing) {
			tipsText.setText("正在刷新...");
		} else if (lp.height > threshold) {
			tipsText.setText("↑ 松开刷新");
		} else {
			tipsText.setText("↓ 下拉刷新");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Only at the top of the list: a downward move opens the header, and once it is open
			// upward moves shrink it. Example: 90 px of finger travel adds 90 / 1.8 = 50 px.
			if (!refreshing && getFirstVisiblePosition() == 0 && (getHeadHeight() > 0 || deltaY > 0)) {
				setHeadHeight(getHeadHeight() + (int) (deltaY / OFFSET_RADIO));
				setSelection(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// The height must be strictly above the threshold: at 120 px this takes more than
			// about 216 px of travel, since 216 / 1.8 = 120 is not greater.
			if (!refreshing && getHeadHeight() > threshold) {
				refreshing = true;
				setHeadHeight(threshold);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (!refreshing) {
				setHeadHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
