/*
 * Builds a task wall card showing reward, duration, sign-up count, title, avatar and a collect
 * toggle. The constructor's index picks one of five round backgrounds. createView inflates the
 * layout, caches the views and reads the user type from ConfigPrefs. bindData fills the card and
 * sets both the collect icon and the package-visible collected flag, and setListeners wires the
 * collect button to LoginToggleListener with the position.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseItemHolder;
import com.brariro.base.FragmentLifecycleHook;
import com.brariro.bean.TaskInfoBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TaskViewHolder extends BaseItemHolder<TaskInfoBean>
{
	private RelativeLayout backgroundLayout;
	private CircleImageView avatarView;
	private TextView signupView, durationView, rewardView, relativeTimeView,titleView;
	private RelativeLayout statusLayout;
	ImageView collectButton;
	private String userType;
	boolean collected;
	/**
	 * This array has five entries, which the modulo in bindData relies on.
	 */
	private int[] backgrounds ={R.drawable.circle_blue_background, R.drawable.circle_green_background,
				R.drawable.circle_red_background, R.drawable.circle_orange_background, R.drawable.circle_purple_background };
	private int index;

	public TaskViewHolder(int index) {
		this.index = index;
	}
	
	@Override
	protected View createView()
	{
		View view = View.inflate(AndroidUtils.getAppContext(), R.layout.item_home_info_by_task_wall, null);
		avatarView = (CircleImageView) view.findViewById(R.id.task_avatar_view);
		signupView = (TextView) view.findViewById(R.id.signup_view);
		durationView = (TextView) view.findViewById(R.id.duration_view);
		rewardView = (TextView) view.findViewById(R.id.reward_view);
		relativeTimeView = (TextView) view.findViewById(R.id.refresh_time_view);
		titleView = (TextView) view.findViewById(R.id.card_title_view);
		collectButton = (ImageView) view.findViewById(R.id.collect_button);
		statusLayout = (RelativeLayout) view.findViewById(R.id.signup_time_status_layout);
		backgroundLayout = (RelativeLayout) view.findViewById(R.id.task_background_layout);
		// The user type is read once per created view, so a change to the stored user type only
		// shows on cards whose views are created afterwards.
		userType = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "userType");
		return view;
	}

	@Override
	public void bindData(TaskInfoBean data) {
		
		// The index wraps over the five backgrounds: index 7 gives 7 % 5 = 2, the red background.
		// The index comes from the constructor rather than from the bound data, so it stays fixed
		// for this holder.
		int pos = index % 5;
		backgroundLayout.setBackgroundResource(backgrounds[pos]);
		signupView.setText(data.signupCount+"位口语老师报名");
		durationView.setText(PresenterFactory.formatTimeLength(data.timeLength));
		rewardView.setText("￥"+data.reward);
		relativeTimeView.setText(data.relativeToCurrentTime);
		titleView.setText(data.weikeNameAndLevel);
		
		String prefix = "http://203.0.113.10:8282/naicha/resource/";
		String path = PresenterFactory.formatPicturePath(data.headPicture);
		String url = prefix + path;
		String cachedPath = ImageCacheUtils.getCachedPath(url);
		if (cachedPath == null) {
			ImageLoader.getInstance().displayImage(url, avatarView);
		} else {
			ImageLoader.getInstance().displayImage("file://" + cachedPath ,avatarView );
		}
		// the status layout is hidden for user type "1"
		if ("1".equals(userType))
		{
			statusLayout.setVisibility(View.GONE);
		}
		else
		{
			statusLayout.setVisibility(View.VISIBLE);
		}
		// An isCollect of 0 means not collected. Any other value, not only 1, counts as collected.
		if (data.isCollect == 0) {
			collected = false;
			collectButton.setBackgroundResource(R.drawable.no_collect);
		}else {
			collected = true;
			collectButton.setBackgroundResource(R.drawable.ic_collected);
		}
	}

	@Override
	public void setListeners(FragmentLifecycleHook callback, int position) {
		collectButton.setOnClickListener(new LoginToggleListener(this,callback, position));
	}
}
