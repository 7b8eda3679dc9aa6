/*
 * Base for list adapters that keep their rows in an ArrayList and hand row views to BaseHolder
 * subclasses. A subclass only supplies createHolder. getView creates a holder for a fresh row and
 * otherwise reuses the holder stored as the recycled view's tag. It then binds the item and gives
 * the holder the whole list plus the row position.
 */
package com.brariro.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brariro.base.BaseHolder;

import java.util.ArrayList;

public abstract class AbstractDataAdapter<T> extends BaseAdapter {

	/**
	 * The constructor replaces this with the caller's list, so the adapter and the caller share
	 * one list object.
	 */
	public ArrayList<T> items = new ArrayList<T>();

	public AbstractDataAdapter(ArrayList<T> items) {
		this.items = items;
	}

	/**
	 * Create and return new holder object
	 * 
	 * @return new holder instance
	 */
	protected abstract BaseHolder<T> createHolder(int position);

	/**
	 * Set items on the adapter
	 * 
	 * @param tasks
	 */
	public void setItems(ArrayList<T> tasks) {
		if (items != null) {
			// Copying before the clear keeps the new items even when the caller passes this
			// adapter's own list.
			ArrayList<T> source = new ArrayList<T>(tasks);
			items.clear();
			for (T model : source) {
				items.add(model);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return !items.isEmpty() ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so ids are not stable across setItems calls.
		return items != null ? position : 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder<T> holder = null;
		View view = convertView;
		if (view == null) {
			holder = createHolder(position);
			view = holder.rootView;
		} else {
			// A recycled row must carry its holder as the view tag, or this cast fails.
			holder = (BaseHolder<T>) view.getTag();
		}
		// The item at position is bound on every call, so a reused holder always shows the current
		// row.
		holder.bindData(items.get(position));
		holder.setListeners(items, position);
		return view;
	}
}
