// Backend stand-in: a user account, shaped as bean/UserInfoBean plus the server-only password.
package com.brariro.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class User {
	public int id;
	public String phone, password, name, naichaNo, userType, headPicture, sex, age, birthday, address, school,
			profession, rank, perSignature, weiXinNo, labels, voice, isActive, hasCrown, serviceType,
			regitsterTime, commentCount, taskCount, distance;
	public int timeLength, myServicePrice;
	/** Wallet balance in yuan (tasks paid by balance draw on it; confirmed payments credit the teacher). */
	public double balance;
	/** Elements shaped as UserInfoBean.PictureInfoBean / MicrolectureInfoBean. */
	public List<JsonObject> picList = new ArrayList<JsonObject>();
	public List<JsonObject> weikeList = new ArrayList<JsonObject>();
	/** Ids of the users this one has blocked (contacts/getBlockedList.do lists them); server-only. */
	public Set<Integer> blocked = new LinkedHashSet<Integer>();
	/** Teacher authentication: "-2" in review (setup/oralIdentify.do), "1" passed, "-1" refused, null none; server-only. */
	public String oralIdentifyState;

	/** The whole profile as bean/UserInfoBean reads it (no password). */
	public JsonObject info() {
		JsonObject o = StandInServer.GSON.toJsonTree(this).getAsJsonObject();
		o.remove("password");
		o.remove("blocked");
		o.remove("oralIdentifyState");
		return o;
	}

	/** The chat-partner view, bean/MessageUserInfoBean. */
	public Reply brief() {
		return new Reply().with("headPicture", headPicture).with("name", name).with("sex", sex)
				.with("userId", String.valueOf(id)).with("userType", userType);
	}
}
