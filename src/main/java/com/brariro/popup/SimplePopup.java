/*
 * Full-screen dialog with a single action button sent to the caller's click listener; touches
 * elsewhere do nothing.
 */
package com.brariro.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.brariro.R;
import com.brariro.base.BaseDialog;
import com.brariro.utils.AndroidUtils;

public class SimplePopup extends BaseDialog
{
private Button actionButton;

public SimplePopup(Activity activity, View.OnClickListener onClickListener)
{
  super(activity, onClickListener);
}

@Override
protected void setupWindow()
{
  // Replaces the base setup without calling it: -1 is MATCH_PARENT on both axes, and the window
  // uses the AnimCenter style and a colored backdrop.
  setContentView(this.rootView);
  setWidth(-1);
  setHeight(-1);
  setFocusable(true);
  setAnimationStyle(R.style.AnimCenter);

  ColorDrawable colorDrawable = new ColorDrawable(-1541661668);
  setBackgroundDrawable(colorDrawable);

  // No touch listener is attached and onTouch returns false, so only the button's listener can
  // react.
  this.rootView.setOnTouchListener(null);
}

@Override
protected View createView()
{
  this.rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.popup_window_offline_inform, null);

  this.actionButton = ((Button)this.rootView.findViewById(R.id.bt_relogin));
  return this.rootView;
}

@Override
protected void bindListeners()
{
  this.actionButton.setOnClickListener(this.clickListener);
}

@Override
public boolean onTouch(View paramView, MotionEvent motionEvent)
{
  return false;
}
}
