/*
 * Builds a microlecture row with a title, a cover image and an optional delete area. createView
 * inflates the layout and caches the views. bindData fills the title, loads the cover from the
 * local cache when present or from the network otherwise, and shows or hides the delete area.
 * setListeners wires that area to the fragment callback together with the row's position.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseItemHolder;
import com.brariro.base.FragmentLifecycleHook;
import com.brariro.bean.MicrolectureInfoBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MicrolectureViewHolder extends BaseItemHolder<MicrolectureInfoBean> {
	private RoundedImageView coverView;
	private TextView titleView;
	private RelativeLayout deleteLayout;

	@Override
	protected View createView() {
		rootView = View
				.inflate(AndroidUtils.getAppContext(),
						R.layout.item_my_good_at_microlecture_info, null);
		titleView = (TextView) rootView.findViewById(R.id.title_view);
		deleteLayout = (RelativeLayout) rootView
				.findViewById(R.id.delete_layout);
		coverView = (RoundedImageView) rootView.findViewById(R.id.cover_view);
		return rootView;
	}

	@Override
	public void bindData(MicrolectureInfoBean data) {
		titleView.setText(data.courseName);
		String prefix = "http://203.0.113.10:8282/naicha/resource/";
		String url = prefix + data.pic;
		String cachedPath = ImageCacheUtils.getCachedPath(url);
		if (cachedPath == null) {
			ImageLoader.getInstance().displayImage(url, coverView);
		} else {
			ImageLoader.getInstance().displayImage("file://" + cachedPath,coverView);
		}
		
		// The delete area is shown only while the bean reports delete mode open. GONE rather than
		// INVISIBLE lets the row take back the space.
		if (data.isOpenDelete()) {
			deleteLayout.setVisibility(View.VISIBLE);
		} else {
			deleteLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void setListeners(FragmentLifecycleHook callback,int position) {
		// The position is handed over so the callback can tell which item a delete tap belongs to.
		deleteLayout.setOnClickListener(new ImageItemClickListener(this, callback, position));
	}
}
