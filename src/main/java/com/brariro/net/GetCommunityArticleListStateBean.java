/*
 * Community article list reply; ArticleListCallback caches and shows communityList when code is
 * "1".
 */
package com.brariro.net;

import com.brariro.bean.CommunityArticleInfoBean;

import java.util.ArrayList;

/**
 * 社区文章列表的返回信息
 */
public class GetCommunityArticleListStateBean {

	public String code;
	public ArrayList<CommunityArticleInfoBean> communityList;
}
