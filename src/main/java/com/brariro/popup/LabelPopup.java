/*
 * Full-screen dialog that shows one line of label text over a colored backdrop and does not react
 * to touches.
 */
package com.brariro.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseDialog;
import com.brariro.utils.AndroidUtils;

public class LabelPopup extends BaseDialog
{
private TextView labelView;

public LabelPopup(Context context)
{
  super(context);
}

@Override
protected void setupWindow()
{
  // Overrides the base window setup without calling it; -1 is MATCH_PARENT, so the window fills
  // the screen.
  setContentView(this.rootView);
  setWidth(-1);
  setHeight(-1);
  setFocusable(true);

  ColorDrawable colorDrawable = new ColorDrawable(-1541661668);
  setBackgroundDrawable(colorDrawable);

  // No touch listener is attached and onTouch returns false, so touches do not dismiss this
  // dialog.
  this.rootView.setOnTouchListener(null);
}

public void setLabel(String paramString) {
  // labelView is assigned in createView, so this works only after that has run.
  this.labelView.setText(paramString);
}

@Override
protected View createView() {
  this.rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.popup_window_operate, null);

  this.labelView = ((TextView)this.rootView.findViewById(R.id.tv_popup_label));
  return this.rootView;
}

@Override
protected void bindListeners()
{
}

@Override
public boolean onTouch(View paramView, MotionEvent motionEvent)
{
  return false;
}
}
