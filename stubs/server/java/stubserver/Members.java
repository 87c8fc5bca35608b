// Part of the replacement backend (stubs/server): login, register, SMS codes and the member's own data.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

final class Members {
	static final String NO_ACCESS = "您无权访问";
	static final String[] INFO = {"member_base_id", "member_name", "member_money", "member_point", "member_point2", "member_class",
			"three_mount_buy", "new_msg", "member_sex", "member_birthday_y", "member_birthday_m", "member_birthday_d", "member_tel",
			"member_zip", "member_qq", "province", "city", "county", "member_address", "member_homepage", "member_introduction", "last_login_time"};
	static final String[] EDITABLE = {"member_name", "member_birthday_y", "member_birthday_m", "member_birthday_d", "member_tel",
			"province", "city", "county", "member_address", "member_homepage", "member_introduction"};
	static final String[] ADDRESS = {"consignee", "mobile", "tel", "email", "province", "city", "county", "address", "is_default"};
	private final Store store;
	private final Random random = new Random();

	Members(Store store) {
		this.store = store;
	}

	static void register(StubServer server) {
		Members m = new Members(server.store);
		server.appcode("902", m::login);
		server.appcode("1001", m::sms);
		server.appcode("901", m::register);
		server.appcode("904", m::resetPassword);
		server.appcode("501", r -> r.member() == null ? Json.fail(NO_ACCESS) : m.index(r));
		server.appcode("502", r -> r.member() == null ? Json.fail(NO_ACCESS) : m.profile(r));
		server.appcode("503", r -> r.member() == null ? Json.fail(NO_ACCESS) : m.addresses(r));
		server.appcode("505", r -> r.member() == null ? Json.fail(NO_ACCESS) : m.password(r));
		server.appcode("506", r -> r.member() == null ? Json.fail(NO_ACCESS) : m.bind(r.member()));
		server.appcode("511", r -> r.member() == null ? Json.fail(NO_ACCESS) : m.money(r.member()));
		server.appcode("521", r -> r.member() == null ? Json.fail(NO_ACCESS) : m.points(r.member()));
		server.appcode("533", r -> r.member() == null ? Json.fail(NO_ACCESS) : m.favorites(r));
		server.appcode("561", r -> r.member() == null ? noRemsg() : m.recommend(r.member()));
		server.appcode("1901", m::feedback);
	}

	private static JsonObject noRemsg() {
		JsonObject reply = Json.fail("");
		reply.remove("remsg");
		return reply;
	}

	/** The LoginResultBean of 902 and 502: recode, remsg and memberinfo. */
	JsonObject loginResult(JsonObject member, String autologcode, String remsg) {
		JsonObject info = Json.pick(member, INFO);
		info.addProperty("autologcode", autologcode);
		info.addProperty("order_wait_pay", String.valueOf(orders(member, "1")));
		info.addProperty("order_wait_deliver", String.valueOf(orders(member, "2")));
		info.addProperty("order_wait_receipt", String.valueOf(orders(member, "4")));
		info.addProperty("member_img", store.url("/images/member/" + Json.str(member, "member_base_id") + ".png"));
		info.addProperty("favoritCount", String.valueOf(member.getAsJsonArray("favorites").size()));
		JsonObject reply = Json.ok(remsg);
		reply.add("memberinfo", info);
		return reply;
	}

	static int orders(JsonObject member, String status) {
		int n = 0;
		for (JsonElement o : member.getAsJsonArray("orders")) {
			n += Json.str(o.getAsJsonObject(), "status").equals(status) ? 1 : 0;
		}
		return n;
	}

	JsonObject byLogin(String loginId) {
		return store.find("members", "login_id", loginId);
	}

	private JsonObject login(StubServer.Request r) {
		String wxid = r.data("wxid");
		JsonObject member;
		if (r.data("login_id").isEmpty() && !wxid.isEmpty()) {
			member = store.find("members", "wxid", wxid);
			if (member == null) {
				return Json.fail("该微信号未绑定账户");
			}
		} else {
			member = byLogin(r.data("login_id"));
			if (member == null) {
				return Json.fail("用户不存在");
			}
			if (!Json.str(member, "login_pass").equals(r.data("login_pass"))) {
				return Json.fail("密码错误");
			}
			if (!wxid.isEmpty()) {
				member.addProperty("wxid", wxid);
			}
		}
		String key = store.openSession(Json.str(member, "member_base_id"));
		r.setCookie(Store.SESSION_COOKIE, key);
		JsonObject reply = loginResult(member, key, "登录成功");
		member.addProperty("last_login_time", String.valueOf(System.currentTimeMillis() / 1000));
		return reply;
	}

