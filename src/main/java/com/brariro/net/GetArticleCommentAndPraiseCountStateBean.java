/*
 * Article counts reply; both counts arrive as strings, the praise flag as int.
 */
package com.brariro.net;

/**
 * 文章评论数和点赞数的返回信息
 */
public class GetArticleCommentAndPraiseCountStateBean {

	public String code;
	public String commentCount;
	public String praiseCount;
	public int isPraise;  //1:已点赞
}
