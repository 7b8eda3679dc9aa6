/*
 * Triggers paging as the user scrolls to the last row: onScroll adds a loading footer, sets the
 * loading flag and calls the listener, and nothing fires again until finishLoadMore clears the
 * flag and removes the footer. setLoadMoreState always finishes the current load first, and state
 * 4 re-adds the same footer as a no-more-data row that blocks further loads.
 */
package com.brariro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brariro.R;

/**
 * ListView that shows a loading footer and calls its LoadMoreListener when scrolled to the end,
 * until finishLoadMore; setLoadMoreState(4) marks the end of the data.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
	/** State of setLoadMoreState: no more data, the footer says so and loading stops. */
	private static final int STATE_NO_MORE = 4;

	private View footer;
	private LoadMoreListener listener;
	private boolean loading;
	private boolean noMore;
	/**
	 * Tracked so onScroll, which also runs when the list is laid out, only starts a load while the
	 * user is scrolling or flinging.
	 */
	private int scrollState = SCROLL_STATE_IDLE;

	public AutoListView(Context context) {
		this(context, null);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = View.inflate(context, R.layout.item_load_more, null);
		setOnScrollListener(this);
	}

	public void setOnLoadMoreDataListener(LoadMoreListener listener) {
		this.listener = listener;
	}

	public void finishLoadMore() {
		loading = false;
		if (getFooterViewsCount() > 0) {
			removeFooterView(footer);
		}
	}

	public void setLoadMoreState(int state) {
		finishLoadMore();
		// Any state other than 4 clears noMore and leaves the footer removed, so scrolling can
		// load again.
		noMore = state == STATE_NO_MORE;
		if (noMore) {
			footer.findViewById(R.id.pb_load_more).setVisibility(GONE);
			((TextView) footer.findViewById(R.id.tv_load_more)).setText(R.string.refresh_no_more);
			addFooterView(footer, null, false);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The end is on screen when the first visible position plus the visible count reaches the
		// total: with 6 rows visible from position 4 of 10, 4 + 6 >= 10 fires the load.
		if (listener != null && !loading && !noMore && scrollState != SCROLL_STATE_IDLE
				&& totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			footer.findViewById(R.id.pb_load_more).setVisibility(VISIBLE);
			((TextView) footer.findViewById(R.id.tv_load_more)).setText(R.string.refresh_loading);
			addFooterView(footer, null, false);
			listener.onLoadMore();
		}
	}
}
