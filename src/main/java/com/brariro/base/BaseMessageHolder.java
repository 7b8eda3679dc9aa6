package com.brariro.base;

import android.view.View;

/** Message list row holder over a given (sliding) row view. */
public abstract class BaseMessageHolder<T> {

	public BaseMessageHolder(View view) {
		findViews(view);
	}

	public abstract View getBadgeView();

	protected abstract View findViews(View view);

	public abstract void bindMessage(T data);

	public abstract void bindActions(ItemActionListener listener, int position);
}
