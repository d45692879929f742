package com.gallavik.yn.listview;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list whose first row is its pull-to-refresh header. A pull down from the top shows the
 * header's refreshing text and calls the OnRefreshListener; onRefreshComplete hides it.
 */
public class MyListView extends ListView {
	/** How far, in pixels, a pull must go to refresh. */
	private static final int PULL_DISTANCE = 80;
	private TextView tipsTextView;
	private OnRefreshListener refreshListener;
	private boolean isRefreshing;
	/** Where the pull started; -1 when the touch did not start at the top. */
	private float startY = -1;

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public MyListView(Context context) {
		super(context);
		LinearLayout headView = new LinearLayout(context);
		headView.setGravity(Gravity.CENTER);
		tipsTextView = new TextView(context);
		tipsTextView.setPadding(0, 20, 0, 20);
		tipsTextView.setVisibility(View.GONE);
		headView.addView(tipsTextView);
		addHeaderView(headView, null, false);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/** Watches every touch, also those that a header such as a gallery handles itself. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float pulled = ev.getY() - startY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The hidden header is empty, so at the top the first row shown may be row 1.
			boolean atTop = getFirstVisiblePosition() <= 1 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
			startY = atTop ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY >= 0 && !isRefreshing && refreshListener != null) {
				tipsTextView.setText(pulled > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
				tipsTextView.setVisibility(pulled > 0 ? View.VISIBLE : View.GONE);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (startY >= 0 && !isRefreshing && refreshListener != null) {
				if (pulled > PULL_DISTANCE) {
					isRefreshing = true;
					tipsTextView.setText("正在刷新...");
					tipsTextView.setVisibility(View.VISIBLE);
					refreshListener.onRefresh();
				} else {
					tipsTextView.setVisibility(View.GONE);
				}
			}
			startY = -1;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public void onRefreshComplete() {
		isRefreshing = false;
		tipsTextView.setVisibility(View.GONE);
	}
}