	private String digits(int n) {
		StringBuilder s = new StringBuilder();
		while (s.length() < n) {
			s.append(random.nextInt(10));
		}
		return s.toString();
	}

	/** 1001: GetCaptcha gives a fresh picture code; SendCode checks the phone (checkonly 2, 5: new; 3: registered) and sends a code (3, 5). */
	private JsonObject sms(StubServer.Request r) {
		JsonObject sendsms = new JsonObject();
		if (r.data("action").equals("GetCaptcha")) {
			String letters = "abcdefghjkmnpqrstuvwxyz23456789", captcha = "";
			while (captcha.length() < 4) {
				captcha += letters.charAt(random.nextInt(letters.length()));
			}
			store.captchas.add(captcha);
			sendsms.addProperty("captcha", captcha);
			sendsms.addProperty("code", "");
		} else if (r.data("action").equals("SendCode")) {
			String phone = r.data("mobile"), check = r.data("checkonly");
			if (!phone.matches("1\\d{10}")) {
				return Json.fail("手机号格式不正确");
			}
			if (!store.captchas.contains(r.data("captcha").toLowerCase())) {
				return Json.fail("图形验证码错误");
			}
			if (!check.equals("3") && byLogin(phone) != null) {
				return Json.fail("该手机号已注册");
			}
			if (check.equals("3") && byLogin(phone) == null) {
				return Json.fail("该手机号未注册");
			}
			sendsms.addProperty("captcha", "");
			sendsms.addProperty("code", "");
			if (!check.equals("2")) {
				String code = digits(6);
				store.smsCodes.put(phone, code);
				sendsms.addProperty("code", code);
			}
		} else {
			return Json.fail("未知的操作");
		}
		JsonObject reply = Json.ok();
		reply.add("sendsms", sendsms);
		return reply;
	}

	private String checkCode(String phone, String code) {
		return code.isEmpty() || !code.equals(store.smsCodes.get(phone)) ? "短信验证码错误" : null;
	}

	private JsonObject register(StubServer.Request r) {
		String phone = r.data("regist_id"), pass = r.data("regist_pass");
		String wrong = checkCode(r.data("mobile"), r.data("checkcode"));
		if (wrong != null || !phone.equals(r.data("mobile"))) {
			return Json.fail(wrong != null ? wrong : "手机号与验证手机不一致");
		}
		if (byLogin(phone) != null) {
			return Json.fail("该手机号已注册");
		}
		if (pass.isEmpty()) {
			return Json.fail("密码不能为空");
		}
		newMember(phone, pass, r.data("referee"));
		store.smsCodes.remove(phone);
		return Json.ok("注册成功");
	}

	/** Adds a member with no money, points or orders. */
	JsonObject newMember(String phone, String pass, String referee) {
		JsonArray members = store.list("members");
		JsonObject member = new JsonObject();
		for (String key : INFO) {
			member.addProperty(key, "");
		}
		member.addProperty("member_base_id", Store.nextId(members, "member_base_id"));
		member.addProperty("login_id", phone);
		member.addProperty("login_pass", pass);
		member.addProperty("member_name", phone);
		member.addProperty("member_tel", phone);
		member.addProperty("member_money", "0.00");
		member.addProperty("member_point", "0");
		member.addProperty("member_point2", "0");
		member.addProperty("member_class", "普通会员");
		member.addProperty("referee", referee);
		member.addProperty("last_login_time", String.valueOf(System.currentTimeMillis() / 1000));
		JsonObject bind = new JsonObject();
		bind.addProperty("bind_mobile", phone);
		bind.addProperty("bind_email", "");
		bind.addProperty("bind_dcard", "");
		member.add("bind", bind);
		for (String list : new String[] {"cart", "addresses", "favorites", "orders", "money_list", "point_list", "point2_list"}) {
			member.add(list, new JsonArray());
		}
		members.add(member);
		return member;
	}

	private JsonObject resetPassword(StubServer.Request r) {
		String wrong = checkCode(r.data("mobile"), r.data("checkcode"));
		if (wrong != null) {
			return Json.fail(wrong);
		}
		JsonObject member = byLogin(r.data("mobile"));
		if (member == null) {
			return Json.fail("该手机号未注册");
		}
		if (r.data("member_pass").isEmpty()) {
			return Json.fail("密码不能为空");
		}
		member.addProperty("login_pass", r.data("member_pass"));
		store.smsCodes.remove(r.data("mobile"));
		return Json.ok("密码修改成功");
	}

