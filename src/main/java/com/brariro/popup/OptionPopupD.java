/*
 * Two-button popup on BaseActionPopup whose buttons both go to the inherited click listener;
 * releasing a touch above its container dismisses it.
 */
package com.brariro.popup;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brariro.R;
import com.brariro.base.BaseActionPopup;
import com.brariro.utils.AndroidUtils;

public class OptionPopupD extends BaseActionPopup
{
  private LinearLayout container;
  private Button buttonOne;
  private Button confirmButton;

  public OptionPopupD(Activity activity, View.OnClickListener onClickListener)
  {
    super(activity, onClickListener);
  }

  @Override
  protected View createView() {
    // Sets rootView, both buttons and the container, which bindListeners and onTouch read
    // afterwards.
    this.rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.popup_window_new_version, null);

    this.buttonOne = ((Button)this.rootView.findViewById(R.id.btn_go_update));

    this.confirmButton = ((Button)this.rootView.findViewById(R.id.bt_cancel));

    this.container = ((LinearLayout)this.rootView.findViewById(R.id.ll_new_version_container));
    return this.rootView;
  }

  @Override
  protected void bindListeners() {
    this.buttonOne.setOnClickListener(this.clickListener);
    this.confirmButton.setOnClickListener(this.clickListener);
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent motionEvent) {
    int i = this.container.getTop();
    int j = (int)motionEvent.getY();
    // Compares the release y with the container's top; only an ACTION_UP (1) above it dismisses,
    // and returning true consumes every touch.
    if (motionEvent.getAction() == 1)
      if (j < i)
        dismiss();
    return true;
  }
}
