/*
 * Carries a result code and a single UserInfoBean, each null until assigned.
 */
package com.brariro.net;

import com.brariro.bean.UserInfoBean;

public class GetTeacherInfoStateBean {

	public String code;
	public UserInfoBean user;


}
