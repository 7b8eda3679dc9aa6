package com.brariro.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brariro.R;

/**
 * Pull-to-refresh layout around a ListView, with a load-more footer: scrolling to the list's end
 * shows the footer and calls the LoadMoreCallback until finishLoading or setLoadMoreState.
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
	/** Footer state of setLoadMoreState that shows the "no more" text. */
	private static final int STATE_NO_MORE = 2;

	private ListView listView;
	private View footer;
	private LoadMoreCallback loadMoreListener;
	private boolean loading;
	private boolean noMore;
	private int scrollState = SCROLL_STATE_IDLE;

	public RefreshLayout(Context context) {
		this(context, null);
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = View.inflate(context, R.layout.item_foot_load_more, null);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (listView == null) {
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i) instanceof ListView) {
					listView = (ListView) getChildAt(i);
					listView.setOnScrollListener(this);
					break;
				}
			}
		}
	}

	/** A pull-down refresh starts paging anew, so load-more works again. */
	@Override
	public void setOnRefreshListener(final OnRefreshListener listener) {
		super.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				noMore = false;
				showFooter(false, null);
				if (listener != null) {
					listener.onRefresh();
				}
			}
		});
	}

	public void setOnLoadMoreListener(LoadMoreCallback listener) {
		loadMoreListener = listener;
	}

	/** True while the load-more footer is loading. */
	public boolean getLoadingFlag() {
		return loading;
	}

	public void finishLoading() {
		loading = false;
		showFooter(false, null);
	}

	/**
	 * noMore stops further load-more until the next pull-down refresh; state 2 shows the "no more"
	 * footer, any other state hides it.
	 */
	public void setLoadMoreState(boolean noMore, int state) {
		this.noMore = noMore;
		loading = false;
		showFooter(state == STATE_NO_MORE,
				getContext().getString(R.string.refresh_no_more));
	}

	private void showFooter(boolean show, String text) {
		if (listView == null) {
			return;
		}
		if (show) {
			footer.findViewById(R.id.pb_load_more).setVisibility(text == null ? VISIBLE : GONE);
			((TextView) footer.findViewById(R.id.tv_load_more)).setText(
					text == null ? getContext().getString(R.string.refresh_loading) : text);
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footer, null, false);
			}
		} else if (listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footer);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (loadMoreListener != null && !loading && !noMore && !isRefreshing()
				&& scrollState != SCROLL_STATE_IDLE && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			showFooter(true, null);
			loadMoreListener.scheduleLoadMore();
		}
	}
}
