/*
 * Builds a selectable photo grid cell: a local image with a check button, dimmed gray while
 * selected. bindData casts its untyped data to PhotoBean, sizes the cell with the caller's layout
 * params, loads the file and restores the check look from the bean. setListeners gives
 * PhotoCheckClickListener this holder, the photo list and the position, and that listener reads
 * and writes the package-visible fields here.
 */
package com.brariro.adapter3;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brariro.R;
import com.brariro.base.BaseHolder;
import com.brariro.bean.PhotoBean;
import com.brariro.utils.AndroidUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PhotoSelectViewHolder extends BaseHolder {

	ImageView photoView;
	ImageView checkButton;
	private RelativeLayout itemLayout;
	boolean checked;
	PhotoBean photo;
	private AbsListView.LayoutParams layoutParams;
	PhotoCheckListener listener;
	boolean multiSelect;

	public PhotoSelectViewHolder(AbsListView.LayoutParams layoutParams,
			PhotoCheckListener listener, boolean multiSelect) {
		this.layoutParams = layoutParams;
		this.listener = listener;
		this.multiSelect = multiSelect;
	}

	@Override
	protected View createView() {
		View root = View.inflate(AndroidUtils.getAppContext(),R.layout.item_multi_select_photo, null);
		photoView = (ImageView) root.findViewById(R.id.photo_view);
		checkButton = (ImageView) root.findViewById(R.id.check_box);
		itemLayout = (RelativeLayout) root.findViewById(R.id.item_layout);
		return root;
	}

	/**
	 * The state comes from the bean rather than the holder, so a reused cell shows the flag of the
	 * photo it now displays, not that of the previous photo.
	 */
	protected void updateCheckState(PhotoBean data) {
		this.checked = data.isCheckFlag();
		if (checked) {
			checkButton.setImageResource(R.drawable.select_highlight);
			photoView.setColorFilter(Color.GRAY,PorterDuff.Mode.MULTIPLY);
		} else {
			checkButton.setImageResource(R.drawable.select_normal);
			photoView.clearColorFilter();
		}
	}
	
	@Override
	public void bindData(Object data) {
		PhotoBean photoData = (PhotoBean) data;
		bindPhoto(photoData);
	}
	
	protected void bindPhoto(PhotoBean data) {
		this.photo = data;
		// This is applied on every bind so each cell keeps the size the caller computed.
		itemLayout.setLayoutParams(layoutParams);
		ImageLoader.getInstance().displayImage("file://" + data.getOriginalPath(),photoView);
		updateCheckState(data);
	}

	@Override
	public void setListeners(ArrayList photosData, int position) {
		checkButton.setOnClickListener(new PhotoCheckClickListener(this,photosData, position));
	}
}
