// Backend stand-in: community article praises and comments, user reports, contacts and user search.
package com.brariro.server;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CommunityRoutes implements StandInServer.Area {
	/** A comment on an article; pid is -1 or the id of the comment it answers. */
	static final class Comment {
		int id, userId, pid;
		String articleId, content, time;
		final Set<Integer> praisedBy = new HashSet<Integer>();
	}

	/** Article id → ids of the users who praised it. */
	private final Map<String, Set<Integer>> articlePraises = new HashMap<String, Set<Integer>>();
	/** Oldest first; lists go out newest first. */
	private final List<Comment> comments = new ArrayList<Comment>();
	/** User id → contact ids, in the order added. */
	private final Map<Integer, Set<Integer>> contacts = new HashMap<Integer, Set<Integer>>();
	/** Reports received: reporter id, reported id, reason. */
	final List<String[]> reports = new ArrayList<String[]>();
	private StandInServer s;

	@Override
	public void register(StandInServer s) {
		this.s = s;
		s.route("community/getCommentAndPraiseCount.do", p -> {
			String id = p.get("communityIdStr");
			if (!isArticle(id)) {
				return Reply.refused("文章不存在");
			}
			int count = 0;
			for (Comment c : comments) {
				count += c.articleId.equals(id) ? 1 : 0;
			}
			Set<Integer> praises = praises(id);
			return Reply.ok().with("commentCount", String.valueOf(count)).with("praiseCount", String.valueOf(praises.size()))
					.with("isPraise", praises.contains(p.getInt("userIdStr", -1)) ? 1 : 0);
		});
		s.routeAuth("community/toPraise.do", (u, p) -> !isArticle(p.get("communityIdStr")) ? Reply.refused("文章不存在")
				: praises(p.get("communityIdStr")).add(u.id) ? Reply.ok() : Reply.refused("您已经赞过了"));
		s.routeAuth("community/cancelPraise.do", (u, p) -> praises(p.get("communityIdStr")).remove(u.id) ? Reply.ok()
				: Reply.refused("您还没有赞过"));
		s.route("community/commentList.do", p -> {
			String id = p.get("communityIdStr");
			if (!isArticle(id)) {
				return Reply.refused("文章不存在");
			}
			int viewer = p.getInt("userIdStr", -1);
			List<Reply> list = new ArrayList<Reply>();
			for (int i = comments.size() - 1; i >= 0; i--) {
				Comment c = comments.get(i);
				if (c.articleId.equals(id)) {
					list.add(info(c, viewer));
				}
			}
			return Reply.ok().with("commentList", list);
		});
		s.routeAuth("community/commentArticle.do", (u, p) -> {
			String id = p.get("communityIdStr");
			String content = p.get("content", "").trim();
			int pid = p.getInt("pid", -1);
			if (!isArticle(id)) {
				return Reply.refused("文章不存在");
			}
			if (content.isEmpty()) {
				return Reply.refused("评论内容不能为空");
			}
			if (pid != -1 && (comment(pid) == null || !comment(pid).articleId.equals(id))) {
				return Reply.refused("评论不存在");
			}
			Comment c = new Comment();
			c.id = comments.size() + 1;
			c.userId = u.id;
			c.pid = pid;
			c.articleId = id;
			c.content = content;
			c.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			comments.add(c);
			return Reply.ok();
		});
		s.routeAuth("community/praiseComment.do", (u, p) -> {
			Comment c = comment(p.getInt("commentId", -1));
			return c == null ? Reply.refused("评论不存在") : c.praisedBy.add(u.id) ? Reply.ok() : Reply.refused("您已经赞过了");
		});
		s.routeAuth("community/cancelPraiseComment.do", (u, p) -> {
			Comment c = comment(p.getInt("commentId", -1));
			return c == null ? Reply.refused("评论不存在") : c.praisedBy.remove(u.id) ? Reply.ok() : Reply.refused("您还没有赞过");
		});
		s.routeAuth("report/save.do", (u, p) -> {
			User reported = s.users.byId(p.get("beReportedUserIdStr", ""));
			if (reported == null) {
				return Reply.refused("被举报用户不存在");
			}
			if (p.get("content", "").isEmpty()) {
				return Reply.refused("请选择举报理由");
			}
			reports.add(new String[] { String.valueOf(u.id), String.valueOf(reported.id), p.get("content") });
			return Reply.ok();
		});
		s.routeAuth("contacts/save.do", (u, p) -> {
			User friend = s.users.byId(p.get("friendId", ""));
			if (friend == null || friend.id == u.id) {
				return Reply.refused("用户不存在");
			}
			return contacts(u.id).add(friend.id) ? Reply.ok() : Reply.refused("对方已经是您的联系人");
		});
		s.routeAuth("contacts/delete.do", (u, p) -> contacts(u.id).remove(p.getInt("friendId", -1)) ? Reply.ok()
				: Reply.refused("对方不是您的联系人"));
		s.routeAuth("contacts/getContactsList.do", (u, p) -> {
			List<Reply> list = new ArrayList<Reply>();
			for (int id : contacts(u.id)) {
				list.add(s.users.byId(id).brief());
			}
			return Reply.ok().with("contactsList", list);
		});
		s.route("contacts/searchUser.do", p -> {
			String keyword = p.get("keyword", "").trim();
			List<Reply> list = new ArrayList<Reply>();
			for (User u : s.users.list(null)) {
				if (!keyword.isEmpty() && ((u.name != null && u.name.contains(keyword)) || keyword.equals(u.phone)
						|| keyword.equals(u.naichaNo))) {
					list.add(u.brief());
				}
			}
			return Reply.ok().with("friendList", list);
		});
	}

	private boolean isArticle(String id) {
		if (id != null && s.seed.has("articles")) {
			for (JsonElement e : s.seed.getAsJsonArray("articles")) {
				if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
					return true;
				}
			}
		}
		return false;
	}

	private Set<Integer> praises(String articleId) {
		return articlePraises.computeIfAbsent(String.valueOf(articleId), k -> new HashSet<Integer>());
	}

	private Set<Integer> contacts(int userId) {
		return contacts.computeIfAbsent(userId, k -> new LinkedHashSet<Integer>());
	}

	private Comment comment(int id) {
		return id >= 1 && id <= comments.size() ? comments.get(id - 1) : null;
	}

	/** One comment as bean/CommunityArticleCommentInfoBean reads it, seen by the viewer. */
	private Reply info(Comment c, int viewer) {
		User writer = s.users.byId(c.userId);
		Reply r = new Reply().with("commentId", String.valueOf(c.id)).with("content", c.content)
				.with("isPraise", c.praisedBy.contains(viewer) ? 1 : 0).with("name", writer.name)
				.with("headPicture", writer.headPicture).with("pid", c.pid).with("time", c.time)
				.with("praiseCount", String.valueOf(c.praisedBy.size())).with("userType", writer.userType)
				.with("userId", writer.id);
		Comment parent = comment(c.pid);
		if (parent != null) {
			r.with("pContent", parent.content).with("pName", s.users.byId(parent.userId).name);
		}
		return r;
	}
}
