/*
 * Serializable community article whose public fields are set directly; subType is the only field
 * with a getter.
 */
package com.brariro.bean;

import java.io.Serializable;

/**
 * 社区文章
 */
public class CommunityArticleInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;       //文章id
	public String title;    //标题
	public String descri;   //描述
	public String pic;      //图片
	public String link;     //文章链接
	public String subType;  //文章子类型

	public String getSubType() {
		return subType;
	}
}
