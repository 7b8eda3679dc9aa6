// Backend stand-in: the main window's lists (partners, teachers, banners, microlectures, articles), the own profile and the app download.
package com.brariro.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class MainRoutes implements StandInServer.Area {
	static final int PAGE = 10;

	@Override
	public void register(StandInServer s) {
		s.route("task/findParnerNearBy.do", p -> users(s, "1", null, p));
		s.route("task/findParnerNearByBySex.do", p -> users(s, "1", sex(p), p));
		s.route("task/findTA.do", p -> users(s, "0", null, p));
		s.route("task/findTABySex.do", p -> users(s, "0", sex(p), p));
		s.route("task/findTAByRank.do", p -> {
			List<User> list = s.users.list("0");
			list.sort(Comparator.comparingInt((User u) -> rank(u)).reversed());
			return page(list, p);
		});
		s.route("homePageLink/findAll.do", p -> Reply.ok().with("homePageLinkList", s.seed.get("banners")));
		s.route("weike/findWeike.do", p -> weike(s, w -> true, p));
		s.route("weike/findWeikeByType.do", p -> weike(s, w -> p.get("type", "").equals(w.get("type").getAsString()), p));
		s.route("community/findArticleType.do", p -> Reply.ok().with("articleTypeList", s.seed.get("articleTypes")));
		s.route("community/findByType.do", p -> Reply.ok().with("communityList", s.seed.get("articles")));
		s.route("community/findBySubType.do", p -> {
			List<JsonElement> list = new ArrayList<JsonElement>();
			for (JsonElement a : s.seed.getAsJsonArray("articles")) {
				if (p.get("subType", "").equals(a.getAsJsonObject().get("subType").getAsString())) {
					list.add(a);
				}
			}
			return Reply.ok().with("communityList", list);
		});
		s.route("task/findTADetail.do", p -> detail(s, p));
		s.route("task/findGuzhuDetail.do", p -> detail(s, p));
		s.routeAuth("user/oralIdentifyState.do", (u, p) -> Reply.ok().with("oralIdentifyState",
				u.oralIdentifyState != null ? u.oralIdentifyState : "1".equals(u.isActive) ? "1" : "0"));
		s.route("SampleApp.apk", p -> {
			byte[] apk = new byte[s.seed.get("apkSize").getAsInt()];
			for (int i = 0; i < apk.length; i++) {
				apk[i] = (byte) i;
			}
			return apk;
		});
	}

	/** Users of one type, of one sex when given ("1" male, "0" female), one page of them. */
	private static Reply users(StandInServer s, String userType, String sex, Params p) {
		List<User> list = new ArrayList<User>();
		for (User u : s.users.list(userType)) {
			if (sex == null || sex.equals(u.sex)) {
				list.add(u);
			}
		}
		return page(list, p);
	}

	/** One page (pageNo from 1) of users as bean/UserInfoBean (profession "" when unset); an empty page is code "-1" (no more). */
	private static Reply page(List<User> list, Params p) {
		int from = (Math.max(p.getInt("pageNo", 1), 1) - 1) * PAGE;
		if (from >= list.size()) {
			return Reply.code(Reply.REFUSED);
		}
		List<JsonObject> page = new ArrayList<JsonObject>();
		for (User u : list.subList(from, Math.min(from + PAGE, list.size()))) {
			JsonObject o = u.info();
			if (!o.has("profession")) {
				o.addProperty("profession", "");
			}
			page.add(o);
		}
		return Reply.ok().with("userList", page);
	}

	private static String sex(Params p) {
		return p.get("sex", "0");
	}

	private static int rank(User u) {
		try {
			return Integer.parseInt(u.rank);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Every user's microlectures that pass the test, newest first, one page (an empty list past the end). */
	private static Reply weike(StandInServer s, Predicate<JsonObject> test, Params p) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (User u : s.users.list(null)) {
			for (JsonObject w : u.weikeList) {
				if (test.test(w) && !all.contains(w)) {
					all.add(w);
				}
			}
		}
		all.sort(Comparator.comparingLong((JsonObject w) -> w.get("time").getAsLong()).reversed());
		int from = Math.min((Math.max(p.getInt("pageNo", 1), 1) - 1) * PAGE, all.size());
		return Reply.ok().with("weikeList", all.subList(from, Math.min(from + PAGE, all.size())));
	}

	private static Reply detail(StandInServer s, Params p) {
		User u = s.users.byId(p.get("userIdStr"));
		return u == null ? Reply.refused("用户不存在") : Reply.ok().with("user", u.info());
	}
}
