package com.brariro.net;

/**
 * @ClassName: GetVersionCodeStateBean 
 * @Description: 当前版本号
 */
public class GetVersionCodeStateBean {

	public String code;
	/**
	 * version is held as a String and stays null until assigned.
	 */
	public String version;
	
}
