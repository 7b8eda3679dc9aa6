/*
 * PagerAdapter over a fixed list of views, each of which is a page. instantiateItem adds the view
 * to the pager and returns that view as the page key; destroyItem removes it.
 */
package com.brariro.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager的适配器
 * 
 */
public class ViewListPagerAdapter extends PagerAdapter {

	private List<View> views;

	public ViewListPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(this.views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the view itself, so an identity check is enough
		// to match them.
		return view == object;
	}
}
