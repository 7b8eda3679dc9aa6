/*
 * Adapter for the home-page task cards. BaseTaskAdapter asks createItemView for each card's view
 * and passes it, with the click and long-click listeners, to createHolder, which wraps them in a
 * TaskSignupViewHolder.
 */
package com.brariro.adapter;

import android.view.View;

import com.brariro.R;
import com.brariro.adapter3.TaskSignupViewHolder;
import com.brariro.base.BaseCardHolder;
import com.brariro.base.BaseTaskAdapter;
import com.brariro.base.OnItemClickListener2;
import com.brariro.base.OnItemLongClickListener;
import com.brariro.bean.TaskInfoBean;
import com.brariro.utils.AndroidUtils;

import java.util.List;

/**
 * 首页任务Adapter
 * 
 */
public class TaskAdapter  extends BaseTaskAdapter<TaskInfoBean> {
	
	public TaskAdapter(List<TaskInfoBean> items) {
		super(items);
	}	
	
	@Override
	protected BaseCardHolder<TaskInfoBean> createHolder(View itemView,
			OnItemClickListener2 listener,
			OnItemLongClickListener longListener) {
		return new TaskSignupViewHolder(itemView, listener, longListener);
	}
	
	@Override
	protected View createItemView() {
		// Inflating with a null parent means the layout_* attributes on the layout's root are not
		// applied when the view is inflated.
		return View.inflate(AndroidUtils.getAppContext(),
				R.layout.item_employer_release_task_info, null);
	}
}
