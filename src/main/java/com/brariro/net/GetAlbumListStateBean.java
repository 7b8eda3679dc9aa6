/*
 * Album reply: a status code and the list of picture entries.
 */
package com.brariro.net;

import com.brariro.bean.UserInfoBean;

import java.util.ArrayList;

/**
 * 相册图片列表的返回信息
 */
public class GetAlbumListStateBean {

	public String code;
	public ArrayList<UserInfoBean.PictureInfoBean> picList;
}
