/*
 * Clickable list of users that builds UserHolder rows. A click opens the viewer's own profile
 * screen when the clicked id matches the stored user id, and otherwise opens the teacher home
 * screen for that user.
 */
package com.brariro.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.brariro.activity.PersonalityInfomationActivity;
import com.brariro.activity.teacher.TeacherHomeActivity;
import com.brariro.adapter3.UserHolder;
import com.brariro.base.BaseItemHolder;
import com.brariro.bean.UserInfoBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;

import java.util.ArrayList;

public class TeacherListAdapter extends ClickableListAdapter<UserInfoBean> {

	public TeacherListAdapter(AbsListView listView, ArrayList<UserInfoBean> items) {
		super(listView, items);
	}

	@Override
	protected BaseItemHolder<UserInfoBean> createHolder(int position) {
		return new UserHolder(position);
	}

	@Override
	protected void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserInfoBean bean = items.get(position);
		int userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		Activity context = AndroidUtils.getCurrentActivity();
		// If the stored id is 42 and bean.id is 42, PersonalityInfomationActivity opens with no
		// extras. For any other id, the whole bean is passed to TeacherHomeActivity under
		// "user_bundle".
		if (userId == bean.id) {
			IntentUtils.startActivity(context, PersonalityInfomationActivity.class);
		} else {
			Bundle bundle = new Bundle();
			bundle.putSerializable("user_bundle", bean);
			IntentUtils.startActivity(context, TeacherHomeActivity.class, bundle);
		}
	}
}
