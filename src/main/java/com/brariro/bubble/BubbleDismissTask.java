/*
 * Runnable that removes a given BubbleLayout through its owner's window manager, so a posted burst
 * overlay disappears when it runs.
 */
package com.brariro.bubble;

import com.brariro.view.BubbleLayout;

class BubbleDismissTask implements Runnable
{
	private final BubbleLayout bubbleLayout;

	BubbleDismissTask(BubbleTouchListener aThis, BubbleLayout bubbleLayout) {
		this.owner = aThis;
		this.bubbleLayout = bubbleLayout;
	}

	final BubbleTouchListener owner;

	@Override
	public void run() {
		owner.windowManager.removeView(bubbleLayout);
	}
}
