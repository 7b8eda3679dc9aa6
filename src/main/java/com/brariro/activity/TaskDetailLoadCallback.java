/*
 * Fills the employer header of the task detail screen from the task-detail reply. On code "1" it
 * stores obj.task as employerInfo, shows its sex text, age, name and avatar, passes userList to
 * onApplyTeacherListLoaded, and labels the apply button from isApplied. Any other code fills the
 * same views from the activity's existing taskInfo. A null reply or a network error leaves the
 * screen unchanged.
 */
package com.brariro.activity;

import com.brariro.bean.ApplyTeacherInfo;
import com.brariro.net.GetTaskDetailStateBean;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.brariro.utils.PresenterFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.List;

class TaskDetailLoadCallback extends ResultCallback<GetTaskDetailStateBean>{
	
	final TaskDetailActivity activity;

	TaskDetailLoadCallback(TaskDetailActivity activity) {
		this.activity = activity;
	}

	public void handleTaskDetail(GetTaskDetailStateBean obj){
		if(obj != null){
			if("1".equals(obj.code)){
				activity.employerInfo = obj.task;
				// The label is the sex text, a comma, then the age followed by 岁; for example, age
				// 30 ends in ", 30岁".
				final String info = String.valueOf(PresenterFactory.getSexText(activity.employerInfo.sex)) + ", "+ String.valueOf(activity.employerInfo.age)  + "岁";
				activity.tvEmployerInfo.setText(info);
				activity.tvEmployerTag.setText(activity.employerInfo.name);
				String url = "http://203.0.113.10:8282/app/resource/" + activity.employerInfo.headPicture;
				String filePathCache = ImageCacheUtils.getCachedPath(url);
				if (filePathCache == null) {
					ImageLoader.getInstance().displayImage(url, activity.ivEmployerAvatar);
				} else {
					ImageLoader.getInstance().displayImage("file://" + filePathCache, activity.ivEmployerAvatar);
				}
				//判断登陆者是否已经报名
				List<ApplyTeacherInfo> applyPeopleList = obj.userList;
				TaskDetailActivity.onApplyTeacherListLoaded(activity, applyPeopleList);
				// isApplied is read only after onApplyTeacherListLoaded has returned.
				if(activity.isApplied){
					activity.btnApply.setText("取消报名");
				}else{
					activity.btnApply.setText("我要报名");
				}
			}else{
				// For codes other than "1", employerInfo is left as it was and the header is built
				// from taskInfo instead.
				final String info = String.valueOf(PresenterFactory.getSexText(activity.taskInfo.sex)) + ", "+ String.valueOf(activity.taskInfo.age)  + "岁";
				activity.tvEmployerInfo.setText(info);
				activity.tvEmployerTag.setText(activity.taskInfo.name);
				String url = "http://203.0.113.10:8282/app/resource/" + activity.taskInfo.headPicture;
				String filePathCache = ImageCacheUtils.getCachedPath(url);
				if (filePathCache == null) {
					ImageLoader.getInstance().displayImage(url, activity.ivEmployerAvatar);
				} else {
					ImageLoader.getInstance().displayImage("file://" + filePathCache, activity.ivEmployerAvatar);
				}
			}
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
	}

	@Override
	public void onResponse(GetTaskDetailStateBean response) {
		handleTaskDetail(response);
	}
}
