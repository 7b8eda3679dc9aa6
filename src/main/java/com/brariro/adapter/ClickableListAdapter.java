/*
 * List adapter that registers itself as its list view's item click listener and builds rows
 * through BaseItemHolder subclasses. Rows are bound from items. When an item callback is set, each
 * bound holder also receives that callback with its position. Clicks reach handleItemClick with
 * header rows already removed from the position.
 */
package com.brariro.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brariro.base.BaseItemHolder;
import com.brariro.base.FragmentLifecycleHook;

import java.util.ArrayList;

public abstract class ClickableListAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {

	public ArrayList<T> items = new ArrayList<T>();

	/**
	 * Passed to each holder in getView; while it is null, holders get no listeners.
	 */
	private FragmentLifecycleHook itemCallback;

	private AbsListView listView;

	public ClickableListAdapter(final AbsListView listView, ArrayList<T> items) {
		this.items = items;
		this.listView = listView;
		// Registering here means the list view must be non-null, and any click listener set on it
		// later replaces this adapter.
		this.listView.setOnItemClickListener(this);
	}

	protected abstract BaseItemHolder<T> createHolder(int position);

	/**
	 * The default ignores clicks; subclasses override it to act on items.get(position).
	 */
	protected void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
		// do nothing
	}

	public void setItemCallback(FragmentLifecycleHook callback) {
		itemCallback = callback;
	}

	/**
	 * Clears items in place and refills it from tasks. Because tasks is read after the clear, it
	 * must be a different list from items.
	 */
	public void setItems(ArrayList<T> tasks) {
		if (items != null) {
			items.clear();
			for (T model : tasks) {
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
		return items != null ? position : 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseItemHolder<T> holder = null;
		View view = convertView;
		if (view == null) {
			holder = createHolder(position);
			view = holder.rootView;
		} else {
			// Reused rows must carry their holder as the view tag.
			holder = (BaseItemHolder<T>) view.getTag();
		}
		holder.bindData(items.get(position));
		if (itemCallback != null) {
			holder.setListeners(itemCallback, position);
		}
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows of a ListView shift the clicked position
		if (listView instanceof ListView) {
			// For example, with two headers a click at position 5 becomes item 3, and a click on a
			// header gives a negative position.
			position = position - ((ListView) listView).getHeaderViewsCount();
		}
		handleItemClick(parent, view, position, id);
	}
}
