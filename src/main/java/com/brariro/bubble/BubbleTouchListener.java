/*
 * Turns a touch on an anchor view into a draggable badge overlay. On the down event it hides the
 * anchor and adds a RedBadgeView to the window manager, then passes every event of the gesture to
 * that badge. The badge calls back either onRelease, which removes it and shows the anchor again,
 * or onDisappear, which swaps it for a burst animation that a BubbleDismissTask removes later.
 * Both windows share one set of transparent layout params.
 */
package com.brariro.bubble;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brariro.R;
import com.brariro.utils.StatusBarUtils;
import com.brariro.view.BubbleLayout;
import com.brariro.view.OnRedBadgeDisappearListener;
import com.brariro.view.RedBadgeView;

public class BubbleTouchListener
  implements View.OnTouchListener, OnRedBadgeDisappearListener
{
  private final Context context;
  private View anchorView;
  WindowManager windowManager;
  private WindowManager.LayoutParams layoutParams;
  private RedBadgeView badgeView;
  private int badgeNumber;
  private Handler handler;

  public BubbleTouchListener(Context paramContext, View paramView)
  {
    this.context = paramContext;
    this.anchorView = paramView;
    // The anchor must carry an Integer tag holding the count to show; a missing tag throws
    // NullPointerException and another type throws ClassCastException.
    this.badgeNumber = ((Integer)paramView.getTag()).intValue();
    this.badgeView = new RedBadgeView(paramContext);
    this.windowManager = ((WindowManager)paramContext.getSystemService(Context.WINDOW_SERVICE));
    this.layoutParams = new WindowManager.LayoutParams();
    this.layoutParams.format = PixelFormat.TRANSPARENT;
    // Bound to the main looper, so the delayed removal of the burst runs on the UI thread.
    this.handler = new Handler(paramContext.getMainLooper());
  }

  // Replaces the dragged badge with a burst animation that is removed once it has played.
  @Override
  public void onDisappear(PointF pointF)
  {
    // Does nothing if the badge window is not attached, for example after onRelease has already
    // removed it.
    if ((this.windowManager == null) || (this.badgeView.getParent() == null))
      return;
    this.windowManager.removeView(this.badgeView);
    ImageView imageView = new ImageView(this.context);
    imageView.setImageResource(R.drawable.anim_bubble_pop);
    AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getDrawable();
    BubbleLayout bubbleLayout = new BubbleLayout(this.context);
    // The burst is placed at the point the badge reported, moved up by the status bar height.
    bubbleLayout.setPosition((int)pointF.x, (int)pointF.y - StatusBarUtils.getStatusBarHeight(this.badgeView));
    bubbleLayout.addView(imageView, new FrameLayout.LayoutParams(-2, -2));
    this.windowManager.addView(bubbleLayout, this.layoutParams);
    animationDrawable.start();
    // The burst window is removed 501 ms later; this path does not make the anchor visible again.
    this.handler.postDelayed(new BubbleDismissTask(this,bubbleLayout), 501L);
  }

  @Override
  public void onRelease(boolean paramBoolean)
  {
    if ((this.windowManager == null) || (this.badgeView.getParent() == null))
      return;
    this.windowManager.removeView(this.badgeView);
    this.anchorView.setVisibility(View.VISIBLE);
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View paramView, MotionEvent motionEvent)
  {
    // The overlay is set up once per gesture, and later events only go to
    // the badge.
    if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN)
    {
      // Keeps ancestor views from intercepting the rest of this gesture while the badge is
      // dragged.
      paramView.getParent().requestDisallowInterceptTouchEvent(true);
      this.anchorView.setVisibility(View.INVISIBLE);
      this.badgeView.setStatusBarHeight(StatusBarUtils.getStatusBarHeight(paramView));
      this.badgeView.setNumber(this.badgeNumber);
      this.badgeView.setTouchPoint(motionEvent.getRawX(), motionEvent.getRawY());
      this.badgeView.setOnRedBadgeDisappearListener(this);
      this.windowManager.addView(this.badgeView, this.layoutParams);
    }
    this.badgeView.onTouchEvent(motionEvent);
    // Returning true consumes the down event, which Android requires before the later move and up
    // events reach this listener.
    return true;
  }
}
