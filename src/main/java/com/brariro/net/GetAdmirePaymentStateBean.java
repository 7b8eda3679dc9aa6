/*
 * Admire transfer reply: status code, message and the transfer details.
 */
package com.brariro.net;

import com.brariro.bean.TransferInfoBean;

/**
 * 赞赏转账的返回信息
 */
public class GetAdmirePaymentStateBean {

	public String code;
	public String msg;
	public TransferInfoBean transfer;
}
