// Backend stand-in: the task life cycle (post, apply, choose, invite, pay by balance, confirm payment, evaluate) and the task lists.
package com.brariro.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Status as the app tests it: "0" open, "2" teacher chosen (awaiting confirmation of payment), "3" paid (to rate),
 * "4" finished, "-1" expired. Other areas reach the state through {@link #of(StandInServer)} and the accessors below.
 */
public final class TaskRoutes implements StandInServer.Area {
	/** One task; {@link #row} shapes it as bean/TaskInfoBean. */
	public static final class Task {
		public int id, userId, taskType, reward, timeLength;
		public String servicesTime, notes, location, weikeNameAndLevel, weikeLink, status = "0", publicTime, refreshedOn;
		/** Reward held from the poster's balance. */
		public boolean paid;
		/** Invited or chosen teacher, 0 when none. */
		public int naichaId;
		public Set<Integer> applicants = new LinkedHashSet<Integer>();
		/** Teachers who collected the task (the teacher side's collection routes keep it). */
		public Set<Integer> collectors = new LinkedHashSet<Integer>();
		/** The poster's evaluation, shaped as bean/EvaluateInfoBean; null until rated. */
		public JsonObject comment;
	}

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** The app's task times are GMT+8 (utils/TimeUtils). */
	static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
	static final int PAGE = 10;
	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private int nextId = 1, nextApply = 1;
	private StandInServer s;

	/** The task state of this server. */
	public static TaskRoutes of(StandInServer server) {
		for (StandInServer.Area a : StandInServer.AREAS) {
			if (a instanceof TaskRoutes) {
				return (TaskRoutes) a;
			}
		}
		return null;
	}

	public Task task(int id) {
		return tasks.get(id);
	}

	public Task task(String id) {
		try {
			return tasks.get(Integer.parseInt(id.trim()));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** All tasks, newest first (expiry applied). Tests call it while requests run, so it takes the server's lock. */
	public List<Task> tasks() {
		List<Task> list = new ArrayList<Task>();
		synchronized (s) {
			for (Task t : tasks.values()) {
				expire(t);
				list.add(0, t);
			}
		}
		return list;
	}

	/** An open task whose service time has passed becomes expired. */
	static void expire(Task t) {
		if ("0".equals(t.status) && t.servicesTime != null && LocalDateTime.parse(t.servicesTime, TIME).isBefore(LocalDateTime.now(ZONE))) {
			t.status = "-1";
		}
	}

	/** "-6" when the user's profile lacks a head picture (the app then asks to complete it), else null. */
	public static String profileIncomplete(User u) {
		return u.headPicture == null || u.headPicture.isEmpty() ? Reply.PROFILE_INCOMPLETE : null;
	}

	/** The teacher becomes the task's teacher; the task awaits confirmation of payment. */
	public void choose(Task t, int teacherId) {
		t.naichaId = teacherId;
		t.status = "2";
	}

	/** The task as bean/TaskInfoBean reads it, for the viewer (0 = guest). */
	public JsonObject row(Task t, int viewerId) {
		expire(t);
		JsonObject o = StandInServer.GSON.toJsonTree(t).getAsJsonObject();
		for (String k : new String[] { "paid", "naichaId", "applicants", "collectors", "comment", "refreshedOn" }) {
			o.remove(k);
		}
		User poster = s.users.byId(t.userId);
		if (poster != null) {
			o.addProperty("guzhuName", poster.name);
			o.addProperty("name", poster.name);
			o.addProperty("headPicture", poster.headPicture);
			o.addProperty("age", poster.age);
			o.addProperty("sex", "1".equals(poster.sex) ? 1 : 0);
		}
		User teacher = s.users.byId(t.naichaId);
		if (teacher != null) {
			o.addProperty("userIdBidNaicha", String.valueOf(teacher.id));
			o.addProperty("headPictureBidNaicha", teacher.headPicture);
		}
		o.addProperty("signupCount", t.applicants.size());
		o.addProperty("isCollect", t.collectors.contains(viewerId) ? 1 : 0);
		o.addProperty("relativeToCurrentTime", relative(t.servicesTime));
		return o;
	}

	static String relative(String time) {
		if (time == null) {
			return "";
		}
		long minutes = Duration.between(LocalDateTime.now(ZONE), LocalDateTime.parse(time, TIME)).toMinutes();
		if (minutes <= 0) {
			return "已开始";
		}
		return minutes < 60 ? minutes + "分钟后" : (minutes < 24 * 60 ? minutes / 60 + "小时后" : minutes / (24 * 60) + "天后");
	}

	private List<JsonObject> rows(List<Task> list, int viewerId) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (Task t : list) {
			rows.add(row(t, viewerId));
		}
		return rows;
	}

	/** The applicants while the task is open, the chosen teacher after, as bean/ApplyTeacherInfo. */
	private List<Reply> userList(Task t) {
		List<Reply> list = new ArrayList<Reply>();
		for (int id : "0".equals(t.status) || t.naichaId == 0 ? t.applicants : Set.of(t.naichaId)) {
			User u = s.users.byId(id);
			if (u != null) {
				list.add(new Reply().with("headPicture", u.headPicture).with("name", u.name).with("sex", u.sex)
						.with("userId", u.id));
			}
		}
		return list;
	}

	private Task own(User u, String taskId) {
		Task t = task(taskId);
		return t != null && t.userId == u.id ? t : null;
	}

	@Override
	public void register(StandInServer server) {
		s = server;
		if (s.seed.has("tasks")) {
			for (JsonElement e : s.seed.getAsJsonArray("tasks")) {
				Task t = StandInServer.GSON.fromJson(e, Task.class);
				tasks.put(t.id, t);
				nextId = Math.max(nextId, t.id + 1);
			}
			for (Task t : tasks.values()) {
				countTasks(s.users.byId(t.userId));
			}
		}
		s.routeAuth("task/save.do", (u, p) -> {
			String incomplete = profileIncomplete(u);
			if (incomplete != null) {
				return Reply.code(incomplete);
			}
			Task t = new Task();
			t.id = nextId++;
			t.userId = u.id;
			t.taskType = p.getInt("taskType", 1);
			t.reward = p.getInt("reward", 0);
			t.servicesTime = p.get("servicesTime");
			t.timeLength = p.getInt("timeLength", 0);
			t.notes = p.get("notes", "");
			t.location = p.get("jinwei", "");
			t.weikeNameAndLevel = p.get("weikeNameAndLevel", "");
			t.weikeLink = p.get("weikeLink", "");
			t.naichaId = p.getInt("naichaIdStr", 0);
			t.publicTime = LocalDateTime.now(ZONE).format(STAMP);
			try {
				LocalDateTime.parse(t.servicesTime, TIME);
			} catch (RuntimeException e) {
				return Reply.refused("任务时间不正确");
			}
			tasks.put(t.id, t);
			countTasks(u);
			return Reply.ok().with("rtnTask", row(t, u.id));
		});
		s.routeAuth("payment/payWithBalance.do", (u, p) -> {
			Task t = own(u, p.get("taskIdStr"));
			int amount = p.getInt("amount", -1);
			if (t == null || t.paid || amount != t.reward) {
				return Reply.refused("订单不存在");
			}
			if (u.balance < amount) {
				return Reply.refused("余额不足");
			}
			WalletRoutes.book(u, "支出", -amount);
			t.paid = true;
			return Reply.ok();
		});
		s.route("task/findByTime.do", p -> {
			List<Task> open = new ArrayList<Task>();
			for (Task t : tasks()) {
				if (t.paid && t.taskType == 1 && "0".equals(t.status)) {
					open.add(t);
				}
			}
			open.sort(Comparator.comparing((Task t) -> t.publicTime, Comparator.nullsLast(Comparator.reverseOrder())));
			int from = (p.getInt("pageNo", 1) - 1) * PAGE;
			if (from >= open.size()) {
				return Reply.code(Reply.REFUSED);
			}
			return Reply.ok().with("taskList",
					rows(open.subList(from, Math.min(open.size(), from + PAGE)), p.getInt("userIdStr", 0)));
		});
		s.route("task/findTaskByUserId.do", p -> {
			List<Task> mine = new ArrayList<Task>();
			for (Task t : tasks()) {
				if (t.userId == p.getInt("userIdStr", -1)) {
					mine.add(t);
				}
			}
			return Reply.ok().with("taskList", rows(mine, 0));
		});
		s.route("task/findByTaskId.do", p -> {
			Task t = task(p.get("taskId"));
			return t == null ? Reply.refused("任务不存在") : Reply.ok().with("taskList", List.of(row(t, 0)));
		});
		s.route("task/findDetail.do", p -> {
			Task t = task(p.get("id"));
			return t == null ? Reply.refused("任务不存在")
					: Reply.ok().with("task", row(t, 0)).with("userList", userList(t)).with("comment", t.comment);
		});
		s.route("task/refreshPublicTime.do", p -> {
			Task t = task(p.get("id"));
			String today = LocalDate.now(ZONE).toString();
			if (t == null) {
				return Reply.refused("任务不存在");
			}
			if (today.equals(t.refreshedOn)) {
				return Reply.code(Reply.ALREADY_TODAY);
			}
			t.refreshedOn = today;
			t.publicTime = LocalDateTime.now(ZONE).format(STAMP);
			return Reply.ok();
		});
		s.routeAuth("task/delete.do", (u, p) -> {
			Task t = own(u, p.get("taskId"));
			if (t == null) {
				return Reply.refused("任务不存在");
			}
			tasks.remove(t.id);
			countTasks(u);
			return Reply.ok();
		});
		s.routeAuth("apply/apply.do", (u, p) -> {
			Task t = task(p.get("taskIdStr"));
			if (t == null || !"0".equals(t.status)) {
				return Reply.refused("该任务已不能报名");
			}
			String incomplete = profileIncomplete(u);
			if (incomplete != null) {
				return Reply.code(incomplete);
			}
			if (!"0".equals(u.userType) || !"1".equals(u.isActive)) {
				return Reply.code(Reply.NOT_CERTIFIED);
			}
			if (!t.applicants.add(u.id)) {
				return Reply.refused("你已经报名过了");
			}
			return Reply.ok().with("apply", new Reply().with("id", nextApply++));
		});
		s.routeAuth("apply/cancel.do", (u, p) -> {
			Task t = task(p.get("taskIdStr"));
			return t != null && "0".equals(t.status) && t.applicants.remove(u.id) ? Reply.ok()
					: Reply.refused("亲,你已经取消过了");
		});
		s.routeAuth("task/selectNaicha.do", (u, p) -> {
			Task t = own(u, p.get("taskIdStr"));
			int teacher = p.getInt("naichaIdStr", 0);
			if (t == null || !"0".equals(t.status) || !t.applicants.contains(teacher)) {
				return Reply.refused("不能选择该老师");
			}
			choose(t, teacher);
			return Reply.ok();
		});
		s.routeAuth("payment/confirmPay.do", (u, p) -> {
			Task t = own(u, p.get("taskIdStr"));
			if (t == null || !"2".equals(t.status) || !t.paid) {
				return Reply.refused("不能确认付款");
			}
			WalletRoutes.book(s.users.byId(t.naichaId), "收入", t.reward);
			t.status = "3";
			return Reply.ok();
		});
		s.routeAuth("comment/save.do", (u, p) -> {
			Task t = own(u, p.get("taskId"));
			String content = p.get("content", "");
			int rank = p.getInt("rankStr", 0);
			if (t == null || !"3".equals(t.status) || t.naichaId != p.getInt("beCommentIdStr", -1)) {
				return Reply.refused("不能评价该任务");
			}
			if (content.isEmpty() || content.length() > 30 || rank < 1 || rank > 3) {
				return Reply.refused("评价内容不正确");
			}
			t.comment = StandInServer.GSON.toJsonTree(new Reply().with("beCommentId", String.valueOf(t.naichaId))
					.with("content", content).with("name", u.name).with("rank", String.valueOf(rank))
					.with("time", LocalDateTime.now(ZONE).format(STAMP)).with("toCommentId", String.valueOf(u.id)))
					.getAsJsonObject();
			t.status = "4";
			return Reply.ok();
		});
	}

	/** The poster's taskCount (shown on the home page) follows the tasks posted. */
	private void countTasks(User u) {
		if (u == null) {
			return;
		}
		int count = 0;
		for (Task t : tasks.values()) {
			count += t.userId == u.id ? 1 : 0;
		}
		u.taskCount = String.valueOf(count);
	}

	/** The evaluations a teacher received, newest first (bean/EvaluateInfoBean). */
	public List<JsonObject> comments(int teacherId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (Task t : tasks()) {
			if (t.comment != null && t.naichaId == teacherId) {
				list.add(t.comment);
			}
		}
		return list;
	}
}
