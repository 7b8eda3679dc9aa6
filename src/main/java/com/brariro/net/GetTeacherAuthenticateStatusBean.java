package com.brariro.net;

/**
 * @ClassName: GetTeacherAuthenticateStatusBean 
 * @Description: 老师认证状态 
 */
public class GetTeacherAuthenticateStatusBean {

	public String code;
	/**
	 * The state is held as a String, not as a number or enum.
	 */
	public String oralIdentifyState;

}
