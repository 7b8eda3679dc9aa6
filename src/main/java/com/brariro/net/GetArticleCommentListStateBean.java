/*
 * Reply with a status code and the comment list of one article.
 */
package com.brariro.net;

import com.brariro.bean.CommunityArticleCommentInfoBean;

import java.util.ArrayList;

/**
 * 文章评论列表的返回信息
 */
public class GetArticleCommentListStateBean {

	public String code;
	public ArrayList<CommunityArticleCommentInfoBean> commentList;
}
