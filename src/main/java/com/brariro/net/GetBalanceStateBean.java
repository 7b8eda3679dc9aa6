/*
 * Balance reply: a status code and the balance kept as a string.
 */
package com.brariro.net;

/**
 * 查询余额的返回信息
 */
public class GetBalanceStateBean {

	public String code;
	public String balance;  //余额
}
