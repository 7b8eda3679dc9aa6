// Backend stand-in: chat routes (payment reminders for chosen tasks, blocking a chat partner).
package com.brariro.server;

import java.util.ArrayList;
import java.util.List;

final class ChatRoutes implements StandInServer.Area {
	@Override
	public void register(StandInServer s) {
		// The teacher's tasks from this poster that await confirmation of payment.
		s.routeAuth("task/payRemind.do", (u, p) -> {
			List<Reply> list = new ArrayList<Reply>();
			for (TaskRoutes.Task t : TaskRoutes.of(s).tasks()) {
				if (t.naichaId == u.id && t.userId == p.getInt("guzhuIdStr", -1) && "2".equals(t.status)) {
					list.add(new Reply().with("weikeNameAndLevel", t.weikeNameAndLevel)
							.with("reward", String.valueOf(t.reward)).with("taskId", String.valueOf(t.id)));
				}
			}
			return Reply.ok().with("taskList", list);
		});
		s.routeAuth("contacts/addToBlockedList.do", (u, p) -> {
			User other = s.users.byId(p.get("friendId", ""));
			if (other == null || other.id == u.id) {
				return Reply.refused("用户不存在");
			}
			return u.blocked.add(other.id) ? Reply.ok() : Reply.refused("对方已在黑名单中");
		});
	}
}
