/*
 * Serializable home carousel picture. type chooses between a promoted post, which uses link, and a
 * user showcase, which uses userId and userType.
 */
package com.brariro.bean;

import java.io.Serializable;

/**
 * 首页轮播图
 */
public class HomePictureInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String picPath;   //图片
	/**
	 * The codes are strings, so compare them with "1".equals(type).
	 */
	public String type;      //1:推广帖子 2:用户展示
	public String userType;  //用户类型 0:老师 1:雇主
	public String link;      //推广帖子链接
	public String userId;    //展示的用户id

	public String getPicPath() {
		return picPath;
	}

	public String getType() {
		return type;
	}

	public String getUserType() {
		return userType;
	}
}
