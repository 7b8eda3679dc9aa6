/*
 * Acts on the message codes posted by the task callbacks for the task detail screen. Codes 1, 8,
 * 64 and 256 show a network toast, and 2 shows a busy toast. Code 4 fills the views from the
 * returned task and stores its reward on the activity. Codes 16, 32 and 128 hand over to the
 * activity's accept, invitation popup and reject methods.
 */
package com.brariro.activity.teacher;

import android.os.Handler;
import android.os.Message;

import com.brariro.bean.TaskInfoBean;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.ToastUtils;

class TaskDetailMessageHandler extends Handler{
	
	final TeacherLookDetailTheInvitationTaskActivity activity;
	
	TaskDetailMessageHandler(TeacherLookDetailTheInvitationTaskActivity theInvitationTaskActivity) {
		activity = theInvitationTaskActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
		case 8:
		case 64:
		case 256:
			ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
			break;
			
		case 2: 
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
			break;
			
		case 4: {
			// 请求任务详情结果处理
			activity.taskInfo = (TaskInfoBean) msg.obj;
			activity.deadlineView.setText(PresenterFactory.formatTimeLength(activity.taskInfo.timeLength));
			activity.priceView.setText(activity.taskInfo.relativeToCurrentTime);
			activity.reward = activity.taskInfo.reward;
			activity.nameView.setText(activity.taskInfo.name);
			activity.ownerView.setText("￥" + activity.reward);
			activity.infoView.setText(activity.taskInfo.weikeNameAndLevel);
			try {
				// timeLength / 30 counts lesson units, and the reward is divided by that count.
				// For example, a reward of 300 and a timeLength of 90 give 300 / 3 = 100 元/课时. Any
				// exception here only leaves this one view unset, because the other views were
				// filled above.
				activity.descriptionView.setText(activity.reward / (activity.taskInfo.timeLength / 30) + "元/课时");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
			
		case 16:
			activity.acceptInvitation();
			break;
			
		case 32:
			activity.showInvitationPopup();
			break;
			
		case 128:
			activity.rejectInvitation();
			break;
			
		default:
			break;
		}
	}
}
