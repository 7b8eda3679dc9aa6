package com.brariro.popup;

import android.support.v4.view.ViewPager;

import com.brariro.R;
import com.brariro.bean.PhotoBean;

import java.util.ArrayList;

/**
 * Keeps the preview's position, current path, "n/N" label and select icon on the shown page.
 */
class PageChangeListener2 implements ViewPager.OnPageChangeListener {
	final PhotoPreviewPopup owner;

	PageChangeListener2(PhotoPreviewPopup popup) {
		owner = popup;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// From preview the pager shows all photos, otherwise its copy of the selection.
		ArrayList<PhotoBean> pages = owner.fromPreview ? owner.photos : owner.selectedPhotos;
		owner.position = position;
		owner.currentPath = pages.get(position).getOriginalPath();
		owner.pageIndicator.setText((position + 1) + "/" + pages.size());
		owner.selected = owner.isSelectedPath(owner.currentPath);
		owner.selectIcon.setImageResource(owner.selected ? R.drawable.select_highlight
				: R.drawable.select_normal);
	}
}
