/*
 * Opens a detail screen for the tapped banner picture. Type "1" opens the promotion detail page
 * with the picture's link. Type "2" opens a user home page with the user id: the student screen
 * for user type "1" and the teacher screen for user type "0", each with its own flag. Any other
 * type or user type starts nothing, but the click is still logged.
 */
package com.brariro.adapter3;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brariro.activity.PromotionTopicDetailActivity;
import com.brariro.activity.student.StudentHomeActivity;
import com.brariro.activity.teacher.TeacherHomeActivity;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;

class BannerClickListener implements View.OnClickListener {
    final BannerAdapter adapter;
    /**
     * Real list index, already reduced by the adapter's remainder, so get(position) stays inside
     * the list.
     */
    private final int position;

    BannerClickListener(BannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        /**
         * 点击 ViewPager 中的图片,然后这是该图片的点击事件
         */
        // onClick() 的 type == 1 ,那么就是推广的帖子;type == 2 ,那么就是用户的展示
        String type = adapter.owner.pictures.get(position).getType();
        // The next screen is started from whatever activity AndroidUtils reports as current.
        Activity activity = AndroidUtils.getCurrentActivity();
        Bundle bundle = new Bundle();
        // The constant is compared first, so a null type matches nothing instead of throwing.
        if ("1".equals(type)) {
            // 携带 URL ,跳转至推广帖子的详情页面
            bundle.putString("promotion_topic_detail_url", adapter.owner.pictures.get(position).link);
            IntentUtils.startActivity(activity, PromotionTopicDetailActivity.class, bundle);
        } else if ("2".equals(type)) {
            String userType = adapter.owner.pictures.get(position).getUserType();
            // 跳转至用户详情页面
            bundle.putString("userIdStr", adapter.owner.pictures.get(position).userId);
            if ("1".equals(userType)) {
                // 点击雇主展示项
                bundle.putBoolean("indirect_click_employer_flag", true);
                IntentUtils.startActivity(activity, StudentHomeActivity.class, bundle);
            } else if ("0".equals(userType)) {
                // 点击推荐导师展示项
                bundle.putBoolean("search_click_teacher_flag", true);
                IntentUtils.startActivity(activity, TeacherHomeActivity.class, bundle);
            }
        }
        LogUtils.log("点击了第currentPosition=" + position);
    }

}
