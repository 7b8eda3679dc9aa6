/*
 * Full-screen, focusable gallery window that pages through the given images in a CompatViewPager,
 * with an "n/total" indicator. The constructor must run createView, initWindow and
 * bindPageListener in that order: initWindow needs the inflated pager, and it creates the adapter
 * that showPage later refreshes. Pager positions start near the middle of the int range, and
 * PageChangeListener maps them back to image indexes by modulo. A tap on an image slides the
 * window out and dismisses it.
 */
package com.brariro.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.bean.ZoomImageBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ViewAnimUtils;
import com.brariro.view.CompatViewPager;

import java.util.ArrayList;

public class ImageGalleryPopup extends PopupWindow {
    ArrayList<ZoomImageBean> images;
    View rootView;
    CompatViewPager viewPager;
    TextView pageIndicator;
    private com.brariro.adapter.ZoomImageBinder clickListener;
    /**
     * A multiple of images.size(), so pager position startPosition + i shows image i.
     */
    private int startPosition;
    private com.brariro.adapter.ZoomImagePagerAdapter pagerAdapter;

    public ImageGalleryPopup(Context context, com.brariro.adapter.ZoomImageBinder clickListener, ArrayList<ZoomImageBean> images) {
        super(context);
        this.clickListener = clickListener;
        this.images = images;
        rootView = createView();
        initWindow();
        bindPageListener();
    }

    protected View createView() {
        rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.popup_window_zoom_gallery, null);
        viewPager = (CompatViewPager) rootView.findViewById(R.id.viewPager1);
        pageIndicator = (TextView) rootView.findViewById(R.id.indicator);
        return rootView;
    }

    public void showPage(int position) {
        pagerAdapter.notifyDataSetChanged();
        // The indicator is 1-based: position 0 of 5 images reads "1/5".
        pageIndicator.setText((position + 1) + "/" + images.size());
        viewPager.setCurrentItem(startPosition + position);
        // Posted, so the scale-in runs on a later turn of the UI thread's queue, after this call
        // returns.
        viewPager.post(new ScrollToPageRunnable(this));
    }

    protected void bindPageListener() {
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    protected void initWindow() {
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        pagerAdapter = new com.brariro.adapter.ZoomImagePagerAdapter(new ItemClickListener(this), clickListener);
        pagerAdapter.setPhotos(images);
        viewPager.setAdapter(pagerAdapter);
        if (images.size() > 0) {
            // Rounds the middle of the int range down to a multiple of the list size.
            // Integer.MAX_VALUE / 2 is 1073741823; with 4 images the remainder is 3, giving
            // 1073741820, and with 3 images the remainder is 0. The size check keeps the modulo
            // away from an empty list.
            startPosition = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % images.size();
            viewPager.setCurrentItem(startPosition);
        }
    }

    @SuppressLint("NewApi")
    public void dismissWithAnimation() {
        ViewAnimUtils.slideOutRight(rootView, new DismissAnimatorListener(this));
    }

}
