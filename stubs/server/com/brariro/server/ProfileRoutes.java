// Backend stand-in: the own profile (setup/*), the interest labels and the photo album (pictures/*).
package com.brariro.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

final class ProfileRoutes implements StandInServer.Area {
	private int nextPictureId = 1;

	/** Where an update route stores its one text parameter in the logged-in user's profile. */
	private interface Field { void set(User user, String value); }

	@Override
	public void register(StandInServer s) {
		s.routeAuth("setup/findByUserId.do", (u, p) -> Reply.ok().with("user", u.info()));
		update(s, "setup/updateSex.do", "sex", (u, v) -> u.sex = v);
		update(s, "setup/updateBirthday.do", "birthday", (u, v) -> u.birthday = v);
		update(s, "setup/updateProfession.do", "profession", (u, v) -> u.profession = v);
		update(s, "setup/updateName.do", "name", (u, v) -> u.name = v);
		update(s, "setup/updatePerSignature.do", "perSignature", (u, v) -> u.perSignature = v);
		update(s, "setup/updateLabels.do", "labels", (u, v) -> u.labels = v);
		update(s, "setup/updateAddress.do", "address", (u, v) -> u.address = v);
		update(s, "setup/updateWeixinNo.do", "weixinNo", (u, v) -> u.weiXinNo = v);
		s.routeAuth("setup/updateNaichaNo.do", (u, p) -> {
			User owner = s.users.byPhone(p.get("naichaNo"));
			if (p.get("naichaNo", null) == null || (owner != null && owner != u)) {
				return Reply.refused("该奶茶号已被使用");
			}
			u.naichaNo = p.get("naichaNo");
			return Reply.ok().with("updateOrNot", "1");
		});
		s.routeAuth("setup/updateHeadPicture.do", (u, p) -> {
			if (p.files.isEmpty()) {
				return Reply.refused("没有上传图片");
			}
			u.headPicture = p.files.get(0).stored;
			return Reply.ok().with("updateOrNot", "1").with("headPicture", u.headPicture);
		});
		s.routeAuth("setup/uploadVoice.do", (u, p) -> {
			if (p.files.isEmpty()) {
				return Reply.refused("没有上传语音");
			}
			u.voice = p.files.get(0).stored;
			return Reply.ok().with("updateOrNot", "1").with("voice", u.voice);
		});
		s.route("versions/getLabels.do", p -> {
			StringBuilder labels = new StringBuilder();
			for (JsonElement e : s.seed.getAsJsonArray("labels")) {
				labels.append(labels.length() == 0 ? "" : "-").append(e.getAsString());
			}
			return Reply.ok().with("labels", labels.toString());
		});
		s.route("pictures/findPictureByUserId.do", p -> {
			User u = s.users.byId(p.get("userIdStr"));
			return u == null ? Reply.refused("用户不存在") : Reply.ok().with("picList", u.picList);
		});
		s.routeAuth("pictures/delete.do", (u, p) -> {
			for (Iterator<JsonObject> it = u.picList.iterator(); it.hasNext();) {
				if (it.next().get("id").getAsString().equals(p.get("picId"))) {
					it.remove();
					return Reply.ok();
				}
			}
			return Reply.refused("图片不存在");
		});
		s.routeAuth("pictures/save.do", (u, p) -> {
			if (p.files.isEmpty()) {
				return Reply.refused("没有上传图片");
			}
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			for (Params.Upload file : p.files) {
				JsonObject pic = new JsonObject();
				pic.addProperty("id", String.valueOf(nextPictureId++));
				pic.addProperty("path", file.stored);
				pic.addProperty("time", time);
				u.picList.add(pic);
			}
			return Reply.ok();
		});
	}

	private static void update(StandInServer s, String path, String key, Field field) {
		s.routeAuth(path, (u, p) -> {
			field.set(u, p.get(key));
			return Reply.ok().with("updateOrNot", "1");
		});
	}
}
