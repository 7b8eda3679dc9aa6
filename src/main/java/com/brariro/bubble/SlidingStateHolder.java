/*
 * Contract for objects that report and reset a SlidingLayout's status.
 */
package com.brariro.bubble;

import com.brariro.view.SlidingLayout;

public abstract interface SlidingStateHolder
{
	public abstract SlidingLayout.Status getCurrentSlidingStatus();

	public abstract void resetSliding();
}
