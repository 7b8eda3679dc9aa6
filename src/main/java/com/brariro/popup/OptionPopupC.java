package com.brariro.popup;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brariro.base.BaseActionPopup;
import com.brariro.utils.AndroidUtils;

/**
 * Three clickable option rows and a cancel button share the caller's click listener.
 */
public class OptionPopupC extends BaseActionPopup
{
  private LinearLayout container;
  private RelativeLayout optionOne;
  private RelativeLayout optionTwo;
  private RelativeLayout optionThree;
  private Button cancelButton;

  public OptionPopupC(Activity paramActivity, View.OnClickListener paramOnClickListener)
  {
    super(paramActivity, paramOnClickListener);
  }

  @Override
  protected View createView() {
    this.rootView = View.inflate(AndroidUtils.getAppContext(), 2130903264, null);

    this.optionOne = ((RelativeLayout)this.rootView.findViewById(2131297057));
    this.container = ((LinearLayout)this.rootView.findViewById(2131297056));
    this.optionTwo = ((RelativeLayout)this.rootView.findViewById(2131297059));
    this.optionThree = ((RelativeLayout)this.rootView.findViewById(2131297061));
    this.cancelButton = ((Button)this.rootView.findViewById(2131296970));
    return this.rootView;
  }

  @Override
  protected void bindListeners() {
    this.optionOne.setOnClickListener(this.clickListener);
    this.optionTwo.setOnClickListener(this.clickListener);
    this.optionThree.setOnClickListener(this.clickListener);
    this.cancelButton.setOnClickListener(this.clickListener);
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
    int i = this.container.getTop();
    int j = (int)paramMotionEvent.getY();
    // Action 1 is ACTION_UP. Only a release above the container's top dismisses; with top 700, y
    // 699 dismisses but 700 does not.
    if (paramMotionEvent.getAction() == 1)
      if (j < i)
        dismiss();
    return true;
  }
}
