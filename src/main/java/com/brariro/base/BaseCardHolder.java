/*
 * Base RecyclerView holder for card rows. The constructor keeps the row view and lets the subclass
 * find its child views. It then installs click and long-press handlers, but only for listeners
 * that are non-null.
 */
package com.brariro.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** RecyclerView card: a click reports to the click listener, a long press to the long-click one. */
public abstract class BaseCardHolder<T> extends RecyclerView.ViewHolder {
	protected View rootView;

	public BaseCardHolder(View itemView, final OnItemClickListener2 clickListener,
			final OnItemLongClickListener longClickListener) {
		super(itemView);
		rootView = itemView;
		findViews();
		if (clickListener != null) {
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read at click time, so it tracks moves made after binding.
					clickListener.onItemClick(v, getAdapterPosition());
				}
			});
		}
		if (longClickListener != null) {
			itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					longClickListener.onItemLongClick(v, getAdapterPosition());
					// Returning true consumes the press, so no click fires after it.
					return true;
				}
			});
		}
	}

	protected abstract void findViews();

	protected abstract void bindData(T data);

	protected void setListeners(FragmentLifecycleHook callback, int position) {
	}
}
