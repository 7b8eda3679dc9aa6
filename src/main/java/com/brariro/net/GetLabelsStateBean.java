/*
 * Labels reply; labels is one string, split on "-" to get each label.
 */
package com.brariro.net;

/**
 * 标签的返回信息
 */
public class GetLabelsStateBean {

	public String code;
	public String labels;  //标签,以-分隔
}
