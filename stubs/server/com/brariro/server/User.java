// Backend stand-in: a user account, shaped as bean/UserInfoBean plus the server-only password.
package com.brariro.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class User {
	public int id;
	public String phone, password, name, naichaNo, userType, headPicture, sex, age, birthday, address, school,
			profession, rank, perSignature, weiXinNo, labels, voice, isActive, hasCrown, serviceType,
			regitsterTime, commentCount, taskCount, distance;
	public int timeLength, myServicePrice;
	/** Elements shaped as UserInfoBean.PictureInfoBean / MicrolectureInfoBean. */
	public List<JsonObject> picList = new ArrayList<JsonObject>();
	public List<JsonObject> weikeList = new ArrayList<JsonObject>();

	/** The whole profile as bean/UserInfoBean reads it (no password). */
	public JsonObject info() {
		JsonObject o = StandInServer.GSON.toJsonTree(this).getAsJsonObject();
		o.remove("password");
		return o;
	}

	/** The chat-partner view, bean/MessageUserInfoBean. */
	public Reply brief() {
		return new Reply().with("headPicture", headPicture).with("name", name).with("sex", sex)
				.with("userId", String.valueOf(id)).with("userType", userType);
	}
}
