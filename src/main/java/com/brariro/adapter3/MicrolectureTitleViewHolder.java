/*
 * Builds a one-line row that shows only a microlecture's course name: createView inflates
 * item_microlecture_name_info and finds the title view, which bindData then fills.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseHolder;
import com.brariro.bean.MicrolectureInfoBean;
import com.brariro.utils.AndroidUtils;

public class MicrolectureTitleViewHolder extends BaseHolder<MicrolectureInfoBean> {
	private TextView titleView;

	@Override
	protected View createView() {
		rootView = View
				.inflate(AndroidUtils.getAppContext(),
						R.layout.item_microlecture_name_info, null);
		titleView = (TextView) rootView.findViewById(R.id.mylesson_title_view);
		return rootView;
	}

	@Override
	public void bindData(MicrolectureInfoBean data) {
		titleView.setText(data.courseName);
	}
}
