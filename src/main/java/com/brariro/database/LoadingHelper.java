/*
 * Adds loading, empty and error pages to a container that already holds content, then shows one
 * state at a time by toggling child visibility. Content means any child other than the three
 * pages, including children added later. Each show call walks all the children again.
 */
package com.brariro.database;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brariro.R;

/**
 * 页面状态切换: 在容器里放入加载中/空数据/出错三个页面, 同一时间只显示其中一个或原有内容
 */
public class LoadingHelper {
	private final ViewGroup container;
	private final View loadingView, emptyView, errorView;
	private final TextView emptyText;

	public LoadingHelper(ViewGroup container) {
		this.container = container;
		// Pages are appended after the existing children and fill the container; the constructor's
		// showContent call starts them hidden.
		loadingView = addPage(R.layout.pager_loading);
		emptyView = addPage(R.layout.pager_empty);
		errorView = addPage(R.layout.pager_error);
		emptyText = (TextView) emptyView.findViewById(R.id.tv_empty_text);
		showContent();
	}

	private View addPage(int layoutId) {
		View page = View.inflate(container.getContext(), layoutId, null);
		container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return page;
	}

	public void showLoading() {
		show(loadingView);
	}

	/** text为空时保留默认提示 */
	public void showEmpty(String text) {
		if (!TextUtils.isEmpty(text)) {
			emptyText.setText(text);
		}
		show(emptyView);
	}

	public void showError() {
		show(errorView);
	}

	public void showContent() {
		show(null);
	}

	/** page为null时显示容器里的内容(状态页面以外的子View); 没有内容的容器此时整个隐藏 */
	private void show(View page) {
		boolean hasContent = false;
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			boolean isPage = child == loadingView || child == emptyView || child == errorView;
			hasContent |= !isPage;
			// A page is visible only when it is the requested one. Content children are visible
			// only when no page is requested, so showError hides both the content and the other
			// two pages.
			child.setVisibility((isPage ? child == page : page == null) ? View.VISIBLE : View.GONE);
		}
		// With no content children, showContent hides the whole container rather than leaving an
		// empty area.
		container.setVisibility(page == null && !hasContent ? View.GONE : View.VISIBLE);
	}
}
