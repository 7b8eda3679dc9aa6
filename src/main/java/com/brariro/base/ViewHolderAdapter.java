/*
 * Adapter base over a list the caller owns. Each holder gets the row click listener when it is
 * created, but the child hook is passed on every bind, so a hook set later still reaches rows as
 * they rebind. refresh redraws every row after the list changes.
 */
package com.brariro.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** RecyclerView adapter over a list; rows come from createItemView and createViewHolder. */
public abstract class ViewHolderAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
	protected List<T> data;
	private OnItemClickListener itemClickListener;
	private FragmentLifecycleHook lifecycleHook;

	public ViewHolderAdapter(List<T> data) {
		this.data = data;
	}

	protected abstract BaseViewHolder<T> createViewHolder(View itemView, OnItemClickListener listener);

	protected abstract View createItemView();

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setLifecycleHook(FragmentLifecycleHook hook) {
		lifecycleHook = hook;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
		// A listener set after this holder exists is not seen by it.
		return createViewHolder(createItemView(), itemClickListener);
	}

	@Override
	public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
		holder.bindData(data.get(position));
		// The hook is passed even when it is null.
		holder.setListeners(lifecycleHook, position);
	}

	@Override
	public int getItemCount() {
		return data == null ? 0 : data.size();
	}
}
