/*
 * A gender chooser with a male row and a female row, and both rows report clicks to the supplied
 * listener. setupWindow reads the first entry of items to choose which image shows: male, female
 * or neither. A release above the content area closes the popup.
 */
package com.brariro.popup;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brariro.R;
import com.brariro.base.BaseActionPopup;
import com.brariro.utils.AndroidUtils;

import java.util.List;

public class GenderPopup extends BaseActionPopup {
	private RelativeLayout maleLayout;
	private RelativeLayout femaleLayout;
	private LinearLayout contentLayout;
	private ImageView femaleImage;
	private ImageView maleImage;
	
	public GenderPopup(Activity activity, android.view.View.OnClickListener listener, List<String> items) {
		super(activity, listener, items);
	}

	@Override
	protected void setupWindow() {
		super.setupWindow();
		// When items is null, both images keep the visibility they were inflated with. Otherwise
		// get(0) is read, so a non-null list needs at least one entry.
		if(items != null) {
			// The first entry is compared with the Chinese words for male and female. Any other
			// non-empty text matches no branch and leaves both images as they were.
			if("男".equals(items.get(0))){
				maleImage.setVisibility(View.VISIBLE);
				femaleImage.setVisibility(View.GONE);
			}
			else if("女".equals(items.get(0))){
				femaleImage.setVisibility(View.VISIBLE);
				maleImage.setVisibility(View.GONE);
			}
			else if("".equals(items.get(0))){
				femaleImage.setVisibility(View.GONE);
				maleImage.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.popup_window_gender_select, null);
		maleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_male);
		femaleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_female);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.gender_contentlayout);
		femaleImage = (ImageView) rootView.findViewById(R.id.image_female);
		maleImage = (ImageView) rootView.findViewById(R.id.image_male);
		return rootView;
	}

	@Override
	protected void bindListeners() {
		femaleLayout.setOnClickListener(clickListener);
		maleLayout.setOnClickListener(clickListener);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int top = contentLayout.getTop();
		int y_point = (int)event.getY();
		// Only the upper edge is checked. With top 900, a release at y 850 dismisses, while any y
		// of 900 or more keeps the popup open, even below the content.
		if(event.getAction() == MotionEvent.ACTION_UP && y_point < top)
			dismiss();
		return true;
	}
}
