/*
 * Holds one reply made of a result code, a message and a single TaskInfoBean.
 */
package com.brariro.net;

import com.brariro.bean.TaskInfoBean;

public class GetReleaseTaskStateBean {
	
	public TaskInfoBean rtnTask;
	public String code;
	public String msg;

	
}
