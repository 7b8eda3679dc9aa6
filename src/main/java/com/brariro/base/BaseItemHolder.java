package com.brariro.base;

import android.view.View;

/** List row holder whose child views report to a FragmentLifecycleHook. */
public abstract class BaseItemHolder<T> {
	public View rootView;

	public BaseItemHolder() {
		rootView = createView();
		rootView.setTag(this);
	}

	protected abstract View createView();

	public abstract void bindData(T data);

	public void setListeners(FragmentLifecycleHook callback, int position) {
	}
}
