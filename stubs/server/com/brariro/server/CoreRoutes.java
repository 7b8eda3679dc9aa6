// Backend stand-in: start-up routes (statistics, app version, chat partner profile).
package com.brariro.server;

final class CoreRoutes implements StandInServer.Area {
	@Override
	public void register(StandInServer s) {
		s.route("tongji/save.do", p -> Reply.ok());
		s.route("versions/getVersion.do", p -> Reply.ok().with("version", s.seed.get("version").getAsString()));
		s.route("chat/getUserDetailById.do", p -> {
			User u = s.users.byId(p.get("userIdStr"));
			return u == null ? Reply.refused("用户不存在") : Reply.ok().with("user", u.brief());
		});
	}
}
