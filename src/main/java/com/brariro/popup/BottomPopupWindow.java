/*
 * Inflates the remove-collected-task sheet, binds both buttons to the caller's listener and
 * dismisses on a touch released above the content. It carries the position given at construction
 * unchanged, so the listener can read it back; createView must run before bindListeners and
 * onTouch.
 */
package com.brariro.popup;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brariro.R;
import com.brariro.base.BaseActionPopup;
import com.brariro.utils.AndroidUtils;

/**
 * Bottom sheet asking whether to remove a collected task. Confirm (pager_picker_confirm) and
 * cancel (bt_cancel) share the caller's click listener, which reads the row back from here.
 */
public class BottomPopupWindow extends BaseActionPopup {

	private LinearLayout contentLayout;
	private Button cancelButton;
	private Button confirmButton;
	/**
	 * Set only by the constructor; nothing here checks it against any list size.
	 */
	private int selectedPosition;

	public BottomPopupWindow(Activity context, OnClickListener clickListener, int position) {
		super(context, clickListener);
		this.selectedPosition = position;
	}

	@Override
	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(),
				R.layout.popup_window_cancel_store_task, null);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_cancel_store_task);
		confirmButton = (Button) rootView.findViewById(R.id.pager_picker_confirm);
		cancelButton = (Button) rootView.findViewById(R.id.bt_cancel);
		return rootView;
	}

	@Override
	protected void bindListeners() {
		cancelButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
	}

	/**
	 * Returns exactly the value passed to the constructor.
	 */
	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		final int top = contentLayout.getTop();
		final int y = (int) ev.getY();
		// Example: content top 700; a release at y 300 dismisses, one at 800 is ignored and still
		// consumed.
		if (ev.getAction() == MotionEvent.ACTION_UP && y < top) {
			dismiss();
		}
		return true;
	}
}
