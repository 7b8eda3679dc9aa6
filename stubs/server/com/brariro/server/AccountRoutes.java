// Backend stand-in: account routes (login, register, SMS codes, password reset, bound phone, agreement, update APK, blacklist).
package com.brariro.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class AccountRoutes implements StandInServer.Area {
	@Override
	public void register(StandInServer s) {
		s.route("login/validate.do", p -> {
			User u = s.users.login(p.get("phoneOrNaicha"), p.get("password"));
			return u == null ? Reply.refused("账号或密码错误") : loggedIn(s, u);
		});
		s.route("register/validatePhonePwd.do", p -> s.users.byPhone(p.get("phone")) != null ? Reply.refused("该手机号已注册")
				: Reply.ok());
		s.route("register/sendValidateCode.do", p -> {
			s.users.sendCode(p.get("phone"));
			return Reply.ok();
		});
		s.route("register/validateCode.do", p -> s.users.checkCode(p.get("phone"), p.get("validateCode")) ? Reply.ok()
				: Reply.refused("验证码不正确"));
		s.route("register/chooseTypeAndLogin.do", p -> {
			User u = s.users.register(p.get("phone"), p.get("password"), p.get("userType", "1"));
			return u == null ? Reply.refused("该手机号已注册") : loggedIn(s, u);
		});
		s.route("register/reSetPassword.do", p -> {
			User u = s.users.byPhone(p.get("phone"));
			if (!s.users.checkCode(p.get("phone"), p.get("validateCode"))) {
				return Reply.refused("验证码错误");
			}
			if (u == null) {
				return Reply.code("0").with("msg", "用户不存在");
			}
			u.password = p.get("password");
			return Reply.ok();
		});
		s.routeAuth("setup/updatePhone.do", (u, p) -> {
			User owner = s.users.byPhone(p.get("phone"));
			if (owner != null && owner != u) {
				return Reply.refused("手机号已存在");
			}
			u.phone = p.get("phone");
			return Reply.ok();
		});
		s.route("privacy.htm", p -> "<html><body><h3>口语老师服务协议</h3><p>使用本应用即表示同意本协议。</p></body></html>");
		// http://downloads.example/android/app.apk: the update package of the seeded version.
		s.route("app.apk", p -> ("OralHub-" + s.seed.get("version").getAsString() + ".apk").getBytes(StandardCharsets.UTF_8));
		s.routeAuth("contacts/getBlockedList.do", (u, p) -> {
			List<Reply> list = new ArrayList<Reply>();
			for (int id : u.blocked) {
				User b = s.users.byId(id);
				list.add(new Reply().with("headPicture", b.headPicture).with("name", b.name).with("userId", String.valueOf(id)));
			}
			return Reply.ok().with("blockedList", list);
		});
		s.routeAuth("contacts/removeBlocked.do", (u, p) -> u.blocked.remove(p.getInt("friendIdStr", -1)) ? Reply.ok()
				: Reply.refused("不在黑名单中"));
	}

	private static Reply loggedIn(StandInServer s, User u) {
		return Reply.ok().with("token", s.users.issueToken(u)).with("user", u.info());
	}
}