	private JsonObject index(StubServer.Request r) {
		JsonObject reply = loginResult(r.member(), r.session(), "");
		JsonObject index = reply.getAsJsonObject("memberinfo").deepCopy();
		index.addProperty("order_done", String.valueOf(orders(r.member(), "5")));
		reply.add("memberindex", index);
		return reply;
	}

	private JsonObject profile(StubServer.Request r) {
		JsonObject member = r.member();
		if (!r.data("operate").equals("edit")) {
			return loginResult(member, r.session(), "");
		}
		for (String key : EDITABLE) {
			if (r.data.containsKey(key)) {
				member.addProperty(key, r.data(key));
			}
		}
		if (!r.data("member_sex").isEmpty()) {
			member.addProperty("member_sex", r.data("member_sex").equals("男") || r.data("member_sex").equals("1") ? "1" : "2");
		}
		return loginResult(member, r.session(), "资料修改成功");
	}

	private JsonObject addresses(StubServer.Request r) {
		JsonArray list = r.member().getAsJsonArray("addresses");
		String operate = r.data("operate");
		if (operate.isEmpty()) {
			JsonArray copy = new JsonArray();
			for (JsonElement a : list) {
				copy.add(Json.pick(a.getAsJsonObject(), "delivery_id", "is_default", "consignee", "mobile", "tel", "email", "province", "city", "county", "address"));
			}
			JsonObject reply = Json.ok();
			reply.add("memberdelivery", copy);
			return reply;
		}
		if (operate.equals("edit") && r.data("delivery_id").isEmpty()) {
			operate = "add";
		}
		JsonObject address = operate.equals("add") ? new JsonObject() : Store.find(list, "delivery_id", r.data("delivery_id"));
		if (address == null || !operate.matches("add|edit|delete")) {
			return Json.fail("找不到该地址");
		}
		if (operate.equals("delete")) {
			list.remove(address);
			if (list.size() > 0 && Store.find(list, "is_default", "1") == null) {
				list.get(0).getAsJsonObject().addProperty("is_default", "1");
			}
			return Json.ok("删除成功");
		}
		if (r.data("consignee").isEmpty() || r.data("address").isEmpty() || r.data("mobile").isEmpty() && r.data("tel").isEmpty()) {
			return Json.fail("收货人、联系电话和详细地址不能为空");
		}
		for (String key : ADDRESS) {
			address.addProperty(key, r.data(key));
		}
		if (operate.equals("add")) {
			address.addProperty("delivery_id", Store.nextId(list, "delivery_id"));
			list.add(address);
		}
		if (list.size() == 1 || !address.get("is_default").getAsString().equals("1")) {
			address.addProperty("is_default", list.size() == 1 ? "1" : "0");
		} else {
			for (JsonElement a : list) {
				a.getAsJsonObject().addProperty("is_default", a == address ? "1" : "0");
			}
		}
		JsonObject reply = Json.ok(operate.equals("add") ? "添加成功" : "修改成功");
		reply.addProperty("delivery_id", Json.str(address, "delivery_id"));
		return reply;
	}

	private JsonObject password(StubServer.Request r) {
		JsonObject member = r.member();
		if (!Json.str(member, "login_pass").equals(r.data("password_old"))) {
			return Json.fail("原密码错误");
		}
		if (r.data("member_pass").isEmpty() || !r.data("member_pass").equals(r.data("member_pass_repeat"))) {
			return Json.fail("两次新密码不一致");
		}
		member.addProperty("login_pass", r.data("member_pass"));
		return Json.ok("密码修改成功");
	}

	private JsonObject bind(JsonObject member) {
		JsonObject reply = Json.ok();
		reply.add("memberbind", member.get("bind").deepCopy());
		return reply;
	}

