/*
 * Keeps MessageAdapter.openedLayouts in step with swiped-open rows: opening a row first closes and
 * forgets the others, and onOpened adds the row while onClosed removes it.
 */
package com.brariro.adapter;

import com.brariro.view.SlidingLayout;
import com.brariro.view.SlidingLayoutListener;

/**
 * 滑动监听
 */
class MessageSlidingListener implements SlidingLayoutListener {
	
	final MessageAdapter adapter;
	
	MessageSlidingListener(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onOpening(SlidingLayout layout) {
		// 把之前打开的布局关掉(保持同时只有一个Item打开)
		adapter.closeOpenedLayouts();
		// 把当前打开的布局加入集合
		adapter.openedLayouts.add(layout);
	}

	@Override
	public void onMoving(SlidingLayout layout) {
		// 当前移动过程不作处理
	}

	@Override
	public void onOpened(SlidingLayout layout) {
		// 打开后把它加入集合
		adapter.openedLayouts.add(layout);
	}

	@Override
	public void onClosed(SlidingLayout layout) {
		// 关闭的布局其对应的按钮不可见, 因此清除集合中对应项(即可保证
		// 按钮可见的Item数与集合中的项一致)
		adapter.openedLayouts.remove(layout);
	}
}
