/*
 * Updates the finished-task screen from the messages TaskFinishDetailCallback posts. what 1 and 8
 * show the same network toast, what 2 shows a busy toast, and what 4 fills the task views from the
 * reply.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;

import com.brariro.bean.ApplyTeacherInfo;
import com.brariro.net.GetTaskDetailStateBean;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.ToastUtils;

import java.util.ArrayList;

class TaskFinishHandler extends Handler{
	
	final TaskFinishActivity activity;

	TaskFinishHandler(TaskFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg){
		switch (msg.what) {
		case 1:
		case 8:
			ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
			break;
		case 2:
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
			break;
		case 4:
			GetTaskDetailStateBean info = (GetTaskDetailStateBean) msg.obj;
			ArrayList<ApplyTeacherInfo> applyList = (ArrayList<ApplyTeacherInfo>) info.userList;
			// The data source depends on how the screen was entered. From a system message all
			// task fields are refreshed from info.task; when isByTeacher is set only the name is
			// refreshed; otherwise the name is taken from the first entry of userList.
			if(activity.isFromSystemMessage){
				activity.taskInfo = info.task;
				activity.tvReward.setText("￥" + activity.taskInfo.reward);
				activity.tvWeike.setText(activity.taskInfo.weikeNameAndLevel);
				activity.tvTimeLength.setText(PresenterFactory.formatTimeLength(activity.taskInfo.timeLength));
				activity.tvRelativeStart.setText(activity.taskInfo.relativeToCurrentTime);
				activity.tvStudentName.setText(activity.taskInfo.name);
			}else if (activity.isByTeacher) {
				activity.taskInfo = info.task;
				activity.tvStudentName.setText(activity.taskInfo.name);
			}else {
				activity.tvStudentName.setText(applyList.get(0).name);
			}
			// The status text changes only when the reply carries a comment.
			if (info.comment != null) {
				String comment = info.comment.content;
				activity.tvTaskStatus.setText(comment);
			}
			break;
		}
	}
}
