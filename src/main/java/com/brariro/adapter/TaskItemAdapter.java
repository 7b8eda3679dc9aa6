/*
 * ViewHolderAdapter for TaskInfoBean items. It supplies a fresh row view and a TaskImageHolder
 * that also receives the click listener; the list is kept by the base class.
 */
package com.brariro.adapter;

import android.view.View;

import com.brariro.R;
import com.brariro.adapter3.TaskImageHolder;
import com.brariro.base.BaseViewHolder;
import com.brariro.base.OnItemClickListener;
import com.brariro.base.ViewHolderAdapter;
import com.brariro.bean.TaskInfoBean;
import com.brariro.utils.AndroidUtils;

import java.util.List;

/**
 * Rows from item_task_info_already_finish bound by TaskImageHolder; the holder receives the click listener.
 */
public class TaskItemAdapter extends ViewHolderAdapter<TaskInfoBean> {

	public TaskItemAdapter(List<TaskInfoBean> data) {
		super(data);
	}

	@Override
	protected BaseViewHolder<TaskInfoBean> createViewHolder(View itemView, OnItemClickListener listener) {
		return new TaskImageHolder(itemView, listener);
	}

	@Override
	protected View createItemView() {
		// Inflated with the application context and no parent, so layout attributes on the
		// layout's root are not applied.
		return View.inflate(AndroidUtils.getAppContext(), R.layout.item_task_info_already_finish, null);
	}
}
