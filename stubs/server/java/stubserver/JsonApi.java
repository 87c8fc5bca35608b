// Part of the replacement backend (stubs/server): the older /jsonapi interface (style B), dispatched on action;
// answers with status "200" (or "201": nothing more / refused) as its Gson beans read them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class JsonApi {
	private final Store store;
	private final Catalogue catalogue;
	private final Members members;

	private JsonApi(Store store) {
		this.store = store;
		catalogue = new Catalogue(store);
		members = new Members(store);
	}

	static void register(StubServer server) {
		JsonApi api = new JsonApi(server.store);
		server.action("ad_images", api::adImages);
		server.action("categories", r -> api.status("200", "list", api.categories(api.store.data.getAsJsonObject("categories"))));
		server.action("goods_list", r -> api.goodsList(r, g -> r.param("cate_id") == null || r.param("cate_id").equals("-1")
				|| api.catalogue.ancestors(Json.str(g, "category_id")).contains(r.param("cate_id"))));
		server.action("goods_query", r -> api.goodsList(r, api.catalogue.matching(r.param("goods_name") == null ? "" : r.param("goods_name"))));
		server.action("goods_index", api::goodsIndex);
		server.action("goods_info", r -> {
			JsonObject g = api.store.goods(String.valueOf(r.param("goods_id")));
			return g == null ? api.message("201", "商品不存在") : api.status("200", "good", api.goods(g));
		});
		server.action("member_info", api::memberInfo);
		server.action("login", api::login);
		server.action("register", api::register);
		server.action("verification", api::verification);
		server.action("check_verifi", r -> r.param("phone") != null && r.param("captcha") != null && r.param("captcha").equals(api.store.smsCodes.get(r.param("phone")))
				? api.message("200", "验证成功") : api.message("201", "验证码错误"));
	}

	private JsonObject status(String status, String key, JsonElement value) {
		JsonObject o = Json.obj(key, value);
		o.addProperty("status", status);
		return o;
	}

	private JsonObject message(String status, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("message", message);
		return o;
	}

	private JsonObject adImages(StubServer.Request r) {
		JsonArray images = new JsonArray();
		int i = 0;
		for (JsonElement e : store.data.getAsJsonObject("home").getAsJsonArray("list_banner")) {
			JsonObject b = e.getAsJsonObject(), o = new JsonObject();
			o.addProperty("image_id", String.valueOf(++i));
			o.addProperty("image_url", Json.str(b, "image").substring(1));
			o.addProperty("title", Json.str(store.shop(Json.str(b, "shopid")), "shop_name"));
			o.addProperty("link", Json.str(b, "shopid").isEmpty() ? "" : store.url("/page/shop/" + Json.str(b, "shopid")));
			images.add(o);
		}
		JsonObject reply = status("200", "ad_images", images);
		reply.addProperty("space_id", r.param("space_id") == null ? "1" : r.param("space_id"));
		return reply;
	}

	private JsonArray categories(JsonObject tree) {
		JsonArray all = new JsonArray();
		tree.entrySet().forEach(e -> all.addAll(e.getValue().getAsJsonArray()));
		return categoryList(all);
	}

	private JsonArray categoryList(JsonArray level) {
		JsonArray list = new JsonArray();
		for (JsonElement e : level) {
			JsonObject c = e.getAsJsonObject(), o = new JsonObject();
			o.addProperty("cate_id", Json.str(c, "category_id"));
			o.addProperty("cate_name", Json.str(c, "category_title"));
			o.add("list", categoryList(c.has("child") ? c.getAsJsonArray("child") : new JsonArray()));
			list.add(o);
		}
		return list;
	}

	/** A goods as GoodsDetailBean reads it (typed fields: numbers where the bean has numbers). */
	private JsonObject goods(JsonObject g) {
		JsonObject o = new JsonObject();
		int id = Integer.parseInt(Json.str(g, "product_id"));
		List<String> path = catalogue.ancestors(Json.str(g, "category_id"));
		o.addProperty("goods_id", id);
		o.addProperty("store_id", Integer.parseInt(Json.str(g, "shop_id")));
		o.addProperty("goods_type", Integer.parseInt(Json.str(g, "type")));
		for (String key : new String[] {"xfzbz", "zpbz", "qtth", "whoes_bear", "closed", "default_spec", "update_times", "is_spread", "if_color_image"}) {
			o.addProperty(key, 0);
		}
		o.addProperty("default_image", "images/goods/" + id + ".png");
		o.addProperty("goods_name", Json.str(g, "product_name"));
		o.addProperty("description", Json.str(g, "product_description"));
		o.addProperty("gt_cat_id", Integer.parseInt(Json.str(g, "category_id")));
		o.addProperty("sell_type", 99);
		o.addProperty("brand", "");
		o.addProperty("price", Json.num(g, "member_price"));
		o.addProperty("goods_dod", Json.num(g, "market_price"));
		o.addProperty("integral", Json.num(g, "buy_ep"));
		o.addProperty("type", "material");
		o.addProperty("recommended", store.list("recommend").contains(g.get("product_id")) ? 1 : 0);
		o.addProperty("cate_id", Integer.parseInt(Json.str(g, "category_id")));
		for (int i = 1; i <= 4; i++) {
			o.addProperty("cate_id_" + i, i <= path.size() ? Integer.parseInt(path.get(i - 1)) : 0);
		}
		JsonArray props = g.getAsJsonArray("props");
		o.addProperty("spec_qty", props.size());
		for (int i = 1; i <= 2; i++) {
			o.addProperty("spec_name_" + i, i <= props.size() ? Json.str(props.get(i - 1).getAsJsonObject(), "key_name") : "");
		}
		o.addProperty("if_show", 1);
		o.addProperty("add_time", Long.parseLong(Json.str(g, "add_time")));
		o.addProperty("last_update", Long.parseLong(Json.str(g, "add_time")));
		o.addProperty("close_reason", "");
		o.addProperty("cate_name", Json.str(Store.find(flat(), "category_id", Json.str(g, "category_id")), "category_title"));
		o.addProperty("ext_info", "");
		return o;
	}

	private JsonArray flat() {
		JsonArray all = new JsonArray();
		store.data.getAsJsonObject("categories").entrySet().forEach(e -> flatten(e.getValue().getAsJsonArray(), all));
		return all;
	}

	private static void flatten(JsonArray level, JsonArray into) {
		for (JsonElement e : level) {
			into.add(e);
			if (e.getAsJsonObject().has("child")) {
				flatten(e.getAsJsonObject().getAsJsonArray("child"), into);
			}
		}
	}

	/** goods_list / goods_query: ordinary goods sorted by param, a page of 10; status "201" when the page is empty. */
	private JsonObject goodsList(StubServer.Request r, Predicate<JsonObject> filter) {
		String param = r.param("param") == null ? "default" : r.param("param");
		List<JsonObject> found = Catalogue.sort(catalogue.goods(filter.and(catalogue.inCategory("", "0"))), param);
		List<JsonObject> items = new ArrayList<JsonObject>();
		found.forEach(g -> items.add(goods(g)));
		JsonObject page = Json.page(new JsonObject(), "list", items, r.param("page") == null ? "1" : r.param("page"));
		return status(page.getAsJsonArray("list").size() == 0 ? "201" : "200", "list", page.get("list"));
	}

	/** goods_index: sell_type 22 group buys, 33 limited-time bargains, 11 auctions, 55 newest goods, 66 recommended goods. */
	private JsonObject goodsIndex(StubServer.Request r) {
		String type = r.param("sell_type") == null ? "66" : r.param("sell_type");
		int limit = r.param("limit_num") != null && r.param("limit_num").matches("\\d+") ? Integer.parseInt(r.param("limit_num")) : 12;
		JsonArray list = new JsonArray();
		List<JsonObject> rows = new ArrayList<JsonObject>();
		if (type.equals("22")) {
			store.list("groups").forEach(e -> rows.add(row(e.getAsJsonObject(), "group_name", Json.str(e.getAsJsonObject(), "g_title"))));
		} else if (type.equals("33") || type.equals("11")) {
			for (JsonElement e : store.list("auctions")) {
				if (Json.str(e.getAsJsonObject(), "active_type").equals(type.equals("33") ? Auctions.BARGAIN : Auctions.AUCTION)) {
					rows.add(row(e.getAsJsonObject(), type.equals("33") ? "limit_name" : "act_name", Json.str(e.getAsJsonObject(), "title")));
				}
			}
		} else {
			List<JsonObject> goods = new ArrayList<JsonObject>();
			if (type.equals("55")) {
				goods = Catalogue.sort(catalogue.goods(catalogue.inCategory("", "0")), "offshelf");
			} else {
				for (JsonElement id : store.list("recommend")) {
					goods.add(store.goods(id.getAsString()));
				}
			}
			goods.forEach(g -> rows.add(row(g, "goods_name", Json.str(g, "product_name"))));
		}
		for (int i = 0; i < Math.min(limit, rows.size()); i++) {
			list.add(rows.get(i));
		}
		return status("200", "list", list);
	}

	private static JsonObject row(JsonObject item, String nameKey, String name) {
		JsonObject o = new JsonObject();
		o.addProperty("goods_id", Integer.parseInt(Json.str(item, "product_id")));
		for (String key : new String[] {"goods_name", "act_name", "group_name", "limit_name"}) {
			o.addProperty(key, key.equals(nameKey) ? name : "");
		}
		o.addProperty("thumbnail100", "images/goods/" + Json.str(item, "product_id") + ".png");
		return o;
	}

	private JsonObject memberInfo(StubServer.Request r) {
		JsonObject m = store.member(String.valueOf(r.param("user_id")));
		if (m == null) {
			return message("201", "用户不存在");
		}
		JsonObject info = Json.pick(m, "member_name", "member_tel", "member_money", "member_point");
		info.addProperty("user_id", Json.str(m, "member_base_id"));
		info.addProperty("user_name", Json.str(m, "login_id"));
		return status("200", "member_info", info);
	}

	static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** login: user_name with the md5 of the password. */
	private JsonObject login(StubServer.Request r) {
		JsonObject m = members.byLogin(String.valueOf(r.param("user_name")));
		if (m == null || !md5(Json.str(m, "login_pass")).equals(r.param("password"))) {
			return message("201", m == null ? "用户不存在" : "密码错误");
		}
		JsonObject reply = message("200", "登录成功");
		reply.addProperty("user_id", Json.str(m, "member_base_id"));
		reply.addProperty("autologcode", store.openSession(Json.str(m, "member_base_id")));
		return reply;
	}

	/** register: user_name (a phone, or phone_mob), password, email. */
	private JsonObject register(StubServer.Request r) {
		String phone = r.param("phone_mob") != null && !r.param("phone_mob").isEmpty() ? r.param("phone_mob") : String.valueOf(r.param("user_name"));
		if (!phone.matches("1\\d{10}") || r.param("password") == null || r.param("password").isEmpty()) {
			return message("201", "手机号或密码不正确");
		}
		if (members.byLogin(phone) != null) {
			return message("201", "该手机号已注册");
		}
		JsonObject m = members.newMember(phone, r.param("password"), r.param("invited_num") == null ? "" : r.param("invited_num"));
		m.getAsJsonObject("bind").addProperty("bind_email", r.param("email") == null ? "" : r.param("email"));
		return message("200", "注册成功");
	}

	/** verification: sends a fresh code to the phone (kept for check_verifi). */
	private JsonObject verification(StubServer.Request r) {
		String phone = String.valueOf(r.param("phone"));
		if (!phone.matches("1\\d{10}")) {
			return message("201", "手机号格式不正确");
		}
		store.smsCodes.put(phone, String.valueOf(100000 + (int) (Math.random() * 900000)));
		return message("200", "验证码已发送");
	}
}
