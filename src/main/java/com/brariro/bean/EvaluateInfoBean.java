/*
 * Holds one evaluation of a teacher: who wrote it, whom it concerns, its rank, text and time. All
 * are Strings in public fields with pass-through accessors.
 */
package com.brariro.bean;

import java.io.Serializable;

/**
 * 老师评价信息bean
 */
public class EvaluateInfoBean implements Serializable {

	private static final long serialVersionUID = 6808885307039952773L;

	/**
	 * Both ids are Strings, so swapping beCommentId and toCommentId compiles and goes unnoticed.
	 */
	public String beCommentId; //被评论人id
	public String content;     //评论内容
	public String name;        //评论人名字
	/**
	 * rank is a String, not a number, so ordering or averaging ranks requires parsing first.
	 */
	public String rank;        //评论级别
	public String time;        //评论时间
	public String toCommentId; //评论人id

	public String getBeCommentId() {
		return beCommentId;
	}

	public String getContent() {
		return content;
	}

	public String getName() {
		return name;
	}

	public String getRank() {
		return rank;
	}

	public String getTime() {
		return time;
	}

	public String getToCommentId() {
		return toCommentId;
	}

	public void setBeCommentId(String beCommentId) {
		this.beCommentId = beCommentId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setToCommentId(String toCommentId) {
		this.toCommentId = toCommentId;
	}

	@Override
	public String toString() {
		return "TeacherEvaluateInfoBean [beCommentId=" + beCommentId
				+ ", content=" + content + ", name=" + name + ", rank=" + rank
				+ ", time=" + time + ", toCommentId=" + toCommentId + "]";
	}

}
