/*
 * One weike level option: an int id, an int order key and the display text, with public fields and
 * pass-through accessors.
 */
package com.brariro.bean;

import java.io.Serializable;

/**
 * 微课级别 bean
 */
public class MicrolectureLevelInfoBean implements Serializable {

	private static final long serialVersionUID = -676231611855618572L;

	public int weikeLevelId; //微课级别id
	/**
	 * Order key only; nothing in this class sorts by it or checks for duplicates.
	 */
	public int orderId;      //微课排序
	public String value;     //微课级别对应的字符名字

	public int getOrderId() {
		return orderId;
	}

	public String getValue() {
		return value;
	}

	public int getWeikeLevelId() {
		return weikeLevelId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setWeikeLevelId(int weikeLevelId) {
		this.weikeLevelId = weikeLevelId;
	}

	@Override
	public String toString() {
		return "MicrolectureLevelInfoBean [weikeLevelId=" + weikeLevelId
				+ ", orderId=" + orderId + ", value=" + value + "]";
	}

}
