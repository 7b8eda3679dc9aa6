/*
 * Carries a result code with an Alipay account and account name, all held as strings.
 */
package com.brariro.net;

public class GetSetingAlipayAccoutInfoStateBean {


	public String code;
	public String aliPayAccount;
	public String aliPayName;

	
}
