/*
 * Holds one transfer record, the type TransferView.showTransfer receives, as public fields with
 * plain getters and setters. Nothing is validated or computed: setters store values as given, and
 * the public fields can also be written directly without them. toString prints every field.
 */
package com.brariro.bean;

import java.io.Serializable;

public class TransferInfoBean implements Serializable {
	/**
	 * Kept fixed so serialized instances stay readable; changing it makes earlier serialized data
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 693752964305231514L;
	public String id;
	public String notes;
	public long reachTime;
	public String realPayMoney;
	public long startTime;
	public String state;
	/**
	 * The amount is a float while realPayMoney is text, so one must be converted before the two
	 * can be compared.
	 */
	public float transMoney;
	public String userIdFrom;
	public String userIdTo;
	public String getId() {
		return id;
	}
	public String getNotes() {
		return notes;
	}
	public long getReachTime() {
		return reachTime;
	}
	public String getRealPayMoney() {
		return realPayMoney;
	}
	public long getStartTime() {
		return startTime;
	}
	public String getState() {
		return state;
	}
	public float getTransMoney() {
		return transMoney;
	}
	public String getUserIdFrom() {
		return userIdFrom;
	}
	public String getUserIdTo() {
		return userIdTo;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public void setReachTime(long reachTime) {
		this.reachTime = reachTime;
	}
	public void setRealPayMoney(String realPayMoney) {
		this.realPayMoney = realPayMoney;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setTransMoney(float transMoney) {
		this.transMoney = transMoney;
	}
	public void setUserIdFrom(String userIdFrom) {
		this.userIdFrom = userIdFrom;
	}
	public void setUserIdTo(String userIdTo) {
		this.userIdTo = userIdTo;
	}
	@Override
	public String toString() {
		return "TransferInfoBean [id=" + id + ", notes=" + notes
				+ ", reachTime=" + reachTime + ", realPayMoney=" + realPayMoney
				+ ", startTime=" + startTime + ", state=" + state
				+ ", transMoney=" + transMoney + ", userIdFrom=" + userIdFrom
				+ ", userIdTo=" + userIdTo + "]";
	}

}
