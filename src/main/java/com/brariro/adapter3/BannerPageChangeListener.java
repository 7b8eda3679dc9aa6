/*
 * Keeps the indicator dots in step with the pager. Each selected page is reduced to a list index
 * by remainder; that dot gets the selected shape and every other dot gets the normal one. Scroll
 * progress and scroll state changes are ignored.
 */
package com.brariro.adapter3;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brariro.R;

/**
 * Banner页面切换时更新指示器的小圆点
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    final BannerHolder owner;

    BannerPageChangeListener(BannerHolder owner) {
        this.owner = owner;
    }

    /**
     * 当页面被选中的时候回调
     */
    @Override
    public void onPageSelected(int position) {
        //修改指示器的小圆点的位置
        int currentPosition = position % owner.pictures.size();
        // Example: with 3 pictures, page 3004 gives 3004 % 3 = 1, so the second dot is marked.
        int childCount = owner.indicatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            //得到某个位置的小圆点
            View child = owner.indicatorLayout.getChildAt(i);
            if (i == currentPosition) {
                //设置选中
                child.setBackgroundResource(R.drawable.shape_indicator_selected);
            } else {
                child.setBackgroundResource(R.drawable.shape_indicator_normal);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float v, int rightEdge) {
    }

    @Override
    public void onPageScrollStateChanged(int scrollState) {
    }

}
