/*
 * One weike type option with the same shape as MicrolectureLevelInfoBean: an int id, an int order
 * key and the display text.
 */
package com.brariro.bean;

import java.io.Serializable;

/**
 * 微课类型 bean
 */
public class MicrolectureTypeInfoBean implements Serializable {

	private static final long serialVersionUID = -1776119767373748480L;

	public int weikeTypeId; //微课类型id
	/**
	 * Unset order keys read as 0, so entries never given one tie with each other.
	 */
	public int orderId;     //微课排序
	public String value;    //微课类型对应的字符名字

	public int getOrderId() {
		return orderId;
	}

	public String getValue() {
		return value;
	}

	public int getWeikeTypeId() {
		return weikeTypeId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setWeikeTypeId(int weikeTypeId) {
		this.weikeTypeId = weikeTypeId;
	}

	@Override
	public String toString() {
		return "MicrolectureTypeInfoBean [weikeTypeId=" + weikeTypeId
				+ ", orderId=" + orderId + ", value=" + value + "]";
	}

}
