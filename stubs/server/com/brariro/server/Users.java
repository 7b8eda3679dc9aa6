// Backend stand-in: user accounts, login tokens and the SMS codes the server "sent".
package com.brariro.server;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Users {
	private final Map<Integer, User> byId = new LinkedHashMap<Integer, User>();
	private final Map<String, Integer> tokens = new HashMap<String, Integer>();
	/** phone → the last code "sent" to it; tests read it from here. */
	public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	private final Random random = new Random();
	private int nextId = 1001;

	void seed(StandInServer server) {
		if (server.seed.has("teachers")) {
			for (JsonElement e : server.seed.getAsJsonArray("teachers")) {
				User u = StandInServer.GSON.fromJson(e, User.class);
				if (u.userType == null) {
					u.userType = "0";
				}
				add(u);
			}
		}
		if (server.seed.has("students")) {
			for (JsonElement e : server.seed.getAsJsonArray("students")) {
				User u = StandInServer.GSON.fromJson(e, User.class);
				if (u.userType == null) {
					u.userType = "1";
				}
				add(u);
			}
		}
		if (server.seed.has("microlectures")) {
			for (JsonElement e : server.seed.getAsJsonArray("microlectures")) {
				User owner = byId(e.getAsJsonObject().get("userId").getAsInt());
				if (owner != null) {
					owner.weikeList.add(e.getAsJsonObject());
				}
			}
		}
	}

	/** Adds a user, giving it the next free id when it has none. */
	public User add(User u) {
		if (u.id == 0) {
			u.id = nextId++;
		}
		nextId = Math.max(nextId, u.id + 1);
		if (u.naichaNo == null) {
			u.naichaNo = String.valueOf(800000 + u.id);
		}
		byId.put(u.id, u);
		return u;
	}

	/** A new account (password kept as the app sends it); null when the phone is taken. */
	public User register(String phone, String password, String userType) {
		if (byPhone(phone) != null) {
			return null;
		}
		User u = new User();
		u.phone = phone;
		u.password = password;
		u.userType = userType;
		u.name = phone;
		u.sex = "1";
		u.isActive = "0";
		u.regitsterTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		return add(u);
	}

	/** The user whose phone or naicha number and password match, or null. */
	public User login(String phoneOrNaicha, String password) {
		User u = byPhone(phoneOrNaicha);
		return u != null && u.password != null && u.password.equals(password) ? u : null;
	}

	/** A fresh token for the user (earlier ones stay valid). */
	public String issueToken(User u) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, u.id);
		return token;
	}

	/** The logged-in user named by "token" (and "userIdStr" when sent), or null. */
	public User check(Params p) {
		Integer id = p.get("token") == null ? null : tokens.get(p.get("token"));
		if (id == null || (p.get("userIdStr") != null && p.getInt("userIdStr", -1) != id)) {
			return null;
		}
		return byId.get(id);
	}

	public User byId(int id) {
		return byId.get(id);
	}

	/** By the decimal text the app sends ("userIdStr"); null when absent or unknown. */
	public User byId(String id) {
		try {
			return byId.get(Integer.parseInt(id.trim()));
		} catch (RuntimeException e) {
			return null;
		}
	}

	public User byPhone(String phoneOrNaicha) {
		for (User u : byId.values()) {
			if (phoneOrNaicha != null && (phoneOrNaicha.equals(u.phone) || phoneOrNaicha.equals(u.naichaNo))) {
				return u;
			}
		}
		return null;
	}

	/** Users of one type ("0" teachers, "1" learners/posters), in id order; null type → all. */
	public List<User> list(String userType) {
		List<User> list = new ArrayList<User>();
		for (User u : byId.values()) {
			if (userType == null || userType.equals(u.userType)) {
				list.add(u);
			}
		}
		return list;
	}

	/** "Sends" a 4-digit code (the length the app's code fields take) to the phone and remembers it. */
	public String sendCode(String phone) {
		String code = String.format("%04d", random.nextInt(10000));
		smsCodes.put(phone, code);
		return code;
	}

	public boolean checkCode(String phone, String code) {
		return code != null && code.equals(smsCodes.get(phone));
	}
}
