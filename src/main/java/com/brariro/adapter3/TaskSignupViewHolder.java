/*
 * Binds a task sign-up card whose action label and avatar depend on the task's status string. The
 * BaseCardHolder constructor receives the inflated view and the click listeners. findViews caches
 * the child views, and bindData casts its untyped data to TaskInfoBean so updateTask can fill
 * them. The click listener reports the button's current text, so the labels chosen in updateTask
 * also decide what the callback receives.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseCardHolder;
import com.brariro.base.FragmentLifecycleHook;
import com.brariro.base.OnItemClickListener2;
import com.brariro.base.OnItemLongClickListener;
import com.brariro.bean.TaskInfoBean;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.ImageOptionsUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TaskSignupViewHolder extends BaseCardHolder {
	private TextView titleView, signupView, timeView, rewardView,
			relativeTimeView;
	private CircleImageView avatarView;
	Button actionButton;

	public TaskSignupViewHolder(View view,
			OnItemClickListener2 itemClickListener,
			OnItemLongClickListener longClickListener) {
		super(view, itemClickListener, longClickListener);
	}

	@Override
	protected void setListeners(FragmentLifecycleHook callback, int position) {
		actionButton.setOnClickListener(new TaskSignupClickListener(this, callback, position));
	}

	protected void updateTask(TaskInfoBean data) {
		titleView.setText(data.weikeNameAndLevel);
		signupView.setText(data.signupCount+"位老师报名");
		timeView.setText(PresenterFactory.formatTimeLength(data.timeLength));
		relativeTimeView.setText(data.relativeToCurrentTime);
		rewardView.setText("￥"+data.reward);
		// Statuses "0" and "-1" show no bidder avatar. The sign-up count stays visible, and the
		// button reads the unselected or the expired label.
		if ("0".equals(data.status)) {
			avatarView.setVisibility(View.GONE);
			signupView.setVisibility(View.VISIBLE);
			actionButton.setText("未选");
		} else if("-1".equals(data.status)) {
			avatarView.setVisibility(View.GONE);
			signupView.setVisibility(View.VISIBLE);
			actionButton.setText("过期");
		}else {
			avatarView.setVisibility(View.VISIBLE);
			signupView.setVisibility(View.INVISIBLE);
			String prefix = "http://203.0.113.10:8282/naicha/resource/";
			String path = PresenterFactory.formatPicturePath(data.headPictureBidNaicha);
			String url = prefix + path;
			String cachedPath = ImageCacheUtils.getCachedPath(url);
			if (cachedPath == null) {
				// Both branches pass the shared display options, unlike the other rows here, which
				// use the loader defaults. The cached file path is used when one exists.
				ImageLoader.getInstance().displayImage(url, avatarView ,ImageOptionsUtils.getDisplayOptions());
			} else {
				ImageLoader.getInstance().displayImage("file://" + cachedPath ,avatarView, ImageOptionsUtils.getDisplayOptions() );
			}
			// Only "2", "3" and "4" set a label here; any other status clears the button's
			// text.
			if ("2".equals(data.status)) {
				actionButton.setText("去支付及评价");
			} else if("3".equals(data.status)){
				actionButton.setText("待评价");
			} else if("4".equals(data.status)){
				actionButton.setText("已完成");
			} else {
				actionButton.setText("");
			}
		}
	}
	@Override
    protected void bindData(Object data)
    {
       TaskInfoBean taskData = (TaskInfoBean) data;
       updateTask(taskData);
    }
	/**
	 * This must assign every field that updateTask uses, because updateTask dereferences all of
	 * them without null checks.
	 */
	@Override
	protected void findViews() {
		titleView = (TextView) rootView.findViewById(R.id.signup_title_view);
		avatarView = (CircleImageView) rootView.findViewById(R.id.bid_avatar_view);
		timeView = (TextView) rootView.findViewById(R.id.time_length_view);
		rewardView = (TextView) rootView.findViewById(R.id.reward_view);
		relativeTimeView = (TextView) rootView.findViewById(R.id.refresh_time_view);
		signupView = (TextView) rootView.findViewById(R.id.signup_view);
		actionButton = (Button) rootView.findViewById(R.id.action_button);
	}
}
