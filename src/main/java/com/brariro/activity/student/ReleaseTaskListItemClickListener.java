/*
 * Routes a tap on a released task. On the user's own list the task's status picks the next page
 * and the task goes along in the bundle; on other lists the tap starts a detail request instead.
 */
package com.brariro.activity.student;

import android.os.Bundle;
import android.view.View;

import com.brariro.activity.TaskFinishActivity;
import com.brariro.base.OnItemClickListener2;
import com.brariro.bean.TaskInfoBean;
import com.brariro.utils.IntentUtils;

class ReleaseTaskListItemClickListener implements OnItemClickListener2 {
    
    private final StudentReleaseTaskListActivity activity;
    
    ReleaseTaskListItemClickListener(StudentReleaseTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Status map: "0" teacher choice, "2" payment confirmation, "3" evaluation, "4" finished,
        // "-1" overdue; any other status leaves the tap without effect.
        if (activity.isSelfList) {
            String status = ((TaskInfoBean)activity.taskList.get(position)).status;
            if ("0".equals(status)) {//故事被认领
                //跳转到故事认领老师列表页面
                Bundle data = new Bundle();
                data.putSerializable(
                        "task_detail_bundle", 
                        (TaskInfoBean)activity.taskList.get(position));
                IntentUtils.startActivity(activity, StudentChoseTeacherDetailActivity.class, data);
            } else if ("2".equals(status)) {//待支付
                //跳转到任务被认领后的一些细节操作页面
                Bundle data = new Bundle();
                data.putSerializable(
                        "task_detail_bundle", 
                        (TaskInfoBean)activity.taskList.get(position));
                IntentUtils.startActivity(activity, StudentTaskConfirmPaymentActivity.class, data);
            } else if ("3".equals(status)) {//待评价
                Bundle data = new Bundle();
                // The evaluation page gets a flag and the task id as a string, not the whole bean.
                data.putBoolean("wait_comment_flag", true);
                data.putString("taskIdStr",((TaskInfoBean)activity.taskList.get(position)).id + "");
                IntentUtils.startActivity(activity, StudentEvaluateActivity.class, data);
            } else if ("4".equals(status)) {//已完成
                Bundle data = new Bundle();
                data.putSerializable(
                        "task_detail_bundle", 
                        (TaskInfoBean)activity.taskList.get(position));
                IntentUtils.startActivity(activity, TaskFinishActivity.class, data);
            } else if ("-1".equals(status)) {//已经关闭/已过期
                //跳转到故事过期页面
                Bundle data = new Bundle();
                data.putSerializable(
                        "task_detail_bundle", 
                        (TaskInfoBean)activity.taskList.get(position));
                IntentUtils.startActivity(activity, StudentTaskOverdueActivity.class, data);
            }
        } else {
            //发起网络请求查询详情
            int taskId = ((TaskInfoBean) activity.taskList.get(position)).getId();
            activity.loadTaskDetail(taskId);
        }
    }
}
