/*
 * Base RecyclerView holder that finds its child views before adding a row click handler. The
 * handler reports the adapter position as read at click time. When the listener is null, no click
 * handler is installed.
 */
package com.brariro.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** RecyclerView row: finds its views once and reports row clicks to the listener. */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

	public BaseViewHolder(View itemView, final OnItemClickListener listener) {
		super(itemView);
		findViews();
		if (listener != null) {
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(v, getAdapterPosition());
				}
			});
		}
	}

	protected abstract void findViews();

	protected abstract void bindData(T data);

	protected void setListeners(FragmentLifecycleHook callback, int position) {
	}
}
