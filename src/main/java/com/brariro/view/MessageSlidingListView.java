/*
 * List view that hands each touch event to the slide row of the item first pressed, then runs the
 * normal list handling as well, so a row can be swiped open inside the list.
 */
package com.brariro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.brariro.bean.MessageInfoBean;

public class MessageSlidingListView  extends ListView {
	private SlideView mFocusedItemView;

	public MessageSlidingListView(Context context) {
		super(context);
	}

	public MessageSlidingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MessageSlidingListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int position = pointToPosition(x, y);
			if (position != INVALID_POSITION) {
				// Adapter items must be MessageInfoBean; a press outside every row keeps the
				// earlier focused row, which still gets the following events.
				MessageInfoBean data = (MessageInfoBean) getItemAtPosition(position);
				mFocusedItemView = data.slideView;
			}
		}
		default:
			break;
		}
		if (mFocusedItemView != null) {
			mFocusedItemView.handleTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}
}
