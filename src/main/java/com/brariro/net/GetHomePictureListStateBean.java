/*
 * Home carousel reply: a status code and the list of home picture links.
 */
package com.brariro.net;

import com.brariro.bean.HomePictureInfoBean;

import java.util.ArrayList;

/**
 * 首页轮播图的返回信息
 */
public class GetHomePictureListStateBean {

	public String code;
	public ArrayList<HomePictureInfoBean> homePageLinkList;
}
