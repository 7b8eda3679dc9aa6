/*
 * Receives the list results and removal results for the task screen and updates the activity.
 * After the loading dialog closes, codes 2, 16, 32 and 64 store the list from obj as won,
 * signed-up, collected or finished tasks and show that tab. Code 128 removes one collected row and
 * 256 calls showSharePopup. Codes 1, 8 and 512 show a network toast, and 4 shows a busy toast.
 */
package com.brariro.activity.teacher;

import android.os.Handler;
import android.os.Message;

import com.brariro.utils.ToastUtils;

import java.util.List;

//接收任务列表请求结果
class TeacherParticipateTaskHandler extends Handler {
    TeacherParticipateTaskHandler(TeacherParticipateTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        final TeacherParticipateTaskActivity activity = this.activity;
        // The dialog is closed before the switch, so every code, including ones with no case, ends
        // the loading state.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 1:
            case 8:
            case 512:
                ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
                break;
            case 128:
                int position = msg.arg1;
                // Removes the row by the index in arg1, then refreshes the adapter so the shown
                // rows match collectedTasks.
                activity.collectedTasks.remove(position);
                activity.collectedAdapter.refresh();
                break;
            case 2:
                // This is a raw List cast, so the element type is not checked until the rows are
                // read.
                activity.wonTasks = (List) msg.obj;
                activity.showWonTab();
                break;
            case 4:
                ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
                break;
            case 256:
                activity.showSharePopup();
                break;
            case 16:
                activity.signedUpTasks = (List) msg.obj;
                activity.showSignedUpTab();
                break;
            case 32:
                activity.collectedTasks = (List) msg.obj;
                activity.showCollectedTab();
                break;
            case 64:
                activity.finishedTasks = (List) msg.obj;
                activity.showFinishedTab();
                break;
        }
    }

    final TeacherParticipateTaskActivity activity;
}
