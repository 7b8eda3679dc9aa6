// Backend stand-in: the teacher's side of tasks (collections, own task lists, invitations, giving back a won task), evaluations received, service time and authentication.
package com.brariro.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class TeacherRoutes implements StandInServer.Area {
	/** 24 hours of one day, char i = hour i; what a teacher who never saved offers every day. */
	static final String ALL_DAY = "111111111111111111111111";
	/** Weekday-Saturday-Sunday as saved. */
	private final Map<Integer, String> serviceTimes = new HashMap<Integer, String>();

	@Override
	public void register(StandInServer s) {
		s.routeAuth("collection/save.do", (u, p) -> {
			TaskRoutes.Task t = TaskRoutes.of(s).task(p.get("taskIdStr"));
			return t != null && t.collectors.add(u.id) ? Reply.ok() : Reply.refused("收藏失败");
		});
		s.routeAuth("collection/cancel.do", (u, p) -> {
			TaskRoutes.Task t = TaskRoutes.of(s).task(p.get("taskIdStr"));
			return t != null && t.collectors.remove(u.id) ? Reply.ok() : Reply.refused("没有收藏该任务");
		});
		s.routeAuth("task/alreadySignUp.do", (u, p) -> list(s, u, t -> "0".equals(t.status) && t.applicants.contains(u.id)));
		s.routeAuth("task/alreadyCollected.do", (u, p) -> list(s, u, t -> t.collectors.contains(u.id)));
		s.routeAuth("task/alreadyZhongbiao.do", (u, p) -> list(s, u,
				t -> t.naichaId == u.id && ("2".equals(t.status) || "3".equals(t.status))));
		s.routeAuth("task/alreadyFinish.do", (u, p) -> list(s, u, t -> t.naichaId == u.id && "4".equals(t.status)));
		s.routeAuth("task/refuseTheBidTask.do", (u, p) -> {
			TaskRoutes.Task t = TaskRoutes.of(s).task(p.get("taskIdStr"));
			if (t == null || t.naichaId != u.id || !"2".equals(t.status)) {
				return Reply.refused("不能退回该任务");
			}
			t.naichaId = 0;
			t.applicants.remove(u.id);
			t.status = "0";
			return Reply.ok();
		});
		s.routeAuth("task/acceptTask.do", (u, p) -> {
			TaskRoutes.Task t = invitation(s, u, p);
			if (t == null) {
				return Reply.refused("该邀约已不能接受");
			}
			TaskRoutes.of(s).choose(t, u.id);
			return Reply.ok();
		});
		s.routeAuth("task/refuseTask.do", (u, p) -> {
			TaskRoutes.Task t = invitation(s, u, p);
			if (t == null) {
				return Reply.refused("该邀约已不能退回");
			}
			t.status = "-1";
			if (t.paid) {
				s.users.byId(t.userId).balance += t.reward;
				t.paid = false;
			}
			return Reply.ok();
		});
		s.route("comment/getCommentByIdByRank.do", p -> {
			String rank = p.get("rank", "");
			List<JsonObject> list = new ArrayList<JsonObject>();
			int[] counts = new int[4];
			for (JsonObject c : TaskRoutes.of(s).comments(p.getInt("userIdStr", -1))) {
				counts[Integer.parseInt(c.get("rank").getAsString())]++;
				if (rank.equals(c.get("rank").getAsString())) {
					list.add(c);
				}
			}
			List<Reply> countList = new ArrayList<Reply>();
			for (int r = 3; r >= 1; r--) {
				countList.add(new Reply().with("count", String.valueOf(counts[r])).with("rank", String.valueOf(r)));
			}
			return Reply.ok().with("commentNaichaList", list).with("countList", countList);
		});
		s.route("setup/getMyServiceTime.do", p -> {
			User u = s.users.byId(p.get("userIdStr"));
			String time = u == null ? null : serviceTimes.get(u.id);
			return u == null ? Reply.refused("用户不存在")
					: Reply.ok().with("myServiceTime", time != null ? time : ALL_DAY + "-" + ALL_DAY + "-" + ALL_DAY);
		});
		s.routeAuth("setup/updateMyServiceTime.do", (u, p) -> {
			if (!p.get("myServiceTime", "").matches("[01]{24}-[01]{24}-[01]{24}")) {
				return Reply.refused("服务时间格式不正确");
			}
			serviceTimes.put(u.id, p.get("myServiceTime"));
			return Reply.ok();
		});
		s.routeAuth("setup/oralIdentify.do", (u, p) -> {
			if (!"0".equals(u.userType) || "1".equals(u.isActive) || "-2".equals(u.oralIdentifyState)) {
				return Reply.refused("不能重复提交认证");
			}
			u.oralIdentifyState = "-2";
			return Reply.ok().with("updateOrNot", "1");
		});
	}

	/** The user's tasks that pass the test, as bean/TaskInfoBean rows. */
	private static Reply list(StandInServer s, User u, Predicate<TaskRoutes.Task> test) {
		TaskRoutes tasks = TaskRoutes.of(s);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (TaskRoutes.Task t : tasks.tasks()) {
			if (test.test(t)) {
				rows.add(tasks.row(t, u.id));
			}
		}
		return Reply.ok().with("taskList", rows);
	}

	/** An invitation to this teacher still waiting for an answer, or null. */
	private static TaskRoutes.Task invitation(StandInServer s, User u, Params p) {
		TaskRoutes.Task t = TaskRoutes.of(s).task(p.get("taskIdStr"));
		return t != null && t.taskType == 11 && t.naichaId == u.id && "0".equals(t.status) ? t : null;
	}
}
