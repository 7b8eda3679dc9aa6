/*
 * Serializable community article type, holding its code and display name in public fields.
 */
package com.brariro.bean;

import java.io.Serializable;

/**
 * 社区文章类型
 */
public class CommunityArticleTypeInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String subType;  //类型编号
	public String name;     //类型名称
}
