/*
 * Carries a result code and a list of TaskInfoBean entries, each null until assigned.
 */
package com.brariro.net;

import com.brariro.bean.TaskInfoBean;

import java.util.List;

public class GetTaskListStateBean {

	public String code;
	public List<TaskInfoBean> taskList;

}
