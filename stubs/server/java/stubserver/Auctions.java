// Part of the replacement backend (stubs/server): auctions (active_type 11) and bargains (active_type 21):
// lists, detail, registration, bids and the member's own list.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves the auction and bargain activities stored under "auctions" through appcodes 661 (list),
 * 662 (detail, registration or bid) and 1661 (the member's own entries). The request's active_type
 * picks the kind: "21" means bargain and any other value means auction, and find returns null for
 * a record of the other kind. The highest bid is found by scanning "bidlog" for the largest price,
 * and each new bid is put at the front of that array. Registering spends the registration_fee
 * through Members.spendPoints. A bargain bid spends rate_price, while an auction bid only compares
 * the price with member_point. Catalogue.status decides from the clock whether an activity is not
 * started, running or over.
 */
final class Auctions {
	static final String BARGAIN = "21";
	static final String AUCTION = "11";
	private final Store store;
	private final Catalogue catalogue;

	private Auctions(Store store, Catalogue catalogue) {
		this.store = store;
		this.catalogue = catalogue;
	}

	static void register(StubServer server) {
		Auctions a = new Auctions(server.store, new Catalogue(server.store));
		server.appcode("661", a::list);
		server.appcode("662", a::detailOrOperate);
		server.appcode("1661", a::mine);
	}

	private static String type(StubServer.Request r) {
		return r.data("active_type").equals(BARGAIN) ? BARGAIN : AUCTION;
	}

	private JsonObject find(StubServer.Request r) {
		JsonObject a = store.find("auctions", "auction_id", r.data("auction_id"));
		return a != null && Json.str(a, "active_type").equals(type(r)) ? a : null;
	}

	/** The highest bid, or null. */
	static JsonObject top(JsonObject a) {
		JsonObject top = null;
		for (JsonElement e : a.getAsJsonArray("bidlog")) {
			if (top == null || Json.num(e.getAsJsonObject(), "price") > Json.num(top, "price")) {
				top = e.getAsJsonObject();
			}
		}
		return top;
	}

	/** A member as others see them in a bid log: the phone with its middle hidden. */
	private String userid(String memberId) {
		String phone = Json.str(store.member(memberId), "login_id");
		return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
	}

	private JsonArray bidlog(JsonObject a) {
		JsonArray log = new JsonArray();
		for (JsonElement e : a.getAsJsonArray("bidlog")) {
			JsonObject bid = Json.pick(e.getAsJsonObject(), "price", "regdate");
			bid.addProperty("userid", userid(Json.str(e.getAsJsonObject(), "member_id")));
			bid.addProperty("act_id", Json.str(a, "auction_id"));
			log.add(bid);
		}
		return log;
	}

	private JsonObject list(StubServer.Request r) {
		String type = type(r);
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject a : catalogue.activities(store.list("auctions"), x -> Json.str(x, "active_type").equals(type), r, "start_price")) {
			JsonObject o = Json.pick(a, "auction_id", "title", "act_desc", "start_time", "end_time", "registration_fee", "start_price", "attention_number");
			o.addProperty("goods_file_mid", catalogue.icon(Json.str(a, "product_id")));
			JsonObject top = top(a);
			o.addProperty("cur_price", top == null ? Json.str(a, "start_price") : Json.str(top, "price"));
			o.addProperty("participants_number", String.valueOf(a.getAsJsonArray("registered").size()));
			items.add(o);
		}
		JsonObject list = Json.page(new JsonObject(), "list", items, r.data("page"));
		list.add("category_list", catalogue.topCategories());
		list.add("status_config", Catalogue.config(Catalogue.STATUS_CONFIG));
		list.add("order_config", Catalogue.config(Catalogue.ORDER_CONFIG));
		JsonObject reply = Json.ok();
		reply.add("auctionlist", list);
		return reply;
	}

	private JsonObject detail(StubServer.Request r) {
		JsonObject a = find(r);
		if (a == null) {
			return Json.fail("找不到云币夺宝");
		}
		JsonObject info = Json.pick(a, "title", "act_desc", "shop_id", "market_price", "start_price", "registration_fee", "rate_price");
		JsonObject top = top(a);
		info.addProperty("cur_price", top == null ? "null" : Json.str(top, "price"));
		info.addProperty("start_time", Long.parseLong(Json.str(a, "start_time")));
		info.addProperty("end_time", Long.parseLong(Json.str(a, "end_time")));
		info.addProperty("participants_number", String.valueOf(a.getAsJsonArray("registered").size()));
		JsonObject list = Json.obj("auction_info", info);
		list.addProperty("goods_main", store.url("/page/goods/" + Json.str(a, "product_id")));
		JsonObject member = r.member();
		list.addProperty("is_registration", String.valueOf(member != null && registration(a, member) != null));
		list.add("auction_bidlog", bidlog(a));
		list.add("product_gallery", catalogue.gallery(Json.str(a, "product_id"), "images/goods/"));
		JsonObject reply = Json.ok();
		reply.add("auctionlist", list);
		return reply;
	}

	static JsonObject registration(JsonObject a, JsonObject member) {
		return Store.find(a.getAsJsonArray("registered"), "member_id", Json.str(member, "member_base_id"));
	}

	/** 662: the detail, or with operate "registration" / "bidding" (price) the member's registration / bid. */
	private JsonObject detailOrOperate(StubServer.Request r) {
		if (!r.data("operate").matches("registration|bidding")) {
			return detail(r);
		}
		JsonObject member = r.member();
		if (member == null) {
			return Json.fail("缺少访问权限");
		}
		JsonObject a = find(r);
		if (a == null) {
			return Json.fail("找不到云币夺宝");
		}
		return r.data("operate").equals("registration") ? register(member, a) : bid(r, member, a);
	}

	private JsonObject register(JsonObject member, JsonObject a) {
		if (registration(a, member) != null) {
			return Json.fail("您已报名");
		}
		if (Catalogue.status(a).equals("2")) {
			return Json.fail("活动已结束");
		}
		long fee = (long) Json.num(a, "registration_fee");
		if (!Members.spendPoints(member, fee, "报名" + Json.str(a, "title"), Json.str(a, "auction_id"))) {
			return Json.fail("云币不足，无法报名");
		}
		JsonObject entry = new JsonObject();
		entry.addProperty("member_id", Json.str(member, "member_base_id"));
		entry.addProperty("regdate", String.valueOf(System.currentTimeMillis() / 1000));
		a.getAsJsonArray("registered").add(entry);
		JsonObject reply = Json.ok("报名成功，扣除" + fee + "云币");
		reply.add("auctionlist", new JsonObject());
		reply.getAsJsonObject("auctionlist").addProperty("is_registration", "true");
		return reply;
	}

	private JsonObject bid(StubServer.Request r, JsonObject member, JsonObject a) {
		if (registration(a, member) == null) {
			return Json.fail("请先报名");
		}
		String status = Catalogue.status(a);
		if (!status.equals("1")) {
			return Json.fail(status.equals("0") ? "活动尚未开始" : "活动已结束");
		}
		String text = r.data("price");
		if (!text.matches("\\d+")) {
			return Json.fail("云币只有整数哦~");
		}
		double price = Double.parseDouble(text);
		JsonObject top = top(a);
		if (top == null ? price < Json.num(a, "start_price") : price <= Json.num(top, "price")) {
			return Json.fail(top == null ? "出价不能低于起拍价" : "出价必须高于当前最高价");
		}
		boolean bargain = Json.str(a, "active_type").equals(BARGAIN);
		if (bargain ? !Members.spendPoints(member, (long) Json.num(a, "rate_price"), "砍价出价" + Json.str(a, "title"), Json.str(a, "auction_id"))
				: Json.num(member, "member_point") < price) {
			return Json.fail("云币不足");
		}
		JsonObject entry = new JsonObject();
		entry.addProperty("member_id", Json.str(member, "member_base_id"));
		entry.addProperty("price", text);
		entry.addProperty("regdate", String.valueOf(System.currentTimeMillis() / 1000));
		JsonArray log = new JsonArray();
		log.add(entry);
		log.addAll(a.getAsJsonArray("bidlog"));
		a.add("bidlog", log);
		JsonObject reply = Json.ok("出价成功");
		reply.add("auctionlist", Json.obj("auction_bidlog", bidlog(a)));
		return reply;
	}

	/** The auctions or bargains the member registered for; bidding "own": only those they won. */
	private JsonObject mine(StubServer.Request r) {
		JsonObject member = r.member();
		if (member == null) {
			return Json.fail("缺少访问权限");
		}
		String id = Json.str(member, "member_base_id");
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("auctions")) {
			JsonObject a = e.getAsJsonObject(), reg = registration(a, member);
			if (reg == null || !Json.str(a, "active_type").equals(type(r))) {
				continue;
			}
			JsonObject top = top(a), own = null;
			for (JsonElement b : a.getAsJsonArray("bidlog")) {
				if (Json.str(b.getAsJsonObject(), "member_id").equals(id) && (own == null || Json.num(b.getAsJsonObject(), "price") > Json.num(own, "price"))) {
					own = b.getAsJsonObject();
				}
			}
			boolean over = Catalogue.status(a).equals("2"), won = over && top != null && Json.str(top, "member_id").equals(id);
			if (r.data("bidding").equals("own") && !won) {
				continue;
			}
			JsonObject o = new JsonObject();
			o.addProperty("act_id", Json.str(a, "auction_id"));
			o.addProperty("act_title", Json.str(a, "title"));
			o.addProperty("goods_file_mid", catalogue.icon(Json.str(a, "product_id")));
			o.addProperty("is_finished", !over ? "0" : !won ? "1" : Json.str(reg, "order_id").isEmpty() ? "2" : "3");
			o.addProperty("end_time", Json.str(a, "end_time"));
			o.addProperty("act_status", won ? "2" : "1");
			o.addProperty("regdate", Json.str(own == null ? reg : own, "regdate"));
			o.addProperty("price", own == null ? "0.00" : Json.str(own, "price"));
			o.addProperty("maxprice", top == null ? "0" : Json.str(top, "price"));
			o.addProperty("maxuserid", top == null ? "" : userid(Json.str(top, "member_id")));
			o.addProperty("bidprice", own == null ? "-1" : Json.str(own, "price"));
			o.addProperty("biduserid", userid(id));
			o.add("bidlog", bidlog(a));
			JsonObject g = store.goods(Json.str(a, "product_id"));
			o.add("product_detail", Json.pick(g, "product_id", "shop_id", "product_name"));
			items.add(o);
		}
		JsonObject reply = Json.ok();
		reply.add("auctionmylist", Json.page(new JsonObject(), "auction_my_list", items, r.data("page")));
		return reply;
	}
}
