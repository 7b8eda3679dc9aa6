package com.brariro.adapter3;

import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseItemHolder;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.bean.SystemMessageInfoBean;
import com.brariro.database.UserInfoCache;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;
import com.brariro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SystemMessageViewHolder extends BaseItemHolder<SystemMessageInfoBean>
{
	private TextView timeView, contentView, nameView, unreadView;
	private CircleImageView avatarView;

	/**
	 * Fetches the sender's details on a cache miss. The callback only stores them, so the avatar
	 * appears on a later bind.
	 */
	private void loadUserInfo(String userId) {
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userIdStr", userId));
		String url = "http://203.0.113.10:8282/naicha/chat/getUserDetailById.do";
		OkHttpClientUtils.post(url, params, new UserDetailCallback(this, userId));
	}
	@Override
	protected View createView()
	{
		rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.item_system_message, null);
		timeView = (TextView) rootView.findViewById(R.id.time_view);
		contentView = (TextView) rootView.findViewById(R.id.content_view);
		nameView = (TextView) rootView.findViewById(R.id.name_view);
		unreadView = (TextView) rootView.findViewById(R.id.unread_view);
		avatarView = (CircleImageView) rootView.findViewById(R.id.avatar_view);
		return rootView;
	}

	@Override
	public void bindData(SystemMessageInfoBean data)
	{
		String type = data.getType();
		// "1" and "2" are messages from a user. Any other type, null included, is a system message
		// with a fixed icon.
		if("1".equals(type))
		{
			contentView.setText("报名了你的任务");
			nameView.setText(data.getName());
		}
		else if("2".equals(type))
		{
			contentView.setText("给你评价了");
			nameView.setText(data.getName());
		}
		else
		{
			nameView.setText("系统消息");
			contentView.setText(data.getMsg());
			avatarView.setImageResource(R.drawable.system_message);
		}
		// getTime is passed to Date as milliseconds since the epoch.
		timeView.setText(PresenterFactory.formatTime(new Date(data.getTime())));
		if("1".equals(type)||"2".equals(type))
		{
			// Each bind that misses the cache sends a new request.
			MessageUserInfoBean userInfo = UserInfoCache.getInstance().getUserInfo(data.getUserId());
			if(userInfo != null)
			{
				String prefix = "http://203.0.113.10:8282/naicha/resource/";
				String url = prefix + PresenterFactory.formatPicturePath(userInfo.headPicture);
				String cachedPath = ImageCacheUtils.getCachedPath(url);
				if (cachedPath == null) {
					ImageLoader.getInstance().displayImage(url, avatarView);
				} else {
					ImageLoader.getInstance().displayImage("file://" + cachedPath,
							avatarView);
				}
			}
			else
			{
				loadUserInfo(data.getUserId());
			}
		}
		int unReadMsg = data.getUnReadMsg();
		// Zero or negative counts hide the badge.
		if (unReadMsg > 0) {
			unreadView.setVisibility(View.VISIBLE);
			unreadView.setText(unReadMsg + "");
		} else {
			unreadView.setVisibility(View.GONE);
		}
	}
}
