/*
 * Gathers a task detail reply: a result code, one TaskInfoBean, a list of ApplyTeacherInfo entries
 * and one EvaluateInfoBean.
 */
package com.brariro.net;

import com.brariro.bean.ApplyTeacherInfo;
import com.brariro.bean.EvaluateInfoBean;
import com.brariro.bean.TaskInfoBean;

import java.util.List;

public class GetTaskDetailStateBean {

	
	public String code;
	public TaskInfoBean task;
	/**
	 * Null until assigned, so callers should check it before iterating.
	 */
	public List<ApplyTeacherInfo> userList;
	public EvaluateInfoBean comment;

}
