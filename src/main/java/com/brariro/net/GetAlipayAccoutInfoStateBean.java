/*
 * Withdrawal account reply: status code, numeric balance, Alipay account and name.
 */
package com.brariro.net;

/**
 * 提现账户信息的返回信息
 */
public class GetAlipayAccoutInfoStateBean {

	public String code;
	public double balance;
	public String aliPayAccount;
	public String aliPayName;
}
