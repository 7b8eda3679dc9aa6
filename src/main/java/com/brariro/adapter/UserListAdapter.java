/*
 * Clickable list of users that builds UserInfoViewHolder rows. A click opens the viewer's own
 * profile when the ids match, and otherwise opens the student home screen for the clicked user.
 */
package com.brariro.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.brariro.activity.PersonalityInfomationActivity;
import com.brariro.activity.student.StudentHomeActivity;
import com.brariro.adapter3.UserInfoViewHolder;
import com.brariro.base.BaseItemHolder;
import com.brariro.bean.UserInfoBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;

import java.util.ArrayList;

public class UserListAdapter extends ClickableListAdapter<UserInfoBean> {

    public UserListAdapter(AbsListView listView, ArrayList<UserInfoBean> items) {
        super(listView, items);
    }

    @Override
    protected BaseItemHolder<UserInfoBean> createHolder(int position) {
        return new UserInfoViewHolder(position);
    }

    @Override
    protected void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserInfoBean bean = items.get(position);
        int userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
        Activity context = AndroidUtils.getCurrentActivity();
        // If the stored id is 42 and bean.id is 7, StudentHomeActivity opens with the flag set and
        // "userIdStr" set to the string "7". Unlike TeacherListAdapter, only the id is passed, not
        // the bean.
        if (userId == bean.id) {
            IntentUtils.startActivity(context, PersonalityInfomationActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("indirect_click_employer_flag", true);
            bundle.putString("userIdStr", bean.id + "");
            IntentUtils.startActivity(context, StudentHomeActivity.class, bundle);
        }
    }
}
