/*
 * Adapter base for task cards over a list the caller owns. The edit and delete listeners are
 * handed to each holder when it is created, so they must be set before the first rows are built.
 * The child-click hook is passed on at every bind. Subclasses supply the row view and the holder.
 */
package com.brariro.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** RecyclerView adapter of task cards: row click edits, long press deletes, the card's button reports to the hook. */
public abstract class BaseTaskAdapter<T> extends RecyclerView.Adapter<BaseCardHolder<T>> {
	protected List<T> items;
	private FragmentLifecycleHook itemClickListener;
	private OnItemClickListener2 itemEditListener;
	private OnItemLongClickListener itemDeleteListener;

	public BaseTaskAdapter(List<T> items) {
		this.items = items;
	}

	protected abstract BaseCardHolder<T> createHolder(View itemView, OnItemClickListener2 listener,
			OnItemLongClickListener longListener);

	protected abstract View createItemView();

	public void setOnItemClickListener(FragmentLifecycleHook listener) {
		itemClickListener = listener;
	}

	public void setOnItemEditListener(OnItemClickListener2 listener) {
		itemEditListener = listener;
	}

	public void setOnItemDeleteListener(OnItemLongClickListener listener) {
		itemDeleteListener = listener;
	}

	@Override
	public BaseCardHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
		// Listeners set after this holder exists never reach it.
		return createHolder(createItemView(), itemEditListener, itemDeleteListener);
	}

	@Override
	public void onBindViewHolder(BaseCardHolder<T> holder, int position) {
		holder.bindData(items.get(position));
		// Without a hook, holders keep their default setListeners, which does nothing.
		if (itemClickListener != null) {
			holder.setListeners(itemClickListener, position);
		}
	}

	@Override
	public int getItemCount() {
		// A null list shows as empty instead of failing.
		return items == null ? 0 : items.size();
	}
}