	/**
	 * A details list (money, points), newest first: each entry with its date, the balance left after it (counted
	 * back from the member's balance) and a serial number.
	 */
	private JsonArray details(JsonObject member, String list, String prefix, String balanceKey, String sessKey) {
		JsonArray entries = member.getAsJsonArray(list), out = new JsonArray();
		double left = Json.num(member, balanceKey);
		for (int i = entries.size() - 1; i >= 0; i--) {
			JsonObject e = entries.get(i).getAsJsonObject().deepCopy();
			e.addProperty(prefix + "_left", prefix.equals("money") ? Json.money(left) : String.valueOf((long) left));
			e.addProperty(sessKey, prefix.toUpperCase().charAt(0) + Json.str(e, "reg_time") + (i + 1));
			e.addProperty("reg_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(Json.str(e, "reg_time")) * 1000)));
			left -= Json.num(e, prefix + "_add");
			out.add(e);
		}
		return out;
	}

	private JsonObject details(JsonObject member, String list, String prefix, String balanceKey) {
		JsonObject reply = Json.ok();
		reply.add("productdetail", Json.obj(list, details(member, list, prefix, balanceKey, prefix + "_sess")));
		return reply;
	}

	/** 511: the cash details, and the balance in remsg (the balance screen shows remsg). */
	private JsonObject money(JsonObject member) {
		JsonObject reply = details(member, "money_list", "money", "member_money");
		reply.addProperty("remsg", "账户余额：" + Json.money(Json.num(member, "member_money")) + "元");
		return reply;
	}

	private JsonObject points(JsonObject member) {
		JsonObject reply = details(member, "point_list", "point", "member_point");
		reply.getAsJsonObject("productdetail").add("point2_list", details(member, "point2_list", "point2", "member_point2", "point_sess"));
		return reply;
	}

	/** Takes云币 from the member, with a points-details entry; false if they have too few. */
	static boolean spendPoints(JsonObject member, long amount, String type, String toId) {
		long points = (long) Json.num(member, "member_point");
		if (points < amount) {
			return false;
		}
		member.addProperty("member_point", String.valueOf(points - amount));
		JsonObject e = new JsonObject();
		e.addProperty("reg_time", String.valueOf(System.currentTimeMillis() / 1000));
		e.addProperty("point_add", String.valueOf(-amount));
		e.addProperty("status", "消费");
		e.addProperty("to_id", toId);
		e.addProperty("type", type);
		member.getAsJsonArray("point_list").add(e);
		return true;
	}

	private JsonObject favorites(StubServer.Request r) {
		JsonArray list = r.member().getAsJsonArray("favorites");
		if (r.data("operate").equals("add")) {
			JsonObject g = store.goods(r.data("product_id"));
			if (g == null || Store.find(list, "product_id", r.data("product_id")) != null) {
				return Json.fail(g == null ? "商品不存在" : "您已收藏过该商品");
			}
			JsonObject f = new JsonObject();
			f.addProperty("favorite_id", Store.nextId(list, "favorite_id"));
			f.addProperty("product_id", r.data("product_id"));
			list.add(f);
			return Json.ok("收藏成功");
		}
		if (r.data("operate").equals("delete")) {
			JsonObject f = Store.find(list, "favorite_id", r.data("favorite_id"));
			if (f == null) {
				return Json.fail("找不到该收藏");
			}
			list.remove(f);
			return Json.ok("删除成功");
		}
		JsonArray out = new JsonArray();
		for (JsonElement e : list) {
			String id = Json.str(e.getAsJsonObject(), "product_id");
			JsonObject o = Json.pick(e.getAsJsonObject(), "favorite_id");
			o.addProperty("target_id", id);
			o.addProperty("favorite_pic", store.url("/images/goods/" + id + ".png"));
			o.addProperty("favorite_title", Json.str(store.goods(id), "product_name"));
			out.add(o);
		}
		JsonObject reply = Json.ok();
		reply.add("favoritelist", out);
		return reply;
	}

	private JsonObject recommend(JsonObject member) {
		JsonObject reply = Json.ok();
		reply.add("memberrecommend", new JsonObject());
		reply.getAsJsonObject("memberrecommend").addProperty("recommendUrl", store.url("/page/recommend/" + Json.str(member, "login_id")));
		return reply;
	}

	private JsonObject feedback(StubServer.Request r) {
		if (r.data("content").isEmpty() || r.data("email").isEmpty()) {
			return Json.fail(r.data("content").isEmpty() ? "反馈信息不能为空" : "邮箱地址不能为空");
		}
		JsonObject f = new JsonObject();
		for (String key : new String[] {"email", "content", "userID", "classify"}) {
			f.addProperty(key, r.data(key));
		}
		JsonObject member = r.member();
		f.addProperty("member_id", member == null ? "" : Json.str(member, "member_base_id"));
		store.feedback.add(f);
		return Json.ok("感谢您的反馈，我们会尽快处理");
	}
}
