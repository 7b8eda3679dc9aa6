/*
 * Header banner for the home list. createView inflates the pager, the dot indicator and the
 * placeholder. bindData installs a fresh BannerAdapter and rebuilds one dot per picture with the
 * first selected. When there are pictures, it jumps to a start page deep in the range and starts
 * auto scrolling and the page listener. The adapter, scroller, click listener and page listener
 * all read pictures, viewPager and indicatorLayout from this holder, so bindData must run before
 * any of them.
 */
package com.brariro.adapter3;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.brariro.R;
import com.brariro.base.BaseHolder;
import com.brariro.bean.HomePictureInfoBean;
import com.brariro.utils.AndroidUtils;

import java.util.List;

public class BannerHolder extends BaseHolder<List<HomePictureInfoBean>> {

    /**
     * Package-visible so the helper classes in this package can read these fields directly.
     */
    List<HomePictureInfoBean> pictures;
    ViewPager viewPager;
    protected View placeholderView;
    LinearLayout indicatorLayout;
    private BannerAutoScroller autoScroller;

    /**
     * 设置ViewPager的页面滚动的监听
     */
    private void bindPageListener() {
        viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
    }

    @Override
    protected View createView() {

        View view = View.inflate(AndroidUtils.getAppContext(), R.layout.layout_home_head, null);
        viewPager = (ViewPager) view.findViewById(R.id.home_pager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.indicator);
        placeholderView = view.findViewById(R.id.placeholder);
        return view;
    }

    @Override
    public void bindData(List<HomePictureInfoBean> pictures) {

        this.pictures = pictures;
        viewPager.setAdapter(new BannerAdapter(this));

        // Old dots are cleared first, so rebinding does not pile up extra indicators.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < this.pictures.size(); i++) {
            View v = new View(AndroidUtils.getAppContext());
            if (i == 0) {//创建选中点
                v.setBackgroundResource(R.drawable.shape_indicator_selected);
            } else {
                v.setBackgroundResource(R.drawable.shape_indicator_normal);
            }
            //创建布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidUtils.dipToPxRounded(7), AndroidUtils.dipToPxRounded(7));
            if (i != 0) {
                //设置左边距和下边距
                params.leftMargin = AndroidUtils.dipToPxRounded(8);
                params.bottomMargin = AndroidUtils.dipToPxRounded(8);
            }
            //将布局参数添加到线性布局上
            indicatorLayout.addView(v, params);
        }

        if (this.pictures.size() > 0) {
            // A start far from the items a laid-out pager already holds makes ViewPager walk every page in
            // between (Integer.MAX_VALUE / 2 froze the list); 1000 rounds either way is as good as endless.
            viewPager.setCurrentItem(1000 * this.pictures.size());
            // The scroller is created once and reused. start cancels any pending run, so repeated
            // binds do not stack timers.
            if (autoScroller == null) {
                autoScroller = new BannerAutoScroller(this);
            }
            autoScroller.start();
            bindPageListener();
        }
    }
}
