/*
 * Plain serializable holder for one teacher entry: head picture, name and sex as Strings and a
 * numeric userId, read and written as public fields.
 */
package com.brariro.bean;

import java.io.Serializable;

/**
 * 我申请的奶茶师 bean
 */
public class ApplyTeacherInfo implements Serializable {

	private static final long serialVersionUID = 2986476984979963509L;

	public String headPicture;  //头像
	public String name;         //名字
	public String sex;          //性别
	public int userId;          //奶茶师id
}
