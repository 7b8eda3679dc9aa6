/*
 * Loads the task detail for the evaluation screen and shows the first listed user's avatar and
 * name. On code "1" it builds activity.userInfo from that user and sets the views directly in this
 * callback. A null result posts 1, and any other code or a failed request posts 16, each 150 ms
 * later through the activity's handler.
 */
package com.brariro.activity.student;

import com.brariro.bean.ApplyTeacherInfo;
import com.brariro.bean.UserInfoBean;
import com.brariro.net.GetTaskDetailStateBean;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

class EvaluateTaskDetailCallback extends ResultCallback<GetTaskDetailStateBean> {

    final StudentEvaluateActivity activity;

    EvaluateTaskDetailCallback(StudentEvaluateActivity activity) {
        this.activity = activity;
    }

    public void handleTaskDetailState(GetTaskDetailStateBean response) {
        if (response == null) {
            activity.handler.sendEmptyMessageDelayed(1, 150);
        } else {
            String code = response.code;
            if ("1".equals(code)) {
                // On code "1" the user list must hold at least one entry; only index 0 is read and
                // copied field by field.
                ApplyTeacherInfo bean = response.userList.get(0);
                activity.userInfo = new UserInfoBean();
                activity.userInfo.setHeadPicture(bean.headPicture);
                activity.userInfo.setName(bean.name);
                activity.userInfo.setSex(bean.sex);
                activity.userInfo.setId(bean.userId);

                String src = "http://203.0.113.10:8282/app/resource/" + activity.userInfo.headPicture;
                String path = ImageCacheUtils.getCachedPath(src);
                if (path == null) {
                    ImageLoader.getInstance().displayImage(src, activity.avatarImage);
                } else {
                    ImageLoader.getInstance().displayImage("file://" + path, activity.avatarImage);
                }
                // Only the success path updates views here directly; the other paths post a
                // message instead.
                activity.nameText.setText(activity.userInfo.name);
            } else {
                activity.handler.sendEmptyMessageDelayed(16, 150);
            }
        }
    }

    @Override
    public void onResponse(GetTaskDetailStateBean response) {
        GetTaskDetailStateBean bean = response;
        handleTaskDetailState(bean);
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        activity.handler.sendEmptyMessageDelayed(16, 150);
    }
}
