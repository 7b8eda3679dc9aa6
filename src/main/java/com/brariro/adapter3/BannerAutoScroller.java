/*
 * Advances the banner one page every 2000 ms on the main thread. run reschedules itself, so the
 * loop continues until stop cancels it. start cancels first, so only one run is ever pending.
 */
package com.brariro.adapter3;

import com.brariro.utils.AndroidUtils;

class BannerAutoScroller implements Runnable {
    final BannerHolder owner;

    BannerAutoScroller(BannerHolder owner) {
        this.owner = owner;
    }

    public void start() {
        stop();//先移除之前的任务,防止ViewPager在短时间内多次移动
        AndroidUtils.runOnMainThreadDelayed(this, 2000);
    }

    public void stop() {
        AndroidUtils.cancelOnMainThread(this);
    }

    //切换到下一页
    @Override
    public void run() {
        int currentItem = owner.viewPager.getCurrentItem();
        owner.viewPager.setCurrentItem(currentItem + 1);
        AndroidUtils.runOnMainThreadDelayed(this, 2000);
    }
}
