/*
 * Turns status codes posted to the teacher-selection detail screen into UI updates on the
 * handler's thread. Codes 1, 8, 64 and 2 show failure toasts, 16 and 32 report the outcome of a
 * daily task refresh, and 4 carries the list of applying teachers. The handler reads and writes
 * the activity's fields and views directly, so it shares that state with the activity.
 */
package com.brariro.activity.student;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brariro.adapter.ApplyTeacherAdapter;
import com.brariro.utils.ToastUtils;

import java.util.ArrayList;

class ChoseTeacherHandler extends Handler {
    final StudentChoseTeacherDetailActivity activity;

    ChoseTeacherHandler(StudentChoseTeacherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes that are not listed fall through to the default branch and do nothing.
        switch (msg.what) {
            case 1:
            case 8:
            case 64:
                ToastUtils.showToast(this.activity, "网络连接不可用,请稍后再试");
                break;
            case 2:
                ToastUtils.showToast(this.activity, "系统繁忙,请稍后再试");
                break;
            case 4:
                // msg.obj is cast without a check and then used at once, so code 4 needs a
                // non-null list as its payload.
                this.activity.teacherList = (ArrayList) msg.obj;
                // An empty list shows the placeholder content layout in place of the grid, and no
                // adapter is set.
                if (this.activity.teacherList.isEmpty()) {
                    this.activity.contentLayout.setVisibility(View.VISIBLE);
                    this.activity.teacherGrid.setVisibility(View.GONE);
                    return;
                }
                this.activity.contentLayout.setVisibility(View.GONE);
                this.activity.teacherGrid.setVisibility(View.VISIBLE);
                // The grid's current width is passed to the adapter as its size argument.
                int bottomOffset = this.activity.teacherGrid.getWidth();

                ApplyTeacherAdapter adapter = new ApplyTeacherAdapter(this.activity.teacherList, bottomOffset);
                this.activity.teacherGrid.setAdapter(adapter);
                return;
            case 16:
                ToastUtils.showToastCentered(this.activity, "    你已刷新了任务在首页的发\n布位置,每个任务每天只有一次\n刷新的机会!");
                return;
            case 32:
                ToastUtils.showToast(this.activity, "你今天已经刷新过该任务,不能重复刷新");
                return;
            default:
                return;
        }
    }
}
