/*
 * Updates the confirm-payment activity according to the message code it receives: it shows error
 * toasts, fills in the teacher's avatar and name, opens the payment popup, or moves on to the
 * evaluation screen. Every message first closes the loading dialog, so any outcome ends the wait.
 * Case 64 reads activity.teacherInfo and activity.task, so both must be set by then; case 4 is the
 * one that sets teacherInfo.
 */
package com.brariro.activity.student;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brariro.R;
import com.brariro.bean.ApplyTeacherInfo;
import com.brariro.bean.UserInfoBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

class ConfirmPaymentHandler extends Handler {

    final StudentTaskConfirmPaymentActivity activity;

    ConfirmPaymentHandler(StudentTaskConfirmPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        switch (msg.what) {
            case 1:
            case 8:
            case 32:
                ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
                break;
            case 2:
                ToastUtils.showToast(activity,"系统繁忙,请稍后再试");
                break;
            case 4:
                // msg.obj must be a non-empty ArrayList of ApplyTeacherInfo. Only index 0 is read,
                // for the avatar URL, the stored teacher and the name text.
                ArrayList<ApplyTeacherInfo> list = (ArrayList<ApplyTeacherInfo>) msg.obj;
                String src = "http://203.0.113.10:8282/app/resource/" + PresenterFactory.formatPicturePath(list.get(0).headPicture);
                String path = ImageCacheUtils.getCachedPath(src);
                if (path == null) {
                    ImageLoader.getInstance().displayImage(src, activity.avatarImage);
                } else {
                    ImageLoader.getInstance().displayImage("file://" + path, activity.avatarImage);
                }
                activity.teacherInfo = list.get(0);
                activity.detailText.setText(list.get(0).name);
                break;
            case 16:
                activity.showPaymentPopup();
                break;
            case 64:
                // Sets task_status_change_flag to true in preferences before the evaluation screen
                // opens.
                ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "task_status_change_flag", true);
                Bundle bundle = new Bundle();
                Intent intent = new Intent(activity, StudentEvaluateActivity.class);
                // The evaluation screen receives the stored teacher copied into a UserInfoBean.
                // Reward and task id are passed as strings, made by concatenating with an empty
                // string.
                UserInfoBean user = new UserInfoBean();
                user.setHeadPicture(activity.teacherInfo.headPicture);
                user.setName(activity.teacherInfo.name);
                user.setSex(activity.teacherInfo.sex);
                user.setId(activity.teacherInfo.userId);
                bundle.putSerializable("user_bundle", user);
                bundle.putString("reward", activity.task.reward + "");
                bundle.putString("taskIdStr", activity.taskId + "");
                intent.putExtras(bundle);
                // Started for a result under request code 0x1234, so any result check must use
                // that same code.
                activity.startActivityForResult(intent, 0x1234);
                activity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
                break;
            default:
                break;
        }
    }
}
