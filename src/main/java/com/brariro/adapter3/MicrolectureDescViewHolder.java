/*
 * Builds a microlecture list row that shows the course title, a cover image and a description from
 * a MicrolectureInfoBean. createView inflates item_microlecture and caches the three views, and
 * bindData fills them, so createView must run before bindData.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseItemHolder;
import com.brariro.bean.MicrolectureInfoBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MicrolectureDescViewHolder extends BaseItemHolder<MicrolectureInfoBean> {
	private RoundedImageView coverView;
	private TextView titleView,descView;

	@Override
	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.item_microlecture, null);
		titleView = (TextView) rootView.findViewById(R.id.title_view);
		descView = (TextView) rootView.findViewById(R.id.desc_view);
		coverView = (RoundedImageView) rootView.findViewById(R.id.cover_view);
		return rootView;
	}

	@Override
	public void bindData(MicrolectureInfoBean data) {
		titleView.setText(data.courseName);
		String prefix = "http://203.0.113.10:8282/naicha/resource/";
		String url = prefix + data.pic;
		// The cover URL is the resource prefix plus data.pic. When ImageCacheUtils has a local
		// copy, the image loads from that file path instead of the network.
		String cachedPath = ImageCacheUtils.getCachedPath(url);
		if (cachedPath == null) {
			ImageLoader.getInstance().displayImage(url, coverView);
		} else {
			ImageLoader.getInstance().displayImage("file://" + cachedPath,coverView);
		}
		
		descView.setText(data.descri);
	}
}
