/*
 * Carries a result code and a list of UserInfoBean entries, each null until assigned.
 */
package com.brariro.net;

import com.brariro.bean.UserInfoBean;

import java.util.List;

public class GetTeacherListStateBean {

	public String code;
	public List<UserInfoBean> userList;
	
}
