/*
 * Action popup built on BaseActionPopup that inflates a four-button layout, wires every button to
 * the inherited click listener and closes when a release lands above the button container.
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

public class OptionPopupA extends BaseActionPopup
{
  private LinearLayout container;
  private Button buttonOne;
  private Button buttonTwo;
  private Button buttonThree;
  private Button confirmButton;

  public OptionPopupA(Activity activity, View.OnClickListener onClickListener)
  {
    super(activity, onClickListener);
  }

  @Override
  protected View createView() {
    // Assigns rootView as well as returning it, and sets the fields that bindListeners and onTouch
    // read, so it must run before them.
    this.rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.popup_window_money_reward_trusteeship, null);
    this.buttonOne = ((Button)this.rootView.findViewById(R.id.bt_pay_by_wechat));
    this.buttonTwo = ((Button)this.rootView.findViewById(R.id.bt_pay_by_alipay));
    this.buttonThree = ((Button)this.rootView.findViewById(R.id.bt_pay_by_account));
    this.confirmButton = ((Button)this.rootView.findViewById(R.id.bt_cancel));
    this.container = ((LinearLayout)this.rootView.findViewById(R.id.ll_pay_method_container));
    return this.rootView;
  }

  @Override
  protected void bindListeners() {
    // All four buttons share one listener, which has to tell them apart by the view it receives.
    this.buttonOne.setOnClickListener(this.clickListener);
    this.buttonTwo.setOnClickListener(this.clickListener);
    this.buttonThree.setOnClickListener(this.clickListener);
    this.confirmButton.setOnClickListener(this.clickListener);
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent motionEvent) {
    int i = this.container.getTop();
    int j = (int)motionEvent.getY();
    // Only ACTION_UP (1) counts: with the container's top at 600, a release at y 599 dismisses and
    // y 600 or more keeps the popup open.
    if (motionEvent.getAction() == 1)
      if (j < i)
        dismiss();
    return true;
  }
}
