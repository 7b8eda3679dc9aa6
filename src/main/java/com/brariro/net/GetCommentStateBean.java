/*
 * Evaluation reply; only the status code is carried back to the caller.
 */
package com.brariro.net;

/**
 * 评价的返回信息
 */
public class GetCommentStateBean {

	public String code;

}
