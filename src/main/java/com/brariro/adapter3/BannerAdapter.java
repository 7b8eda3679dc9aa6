/*
 * Pager adapter that turns the holder's picture list into endlessly cycling pages. It reports a
 * huge page count and maps each page index back into the list by remainder. Each page gets an
 * ImageView, loaded from the server path or from a cached copy. Each page also gets a click
 * listener bound to its real list index.
 */
package com.brariro.adapter3;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ImageCacheUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

class BannerAdapter extends PagerAdapter {

    final BannerHolder owner;

    BannerAdapter(BannerHolder owner) {
        this.owner = owner;
    }

    /**
     * An empty list reports zero pages, which also keeps instantiateItem from taking a remainder
     * by zero. Any non-empty list reports Integer.MAX_VALUE, so swiping never reaches an end.
     */
    @Override
    public int getCount() {
        //解决假的无限循环
        return owner.pictures.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    /**
     * Example: with 3 pictures, page 3001 gives 3001 % 3 = 2, the third picture. The click
     * listener receives that real index, so a tap looks up the right entry.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int postion) {
        //解决假的无限循环,取余得到真实的位置
        int realPosition = postion % owner.pictures.size();
        ImageView imageView = new ImageView(AndroidUtils.getAppContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //加上头部Uri和imagePath
        String picturePath = "http://203.0.113.10:8282/app/resource/" + owner.pictures.get(realPosition).getPicPath();

        // 判断当前的网络图片路径是否已经被缓存
        String isCached = ImageCacheUtils.getCachedPath(picturePath);
        // A null cached path means no local copy exists, so the full network address is loaded
        // instead.
        if (isCached == null) {
            ImageLoader.getInstance().displayImage(picturePath, imageView);// 加载网络图片
        } else {
            ImageLoader.getInstance().displayImage("file://" + isCached, imageView);// 加载本地图片,跟网络的图片的请求方式就是不同
        }

        //给viewPager每一个图片设置点击事件
        imageView.setOnClickListener(new BannerClickListener(this, realPosition));
        //将图片添加到ViewPager中
        owner.viewPager.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so identity is the match.
        return arg0 == arg1;
    }

    //移除不再显示的页面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
