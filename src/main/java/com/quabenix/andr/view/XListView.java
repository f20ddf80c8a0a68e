/*
 * Wraps a ListView with a header row shown during pull-to-refresh and a footer row that loads more
 * on a tap or when scrolling stops at the end. Gestures and scroll callbacks set mPullRefreshing
 * or mPullLoading and call the IXListViewListener; the caller ends each round with stopRefresh or
 * stopLoadMore, which clears the flag so the next round can start. The list registers itself as
 * its own scroll listener and forwards events to any listener passed to setOnScrollListener.
 */
package com.quabenix.andr.view;

import android.content.Context;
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
 * 下拉刷新、上拉加载更多的ListView。
 * 第0行总是头部，设置适配器后最后一行总是底部：调用者在onItemClick中跳过这两个位置。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Outer listener; setOnScrollListener stores it here instead of replacing this list as the
	 * real listener.
	 */
	private OnScrollListener mScrollListener;
	private IXListViewListener mListViewListener;

	private LinearLayout mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	protected LinearLayout mFooterView;
	private TextView mFooterHint;

	private boolean mEnablePullRefresh = true;
	/**
	 * mPullRefreshing and mPullLoading block a second request until the matching stop method runs.
	 */
	private boolean mPullRefreshing;
	/**
	 * Load-more stays off until setPullLoadEnable(true).
	 */
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady;
	private float mDownY;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		super.setOnScrollListener(this);
		// 10 dp in pixels; example: density 3 gives 30.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);

		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderContent.setPadding(0, pad, 0, pad);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText("正在加载...");
		mHeaderTime = new TextView(context);
		mHeaderTime.setVisibility(View.GONE);
		mHeaderContent.addView(mHeaderHint);
		mHeaderContent.addView(mHeaderTime);
		mHeaderContent.setVisibility(View.GONE);
		// 内容隐藏时外层高度为0，头部始终占第0行
		LinearLayout header = new LinearLayout(context);
		header.addView(mHeaderContent, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Added in the constructor, before any adapter or other header, which keeps the header at
		// position 0.
		addHeaderView(header);

		mFooterView = new LinearLayout(context);
		mFooterHint = new TextView(context);
		mFooterHint.setGravity(Gravity.CENTER);
		mFooterHint.setPadding(0, pad, 0, pad);
		mFooterHint.setText("查看更多");
		// The hint stays hidden until setPullLoadEnable(true) shows it.
		mFooterHint.setVisibility(View.GONE);
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mFooterView.addView(mFooterHint, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次，保证它在最后一行
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Clears any load in progress, so a new load can start even if stopLoadMore was never
		// called.
		mPullLoading = false;
		mFooterHint.setText("查看更多");
		mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		// Only a running refresh hides the header; calls without one change nothing.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderContent.setVisibility(View.GONE);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText("查看更多");
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText("上次更新时间：" + time);
		mHeaderTime.setVisibility(View.VISIBLE);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Not passed to super, so the list keeps this object as its listener and forwards to l
		// from onScroll and onScrollStateChanged.
		mScrollListener = l;
	}

	private void startLoadMore() {
		// Ignored while disabled or while a load runs, so a tap and a scroll stop together start
		// only one load.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// 在顶部向下拉过一段距离后松开即刷新
			float pulled = (ev.getY() - mDownY) / getResources().getDisplayMetrics().density;
			// Distance is in dp; example: density 2 and a 150 pixel drag give 75, past the 60
			// threshold. Row 0 must be visible at release time.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0 && pulled > 60) {
				mPullRefreshing = true;
				mHeaderContent.setVisibility(View.VISIBLE);
				if (mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			}
			break;
		}
		// The event always reaches ListView too, so normal scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 用户滑动到最后一行（底部）停下时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			// getCount includes header and footer, so this fires when the footer row is the last
			// visible; startLoadMore still ignores it while loading is off.
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// ScrollDetectableListView overrides this method and calls super to keep the forwarding.
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();

		public void onClick(View v);
	}
}
