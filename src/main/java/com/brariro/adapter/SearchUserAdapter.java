/*
 * Clickable list of search results that builds SearchUserViewHolder rows. On a click it opens a
 * user's home screen, chosen by the result's userType string.
 */
package com.brariro.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.brariro.activity.student.StudentHomeActivity;
import com.brariro.activity.teacher.TeacherHomeActivity;
import com.brariro.adapter3.SearchUserViewHolder;
import com.brariro.base.BaseItemHolder;
import com.brariro.net.GetUserInfoBySearchStateBean.SearchUserInfoBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.IntentUtils;

import java.util.ArrayList;

public class SearchUserAdapter extends ClickableListAdapter<SearchUserInfoBean> {

	public SearchUserAdapter(AbsListView listView, ArrayList<SearchUserInfoBean> items) {
		super(listView, items);
	}

	@Override
	protected BaseItemHolder<SearchUserInfoBean> createHolder(int position) {
		return new SearchUserViewHolder();
	}

	@Override
	protected void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
		SearchUserInfoBean bean = items.get(position);
		Bundle bundle = new Bundle();
		// A userType of "0" opens TeacherHomeActivity with a search flag, and "1" opens
		// StudentHomeActivity with a different flag. Both pass userId under "userIdStr". Any other
		// value opens nothing.
		if ("0".equals(bean.userType)) {
			bundle.putBoolean("search_click_teacher_flag", true);
			bundle.putString("userIdStr", bean.userId);
			IntentUtils.startActivity(AndroidUtils.getCurrentActivity(), TeacherHomeActivity.class, bundle);
		} else if ("1".equals(bean.userType)) {
			bundle.putBoolean("indirect_click_employer_flag", true);
			bundle.putString("userIdStr", bean.userId);
			IntentUtils.startActivity(AndroidUtils.getCurrentActivity(), StudentHomeActivity.class, bundle);
		}
	}
}
