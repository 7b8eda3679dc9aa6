/*
 * Handles option taps on a released task's row, keyed by the option label and not the stored
 * status. On the user's own list the labels lead to the same pages as
 * ReleaseTaskListItemClickListener's status routes; on other lists only "未选" acts, opening the
 * detail page straight from the list's bean with no network request.
 */
package com.brariro.activity.student;

import android.os.Bundle;

import com.brariro.activity.TaskDetailActivity;
import com.brariro.activity.TaskFinishActivity;
import com.brariro.base.FragmentLifecycleHook;
import com.brariro.bean.TaskInfoBean;
import com.brariro.utils.IntentUtils;

/**
 * 故事点击查看详情事件处理器
 *
 */
class ReleaseTaskListSelectListener implements FragmentLifecycleHook {
    
    private final StudentReleaseTaskListActivity activity;
    
    ReleaseTaskListSelectListener(StudentReleaseTaskListActivity activity) {
        this.activity = activity;
    }

    /**
     * Taps that carry no option label are ignored.
     */
    @Override
    public void onChildClick(int position) {
        //不管
    }
    
    @Override
    public void onChildClick(int position, String option) {
        if (activity.isSelfList) {//自己的任务列表
            // "未选" goes to teacher choice, "去支付及评价" to payment confirmation, "待评价" to evaluation,
            // "已完成" to the finished page and "过期" to the overdue page; unknown labels do nothing.
            if ("未选".equals(option)) {//跳转到故事认领老师列表页面
                Bundle data = new Bundle();
                data.putSerializable(
                        "task_detail_bundle", 
                        (TaskInfoBean)activity.taskList.get(position));
                IntentUtils.startActivity(activity, StudentChoseTeacherDetailActivity.class, data);
            } else if ("去支付及评价".equals(option)) {
                //跳转到任务被认领后的一些细节操作页面
                Bundle data = new Bundle();
                data.putSerializable(
                        "task_detail_bundle", 
                        (TaskInfoBean)activity.taskList.get(position));
                IntentUtils.startActivity(activity, StudentTaskConfirmPaymentActivity.class, data);
            } else if ("待评价".equals(option)) {
                Bundle data = new Bundle();
                // As in the item click, evaluation gets a flag and the id as text, not the bean.
                data.putBoolean("wait_comment_flag", true);
                data.putString("taskIdStr",((TaskInfoBean)activity.taskList.get(position)).id + "");
                IntentUtils.startActivity(activity, StudentEvaluateActivity.class, data);
            } else if ("已完成".equals(option)) {
                Bundle data = new Bundle();
                data.putSerializable(
                        "task_detail_bundle", 
                        (TaskInfoBean)activity.taskList.get(position));
                IntentUtils.startActivity(activity, TaskFinishActivity.class, data);
            } else if ("过期".equals(option)) {
                //跳转到故事过期页面
                Bundle data = new Bundle();
                data.putSerializable(
                        "task_detail_bundle", 
                        (TaskInfoBean)activity.taskList.get(position));
                IntentUtils.startActivity(activity, StudentTaskOverdueActivity.class, data);
            }
        } else {
            if ("未选".equals(option)) {
                //跳转到故事详情页面
                Bundle data = new Bundle();
                // Unlike ReleaseTaskListItemClickListener, which requests fresh detail for other
                // users' tasks, this passes the bean already held in taskList.
                data.putSerializable(
                        "task_detail_bundle", 
                        (TaskInfoBean)activity.taskList.get(position));
                IntentUtils.startActivity(activity, TaskDetailActivity.class, data);
            }
        }
    }
}
