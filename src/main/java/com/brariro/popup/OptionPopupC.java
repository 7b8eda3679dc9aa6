/*
 * Filter popup on BaseActionPopup: three option rows and a cancel button all report to the
 * inherited click listener, and a release above the filter container closes it.
 */
package com.brariro.popup;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brariro.R;
import com.brariro.base.BaseActionPopup;
import com.brariro.utils.AndroidUtils;

public class OptionPopupC extends BaseActionPopup
{
  private LinearLayout container;
  private RelativeLayout optionOne;
  private RelativeLayout optionTwo;
  private RelativeLayout optionThree;
  private Button cancelButton;

  public OptionPopupC(Activity activity, View.OnClickListener onClickListener)
  {
    super(activity, onClickListener);
  }

  @Override
  protected View createView() {
    this.rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.popup_window_search_filter_nearby_partner, null);

    // The option rows are RelativeLayouts rather than buttons, but take clicks the same way.
    this.optionOne = ((RelativeLayout)this.rootView.findViewById(R.id.rl_filter_all));
    this.container = ((LinearLayout)this.rootView.findViewById(R.id.ll_filter_container));
    this.optionTwo = ((RelativeLayout)this.rootView.findViewById(R.id.rl_filter_male));
    this.optionThree = ((RelativeLayout)this.rootView.findViewById(R.id.rl_filter_female));
    this.cancelButton = ((Button)this.rootView.findViewById(R.id.bt_filter_cancel));
    return this.rootView;
  }

  @Override
  protected void bindListeners() {
    // Every option and the cancel button share one listener, so it must identify the row from the
    // view passed to it.
    this.optionOne.setOnClickListener(this.clickListener);
    this.optionTwo.setOnClickListener(this.clickListener);
    this.optionThree.setOnClickListener(this.clickListener);
    this.cancelButton.setOnClickListener(this.clickListener);
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent motionEvent) {
    int i = this.container.getTop();
    int j = (int)motionEvent.getY();
    // Only ACTION_UP (1) triggers the check; with the container top at 400, y 399 dismisses and y
    // 400 keeps the popup.
    if (motionEvent.getAction() == 1)
      if (j < i)
        dismiss();
    return true;
  }
}
