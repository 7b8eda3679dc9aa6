/*
 * Binds a list of items to list rows through per-row holders. getView asks the subclass's
 * createViewHolder for a holder when no recycled row is offered; otherwise it reads the holder
 * back from the recycled view's tag. It then binds the item at that position and, if a listener
 * was set, hands that listener and the position to the holder. setItems copies new entries into
 * the existing list and calls notifyDataSetChanged so the list view redraws. The items list is
 * public and is read directly by other classes.
 */
package com.brariro.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brariro.base.BaseItemHolder;
import com.brariro.base.FragmentLifecycleHook;

import java.util.ArrayList;

/**
 * 抽象的操作对象集合的Adapter, 结构是 集合 ---> 对象item, 即一个对象对应一个Item
 * 
 * 该Adapter只是用于填充集合数据到布局, 因此, 有无底部按钮等等, 这里不作区分, 请自己封装一个Adapter
 * 
 * @param T
 *        对象, Item的类型
 */
public abstract class BaseListAdapter<T extends Object> extends BaseAdapter {
    /** 数据对象集合 */
    public ArrayList<T> items = new ArrayList<T>();
    /** 列表项的监听器 */
    private FragmentLifecycleHook listener;

    /**
     * 
     * @param items
     *        数据集
     */
    public BaseListAdapter(ArrayList<T> items) {
        // The list is kept by reference, not copied, so changes the caller makes to it later show
        // up in the adapter; a null list makes getCount return 0 and getItem return null.
        this.items = items;
    }

    /**
     * @param position
     * @return 获取对应position的列表项布局资源对应的ViewHolder
     */
    protected abstract BaseItemHolder<T> createViewHolder(int position);

    /**
     * 设置监听, 不为空时在getView中传给每个列表项的Holder
     * 
     * @param listener
     */
    public void setListener(FragmentLifecycleHook listener) {
        this.listener = listener;
    }

    /**
     * Fills the current list in place instead of swapping the reference, so code holding
     * this.items sees the new entries; when the current list is null, nothing is copied and no
     * refresh is sent.
     */
    public void setItems(ArrayList<T> items) {
        if (this.items != null) {
            this.items.clear();
            for (T t : items) {
                this.items.add(t);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (this.items == null || this.items.size() <= 0)
            return 0;
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id belongs to a slot rather than to an item
        // and changes when items move.
        return this.items == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 在新建 Holder时, 会同时把其创建的Item调用View.setTag传递出来用于重用
        BaseItemHolder<T> holder = null;
        // convertView is a row this method returned earlier that the list view is now recycling;
        // reusing it skips building a new holder.
        View preView = convertView;

        if (preView == null) {
            holder = createViewHolder(position);
            preView = holder.rootView;
        } else {
            // A recycled row keeps the holder it was built with, even if createViewHolder would
            // choose another holder type for the new position.
            holder = (BaseItemHolder<T>) preView.getTag();
        }
        // 更新界面数据
        holder.bindData(items.get(position));
        // 设置点击监听
        if (listener != null) {
            // The position is passed on every bind because a reused holder may now show a
            // different row.
            holder.setListeners(listener, position);
        }
        
        return preView;
    }
}
