/*
 * Dialog on BaseDialog with two buttons sent to the caller's click listener, closed when a release
 * falls outside its content bar.
 */
package com.brariro.popup;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brariro.R;
import com.brariro.base.BaseDialog;
import com.brariro.utils.AndroidUtils;

public class ShareDialog extends BaseDialog
{
private LinearLayout contentBar;
private Button confirmButton;
private Button cancelButton;

public ShareDialog(Activity activity, View.OnClickListener onClickListener)
{
  super(activity, onClickListener);
}

@Override
protected View createView() {
  // Sets rootView and the fields that bindListeners and onTouch rely on.
  this.rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.popup_window_login_inform, null);
  this.contentBar = ((LinearLayout)this.rootView.findViewById(R.id.ll_login_inform_content));

  this.confirmButton = ((Button)this.rootView.findViewById(R.id.bt_cancel));
  this.cancelButton = ((Button)this.rootView.findViewById(R.id.bt_select_yes));
  return this.rootView;
}

@Override
protected void bindListeners() {
  // Both buttons reach the same listener, which must tell them apart by the clicked view.
  this.cancelButton.setOnClickListener(this.clickListener);
  this.confirmButton.setOnClickListener(this.clickListener);
}

// Dismisses the dialog when the touch is released outside the content bar.
@Override
public boolean onTouch(View paramView, MotionEvent motionEvent) {
  int i = this.contentBar.getTop();
  int j = this.contentBar.getHeight();
  int k = (int)motionEvent.getY();
  // Bounds are inclusive: with top 500 and height 300, ACTION_UP (1) at y 499 or 801 dismisses,
  // and y 500 to 800 does not.
  if (motionEvent.getAction() == 1)
    if ((k < i) || (k > i + j))
      dismiss();
  return true;
}
}
