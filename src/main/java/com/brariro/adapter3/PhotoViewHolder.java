/*
 * Builds a thumbnail cell for a chosen photo, resizes it with layout params supplied by the
 * caller, and loads the image from its local file path.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brariro.R;
import com.brariro.base.BaseHolder;
import com.brariro.bean.PhotoBean;
import com.brariro.utils.AndroidUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotoViewHolder extends BaseHolder<PhotoBean> {

	private ImageView photoView;
	private LinearLayout.LayoutParams layoutParams;

	public PhotoViewHolder(LinearLayout.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
	}

	@Override
	protected View createView() {
		View root = View.inflate(AndroidUtils.getAppContext(), R.layout.item_select_photo, null);
		photoView = (ImageView) root.findViewById(R.id.photo_view);
		return root;
	}

	@Override
	public void bindData(PhotoBean data) {
		photoView.setLayoutParams(layoutParams);
		// An original path of exactly "camera" marks the take-photo slot. That slot shows the
		// camera drawable and returns before any file load starts.
		if ("camera".equals(data.getOriginalPath())) {
			photoView.setImageResource(R.drawable.chat_menu_take_photo);
			return;
		}
		ImageLoader.getInstance().displayImage("file://" + data.getOriginalPath(),photoView);
	}
}
