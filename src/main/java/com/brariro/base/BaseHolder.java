package com.brariro.base;

import android.view.View;

import java.util.ArrayList;

/** List row holder: builds its row in the constructor and tags the row with itself for reuse. */
public abstract class BaseHolder<T> {
	public View rootView;

	public BaseHolder() {
		rootView = createView();
		rootView.setTag(this);
	}

	protected abstract View createView();

	public abstract void bindData(T data);

	/** Gets the whole list and the row's position; rows without listeners ignore it. */
	public void setListeners(ArrayList<T> items, int position) {
	}
}
