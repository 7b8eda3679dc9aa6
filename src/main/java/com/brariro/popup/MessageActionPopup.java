/*
 * Full-screen popup of actions for one chat message. It inflates the menu, decides from the
 * message's type and attributes whether the forward button is shown, and routes both buttons to
 * one caller-supplied click listener. A release outside the menu bar closes it.
 */
package com.brariro.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.easemob.chat.EMMessage;
import com.brariro.R;
import com.brariro.utils.AndroidUtils;

public class MessageActionPopup extends PopupWindow
  implements View.OnTouchListener
{
  private View contentView;
  private LinearLayout menuBar;
  private Button replyButton;
  private Button forwardButton;
  private View.OnClickListener clickListener;
  private EMMessage message;

  public MessageActionPopup(Activity activity, View.OnClickListener onClickListener, EMMessage eMMessage)
  {
    super(activity);
    this.clickListener = onClickListener;
    this.message = eMMessage;
    // inflateView must run first, since configureWindow and bindButtons use the views it assigns.
    this.contentView = inflateView();

    configureWindow();
    bindButtons();
  }

  private View inflateView() {
    this.contentView = View.inflate(AndroidUtils.getAppContext(), R.layout.popup_window_message_more_operation, null);
    this.menuBar = ((LinearLayout)this.contentView.findViewById(R.id.ll_message_operation_bar));

    this.forwardButton = ((Button)this.contentView.findViewById(R.id.item_copy));

    this.replyButton = ((Button)this.contentView.findViewById(R.id.item_delete));
    return this.contentView;
  }

  private void bindButtons()
  {
    this.replyButton.setOnClickListener(this.clickListener);
    this.forwardButton.setOnClickListener(this.clickListener);
  }

  private void configureWindow()
  {
    // Only plain text messages without call or task flags can be forwarded.
    if (this.message.getType().ordinal() == EMMessage.Type.TXT.ordinal())
    {
      // Attribute lookups fall back to false or an empty string, so a message lacking a flag does
      // not hide the button; for example, a text message whose chat_invitation_task is "1" hides
      // it, while "0" or no value moves on to the next check.
      if (this.message.getBooleanAttribute("chat_voice_call", false))
      {
        this.forwardButton.setVisibility(View.GONE);
      }
      else if (this.message.getBooleanAttribute("chat_video_call", false))
      {
    	  this.forwardButton.setVisibility(View.GONE);
      }
      else if ("1".equals(this.message.getStringAttribute("chat_invitation_task", "")))
      {
        this.forwardButton.setVisibility(View.GONE);
      }
      else if ("1".equals(this.message.getStringAttribute("chat_accept_invitation_task", "")))
      {
        this.forwardButton.setVisibility(View.GONE);
      }
      else if ("1".equals(this.message.getStringAttribute("chat_successful_bid_flag", "")))
      {
        this.forwardButton.setVisibility(View.GONE);
      }
      else if ("1".equals(this.message.getStringAttribute("chat_payment_remind_flag", "")))
      {
        this.forwardButton.setVisibility(View.GONE);
      }
      else if ("1".equals(this.message.getStringAttribute("chat_already_payment_flag", "")))
      {
        this.forwardButton.setVisibility(View.GONE);
      }
      else
      {
        this.forwardButton.setVisibility(View.VISIBLE);
      }
    }
    else
    {
      this.forwardButton.setVisibility(View.GONE);
    }

    setContentView(this.contentView);
    // -1 is MATCH_PARENT, so the colored backdrop covers the whole screen around the menu.
    setWidth(-1);
    setHeight(-1);
    setFocusable(true);
    setAnimationStyle(R.style.AnimCenter);

    ColorDrawable colorDrawable = new ColorDrawable(-1541661668);
    setBackgroundDrawable(colorDrawable);

    // Routes touches on the root to onTouch below, which handles taps outside the menu.
    this.contentView.setOnTouchListener(this);
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent motionEvent) {
    int i = this.menuBar.getTop();
    int j = this.menuBar.getHeight();
    int k = (int)motionEvent.getY();
    // Acts only on ACTION_UP (1); for a bar with top 800 and height 200, releases at y 799 or 1001
    // dismiss and y 800 to 1000 do not. Every event is consumed.
    if (motionEvent.getAction() == 1)
      if ((k < i) || (k > i + j))
      {
        dismiss();
      }

    return true;
  }
}
