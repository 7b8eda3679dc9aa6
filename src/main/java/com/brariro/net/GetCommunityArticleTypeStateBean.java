/*
 * Reply listing the community article types, next to the usual string status code.
 */
package com.brariro.net;

import com.brariro.bean.CommunityArticleTypeInfoBean;

import java.util.ArrayList;

/**
 * 社区文章类型的返回信息
 */
public class GetCommunityArticleTypeStateBean {

	public String code;
	public ArrayList<CommunityArticleTypeInfoBean> articleTypeList;
}
