/*
 * Full-screen dialog on BaseDialog showing a settable message and one confirm button; a touch
 * released outside the message bar closes it.
 */
package com.brariro.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseDialog;
import com.brariro.utils.AndroidUtils;

public class TextInputPopup extends BaseDialog
{
private LinearLayout menuBar;
private TextView messageText;
private Button confirmButton;

public TextInputPopup(Activity activity, View.OnClickListener onClickListener)
{
  super(activity, onClickListener);
}

@Override
protected void setupWindow()
{
  // Overrides the base setup without calling it; -1 is MATCH_PARENT, so the window and its colored
  // backdrop fill the screen.
  setContentView(this.rootView);
  setWidth(-1);
  setHeight(-1);
  setFocusable(true);

  ColorDrawable colorDrawable = new ColorDrawable(-2139127937);
  setBackgroundDrawable(colorDrawable);

  // Attaching this as the root's touch listener is what lets onTouch dismiss the dialog.
  this.rootView.setOnTouchListener(this);
}

public void setMessage(String paramString)
{
  // messageText is assigned in createView, so this must not be called before that runs.
  this.messageText.setText(paramString);
}

@Override
protected View createView()
{
  this.rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.popup_window_name_is_empty, null);
  this.menuBar = ((LinearLayout)this.rootView.findViewById(R.id.ll_popup_message_bar));

  this.confirmButton = ((Button)this.rootView.findViewById(R.id.bt_sure));
  this.messageText = ((TextView)this.rootView.findViewById(R.id.tv_popup_message));
  return this.rootView;
}

@Override
protected void bindListeners()
{
  this.confirmButton.setOnClickListener(this.clickListener);
}

@Override
public boolean onTouch(View paramView, MotionEvent motionEvent) {
  int i = this.menuBar.getTop();
  int j = this.menuBar.getHeight();
  int k = (int)motionEvent.getY();
  // Range is inclusive: with top 300 and height 400, an ACTION_UP (1) at y 299 or 701 dismisses,
  // while y 300 to 700 keeps the dialog.
  if (motionEvent.getAction() == 1)
    if ((k < i) || (k > i + j))
      dismiss();
  return true;
}
}
