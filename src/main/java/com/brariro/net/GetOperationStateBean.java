/*
 * Generic operation result holding just a status code and a message.
 */
package com.brariro.net;

/**
 * 操作结果
 */
public class GetOperationStateBean {

	public String code;
	public String msg;
}
