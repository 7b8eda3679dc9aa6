// Backend stand-in: a teacher's microlectures, teachers by microlecture, service price, wallets with their ledger, tips, withdrawals and the bound Alipay account.
package com.brariro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WalletRoutes implements StandInServer.Area {
	static final int PAGE = 10;
	private static final Map<Integer, Wallet> WALLETS = new HashMap<Integer, Wallet>();
	private final Map<String, Transfer> transfers = new HashMap<String, Transfer>();
	private final List<JsonObject> catalogue = new ArrayList<JsonObject>();

	/** One user's ledger (oldest first), bound Alipay account and withdraw password; the balance is User.balance. */
	static final class Wallet {
		String aliPayAccount = "", aliPayName = "", withdrawPassword;
		final List<Reply> lines = new ArrayList<Reply>();
	}

	/** Shaped as bean/TransferInfoBean. */
	static final class Transfer {
		String id, notes, userIdFrom, userIdTo, state = "0", realPayMoney;
		float transMoney;
		long startTime, reachTime;
	}

	static synchronized Wallet wallet(User u) {
		Wallet w = WALLETS.get(u.id);
		if (w == null) {
			WALLETS.put(u.id, w = new Wallet());
		}
		return w;
	}

	/** Adds a signed amount (negative = money out) to the user's balance and writes an income-statement line of that type. */
	public static void book(User u, String type, double amount) {
		book(u, type, amount, now());
	}

	static synchronized void book(User u, String type, double amount, String date) {
		u.balance += amount;
		wallet(u).lines.add(new Reply().with("transactionType", type).with("transactionDate", date)
				.with("transactionAmt", String.valueOf(Math.abs(amount))).with("accountBalance", String.valueOf(u.balance)));
	}

	@Override
	public void register(StandInServer s) {
		seed(s);
		// microlectures (the catalogue lists are MainRoutes')
		s.route("weike/findOneBuyWeikeId.do", p -> Reply.ok().with("weike", s.seed.get("buyWeike")));
		s.route("weike/getWeikeByUserId.do", p -> {
			User u = s.users.byId(p.get("userId"));
			return u == null ? Reply.refused("用户不存在") : Reply.ok().with("weikeList", u.weikeList);
		});
		s.routeAuth("weike/addGoodAtWeike.do", (u, p) -> {
			JsonObject w = find(catalogue, p.get("weikeId"));
			if (w == null || find(u.weikeList, p.get("weikeId")) != null) {
				return Reply.refused(w == null ? "微课不存在" : "已添加过该微课");
			}
			u.weikeList.add(w);
			return Reply.ok();
		});
		s.routeAuth("weike/deleteGoodAtWeike.do", (u, p) -> u.weikeList.remove(find(u.weikeList, p.get("weikeId")))
				? Reply.ok() : Reply.refused("未添加该微课"));
		s.route("task/findTAByWeiId.do", p -> {
			List<JsonObject> teachers = new ArrayList<JsonObject>();
			for (User t : s.users.list("0")) {
				if (find(t.weikeList, p.get("weikeId")) != null) {
					teachers.add(t.info());
				}
			}
			List<JsonObject> page = page(teachers, p);
			return page.isEmpty() ? Reply.code(Reply.REFUSED) : Reply.ok().with("userList", page);
		});
		// service price
		s.route("weike/getTeacherPriceRange.do", p -> {
			JsonObject r = s.seed.getAsJsonObject("servicePriceRange");
			return Reply.ok().with("startPrice", r.get("startPrice").getAsInt()).with("endPrice", r.get("endPrice").getAsInt());
		});
		s.route("setup/getMyServicePrice.do", p -> {
			User u = s.users.byId(p.get("userIdStr"));
			return u == null ? Reply.refused("用户不存在") : Reply.ok().with("myServicePrice", u.myServicePrice);
		});
		s.routeAuth("setup/updateMyServicePrice.do", (u, p) -> {
			u.myServicePrice = p.getInt("myServicePrice", u.myServicePrice);
			return Reply.ok();
		});
		// wallet
		s.routeAuth("payment/getBalance.do", (u, p) -> Reply.ok().with("balance", String.valueOf(u.balance)));
		s.routeAuth("payment/incomeDetail.do", (u, p) -> {
			List<Reply> lines = new ArrayList<Reply>(wallet(u).lines);
			Collections.reverse(lines);
			return Reply.ok().with("transactionList", page(lines, p));
		});
		s.routeAuth("payment/getAccountInfo.do", (u, p) -> {
			Wallet w = wallet(u);
			return Reply.ok().with("balance", u.balance).with("aliPayAccount", w.aliPayAccount).with("aliPayName", w.aliPayName);
		});
		s.route("setup/setWithdrawAccount.do", p -> {
			User u = s.users.byId(p.get("userIdStr"));
			if (u == null || !u.password.equals(p.get("password"))) {
				return Reply.refused("密码错误");
			}
			Wallet w = wallet(u);
			w.aliPayAccount = p.get("aliPayAccount");
			w.aliPayName = p.get("aliPayName");
			w.withdrawPassword = p.get("withdrawPassword");
			return Reply.ok().with("aliPayAccount", w.aliPayAccount).with("aliPayName", w.aliPayName);
		});
		s.routeAuth("payment/withdraw.do", (u, p) -> {
			Wallet w = wallet(u);
			double amount = Double.parseDouble(p.get("amount", "0"));
			if (w.withdrawPassword == null || !w.withdrawPassword.equals(p.get("withdrawPassword"))) {
				return Reply.refused("提现密码错误");
			}
			if (w.aliPayAccount.isEmpty() || amount <= 0 || amount > u.balance) {
				return Reply.code("0").with("msg", "余额不足");
			}
			double before = u.balance;
			book(u, "提现", -amount);
			return Reply.ok().with("withdraw", new Reply().with("id", String.valueOf(w.lines.size())).with("userId", String.valueOf(u.id))
					.with("username", u.name).with("amountWithdraw", amount).with("balanceBeforeWithdraw", before)
					.with("aliPayAccount", w.aliPayAccount).with("aliPayName", w.aliPayName).with("state", "0").with("time", now()));
		});
		// tips
		s.routeAuth("transfer/save.do", (u, p) -> {
			if (s.users.byId(p.get("userIdTo")) == null) {
				return Reply.refused("用户不存在");
			}
			Transfer t = new Transfer();
			t.id = String.valueOf(transfers.size() + 1);
			t.transMoney = Float.parseFloat(p.get("transMoney", "0"));
			t.notes = p.get("notes", "");
			t.userIdFrom = String.valueOf(u.id);
			t.userIdTo = p.get("userIdTo");
			t.startTime = System.currentTimeMillis();
			transfers.put(t.id, t);
			return Reply.ok().with("transfer", t);
		});
		s.routeAuth("payment/transferPayWithBalance.do", (u, p) -> {
			Transfer t = transfers.get(p.get("transferId"));
			if (t == null || !t.userIdFrom.equals(String.valueOf(u.id)) || !"0".equals(t.state)) {
				return Reply.refused("赞赏不存在或已支付");
			}
			if (u.balance < t.transMoney) {
				return Reply.refused("余额不足");
			}
			book(u, "赞赏支出", -t.transMoney);
			book(s.users.byId(t.userIdTo), "赞赏收入", t.transMoney);
			t.state = "1";
			t.realPayMoney = String.valueOf(t.transMoney);
			t.reachTime = System.currentTimeMillis();
			return Reply.ok();
		});
		s.route("transfer/findById.do", p -> {
			Transfer t = transfers.get(p.get("id"));
			return t == null ? Reply.refused("赞赏不存在") : Reply.ok().with("transfer", t);
		});
	}

	private void seed(StandInServer s) {
		for (JsonElement e : s.seed.getAsJsonArray("microlectures")) {
			catalogue.add(e.getAsJsonObject());
		}
		for (Map.Entry<String, JsonElement> e : s.seed.getAsJsonObject("goodAtWeike").entrySet()) {
			for (JsonElement id : e.getValue().getAsJsonArray()) {
				s.users.byId(e.getKey()).weikeList.add(find(catalogue, id.getAsString()));
			}
		}
		for (JsonElement e : s.seed.getAsJsonArray("wallets")) {
			JsonObject o = e.getAsJsonObject();
			User u = s.users.byId(o.get("userId").getAsInt());
			Wallet w = wallet(u);
			if (o.has("aliPayAccount")) {
				w.aliPayAccount = o.get("aliPayAccount").getAsString();
				w.aliPayName = o.get("aliPayName").getAsString();
				w.withdrawPassword = o.get("withdrawPassword").getAsString();
			}
			for (JsonElement l : o.getAsJsonArray("lines")) {
				JsonArray a = l.getAsJsonArray();
				book(u, a.get(0).getAsString(), a.get(2).getAsDouble(), a.get(1).getAsString());
			}
		}
	}

	private static JsonObject find(List<JsonObject> list, String weikeId) {
		for (JsonObject w : list) {
			if (w.get("weikeId").getAsString().equals(weikeId)) {
				return w;
			}
		}
		return null;
	}

	/** Page pageNo (from 1), PAGE a page; empty past the end. */
	private static <T> List<T> page(List<T> all, Params p) {
		int from = (p.getInt("pageNo", 1) - 1) * PAGE;
		return from < 0 || from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + PAGE));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
