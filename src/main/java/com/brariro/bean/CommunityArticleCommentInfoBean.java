/*
 * Carries one comment from an article's comment list, including the parent comment's text and
 * author name when it is a reply. Fields are public, and the getters and setters only read and
 * write them, so direct access and accessors always see the same state. toString lists every field
 * for logging.
 */
package com.brariro.bean;

import java.io.Serializable;

/**
 * 社区文章评论列表bean
 */
public class CommunityArticleCommentInfoBean implements Serializable {

	private static final long serialVersionUID = 6848971210312194748L;

	public String content;  //评论内容
	public String commentId;//评论id
	/**
	 * An int flag rather than a boolean; an unset value reads as 0.
	 */
	public int isPraise;    //是否点过赞
	public String name;     //评论用户昵称
	public String headPicture;//评论用户头像
	/**
	 * Primitive int, so a missing parent id and an id of 0 look the same, whereas commentId is a
	 * String and can be null.
	 */
	public int pid;          //被评论id
	public String time;      //评论时间
	public String pContent;  //被评论内容
	public String pName;     //被评论人姓名
	/**
	 * Kept as a String, so any arithmetic on the count needs parsing first.
	 */
	public String praiseCount;//点赞数
	/**
	 * Stored as a String code, so checks must use equals("1") rather than ==, which compares
	 * references.
	 */
	public String userType;   //用户类型 0:用户 1:奶茶师
	public int userId;        //用户id

	public String getCommentId() {
		return commentId;
	}

	public String getContent() {
		return content;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public int getIsPraise() {
		return isPraise;
	}

	public String getName() {
		return name;
	}

	public int getPid() {
		return pid;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public String getTime() {
		return time;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserType() {
		return userType;
	}

	public String getpContent() {
		return pContent;
	}

	public String getpName() {
		return pName;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}

	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setpContent(String pContent) {
		this.pContent = pContent;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	@Override
	public String toString() {
		return "CommunityArticleCommentInfoBean [content=" + content
				+ ", commentId=" + commentId + ", isPraise=" + isPraise
				+ ", name=" + name + ", headPicture=" + headPicture + ", pid="
				+ pid + ", time=" + time + ", pContent=" + pContent
				+ ", pName=" + pName + ", praiseCount=" + praiseCount
				+ ", userType=" + userType + ", userId=" + userId + "]";
	}

}
