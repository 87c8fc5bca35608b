// Part of the replacement backend (stubs/server): the member's cart and orders.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Handles the member's cart and orders through appcodes 1402, 401, 402, 403, 1401, 1403, 541 and
 * 543; all of them except 1402 and 1401 fail with Members.NO_ACCESS when there is no member. Cart
 * lines are objects in the member's "cart" array. line() adds goods data to a raw line, taking the
 * price from the line's own buy_price, else from the red-packet gift, else from member_price.
 * makeOrder checks stock and compares the buy_ep total with member_point. It then lowers stock,
 * removes the ordered lines from the cart, stamps order_id on any auction registration, and
 * appends an order with status "1" whose id comes from Store.nextId over every member's orders.
 * Cancelling an unpaid order puts its quantities back into stock.
 */
final class Cart {
	private final Store store;

	Cart(Store store) {
		this.store = store;
	}

	static void register(StubServer server) {
		Cart c = new Cart(server.store);
		// 1402: how many goods the member's cart holds ("0" with no member).
		server.appcode("1402", r -> {
			JsonObject reply = Json.ok();
			reply.addProperty("cartlist", String.valueOf(count(r.member())));
			return reply;
		});
		server.appcode("401", r -> r.member() == null ? Json.fail(Members.NO_ACCESS) : c.cart(r));
		server.appcode("402", r -> r.member() == null ? Json.fail(Members.NO_ACCESS) : c.makeOrder(r, c.chosen(r.member(), r.data("cart_ids")), "购物车为空"));
		server.appcode("403", r -> r.member() == null ? Json.fail(Members.NO_ACCESS) : c.makeOrder(r, c.buyNow(r), "商品不存在或已下架"));
		// 1401: the freight of a buy-now goods (product_id, buy_num) or of the chosen cart lines (cart_ids).
		server.appcode("1401", r -> {
			JsonObject reply = Json.ok();
			reply.addProperty("logistics", Json.money(c.freight(r.data("product_id").isEmpty() && r.member() != null
					? c.chosen(r.member(), r.data("cart_ids")) : c.buyNow(r))));
			return reply;
		});
		server.appcode("1403", r -> r.member() == null ? Json.fail(Members.NO_ACCESS) : c.payment(r));
		server.appcode("541", r -> r.member() == null ? Json.fail(Members.NO_ACCESS) : c.orders(r.member(), r.data("status")));
		server.appcode("543", r -> r.member() == null ? Json.fail(Members.NO_ACCESS) : c.operate(r));
	}

	static int count(JsonObject member) {
		int n = 0;
		if (member != null && member.has("cart")) {
			for (JsonElement item : member.getAsJsonArray("cart")) {
				n += item.getAsJsonObject().get("buy_num").getAsInt();
			}
		}
		return n;
	}

	/** The names of the chosen properties ("k3_v7_k5_v2" -> "颜色:红色 尺码:M"). */
	static String propsText(JsonObject goods, String props) {
		StringBuilder text = new StringBuilder();
		String[] parts = props.split("_");
		for (int i = 0; i + 1 < parts.length; i += 2) {
			JsonObject key = Store.find(goods.getAsJsonArray("props"), "key_id", parts[i].substring(1));
			JsonObject value = key == null ? null : Store.find(key.getAsJsonArray("values"), "value_id", parts[i + 1].substring(1));
			if (value != null) {
				text.append(text.length() > 0 ? " " : "").append(Json.str(key, "key_name")).append(':').append(Json.str(value, "value_name"));
			}
		}
		return text.toString();
	}

	/** A cart or order line with its goods' name, icon, shop, prices (a red packet's price for its goods) and properties. */
	private JsonObject line(JsonObject l) {
		JsonObject g = store.goods(Json.str(l, "product_id"));
		JsonObject o = Json.pick(l, "cart_id", "product_id", "product_props", "exchange_id");
		o.addProperty("buy_num", Json.str(l, "buy_num"));
		o.addProperty("product_name", Json.str(g, "product_name"));
		o.addProperty("product_icon", store.url("/images/goods/" + Json.str(g, "product_id") + ".png"));
		o.addProperty("shop_id", Json.str(g, "shop_id"));
		o.addProperty("shop_name", Json.str(store.shop(Json.str(g, "shop_id")), "shop_name"));
		JsonObject gift = store.find("gifts", "exchange_id", Json.str(l, "exchange_id"));
		o.addProperty("buy_price", l.has("buy_price") ? Json.str(l, "buy_price") : gift != null ? Json.str(gift, "price") : Json.str(g, "member_price"));
		o.addProperty("price", Json.str(o, "buy_price"));
		o.addProperty("buy_ep", Json.money(Json.num(l.has("buy_ep") ? l : g, "buy_ep")));
		o.addProperty("gift_ep", Json.str(g, "gift_ep"));
		o.addProperty("item_stock", Json.str(g, "product_stock"));
		o.addProperty("props_text", propsText(g, Json.str(l, "product_props")));
		return o;
	}

	private static List<JsonObject> objects(JsonArray array) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		array.forEach(e -> list.add(e.getAsJsonObject()));
		return list;
	}

	/** 401: operate add (product_id, buy_num, product_props, [exchange_id]), edit (cart_id, buy_num), delete (cart_id, or ids joined by ","); else the list. */
	private JsonObject cart(StubServer.Request r) {
		JsonArray cart = r.member().getAsJsonArray("cart");
		String operate = r.data("operate");
		if (operate.equals("add")) {
			JsonObject g = store.goods(r.data("product_id"));
			if (g == null) {
				return Json.fail("商品不存在或已下架");
			}
			int n = r.data("buy_num").matches("\\d+") ? Integer.parseInt(r.data("buy_num")) : 1;
			JsonObject line = null;
			for (JsonObject l : objects(cart)) {
				if (Json.str(l, "product_id").equals(r.data("product_id")) && Json.str(l, "product_props").equals(r.data("product_props"))
						&& Json.str(l, "exchange_id").equals(r.data("exchange_id"))) {
					line = l;
				}
			}
			if (n < 1 || n + (line == null ? 0 : line.get("buy_num").getAsInt()) > Json.num(g, "product_stock")) {
				return Json.fail("库存不足");
			}
			if (line == null) {
				line = new JsonObject();
				line.addProperty("cart_id", Store.nextId(cart, "cart_id"));
				line.addProperty("product_id", r.data("product_id"));
				line.addProperty("buy_num", 0);
				line.addProperty("product_props", r.data("product_props"));
				line.addProperty("exchange_id", r.data("exchange_id"));
				cart.add(line);
			}
			line.addProperty("buy_num", line.get("buy_num").getAsInt() + n);
			return Json.ok("加入购物车成功");
		}
		if (operate.equals("edit")) {
			JsonObject line = Store.find(cart, "cart_id", r.data("cart_id"));
			if (line == null) {
				return Json.fail("购物车中没有该商品");
			}
			int n = r.data("buy_num").matches("\\d+") ? Integer.parseInt(r.data("buy_num")) : 0;
			if (n < 1 || n > Json.num(store.goods(Json.str(line, "product_id")), "product_stock")) {
				return Json.fail(n < 1 ? "数量不能小于1" : "库存不足");
			}
			line.addProperty("buy_num", n);
			return Json.ok("修改成功");
		}
		if (operate.equals("delete")) {
			for (String id : r.data("cart_id").split(",")) {
				cart.remove(Store.find(cart, "cart_id", id));
			}
			return Json.ok("删除成功");
		}
		JsonArray list = new JsonArray();
		cart.forEach(l -> list.add(line(l.getAsJsonObject())));
		JsonObject reply = Json.ok();
		reply.add("cartlist", list);
		return reply;
	}

	/** The chosen cart lines (cart_ids joined by ","). */
	private List<JsonObject> chosen(JsonObject member, String ids) {
		List<JsonObject> lines = new ArrayList<JsonObject>();
		for (JsonObject l : objects(member.getAsJsonArray("cart"))) {
			if (Arrays.asList(ids.split(",")).contains(Json.str(l, "cart_id"))) {
				lines.add(l);
			}
		}
		return lines;
	}

	/** The line of a buy-now request: product_id, buy_num, product_props; an activity's goods and price by active_type and active_id. */
	private List<JsonObject> buyNow(StubServer.Request r) {
		JsonObject l = Json.pick(new JsonObject(), "exchange_id");
		String active = r.data("active_type"), id = r.data("active_id");
		JsonObject group = active.equals("group") ? store.find("groups", "group_id", id) : null;
		JsonObject gift = active.equals("Exchange") ? store.find("gifts", "exchange_id", id) : null;
		JsonObject auction = active.isEmpty() ? null : store.find("auctions", "auction_id", id);
		l.addProperty("product_id", group != null ? Json.str(group, "product_id") : gift != null ? Json.str(gift, "product_id")
				: auction != null ? Json.str(auction, "product_id") : r.data("product_id"));
		l.addProperty("buy_num", r.data("buy_num").matches("[1-9]\\d*") ? Integer.parseInt(r.data("buy_num")) : 1);
		l.addProperty("product_props", r.data("product_props"));
		if (group != null) {
			l.addProperty("buy_price", Json.str(group, "price"));
			l.addProperty("buy_ep", Json.str(group, "buy_point"));
		} else if (gift != null) {
			l.addProperty("exchange_id", id);
			l.addProperty("buy_price", Json.str(gift, "price"));
			l.addProperty("buy_ep", "0");
		} else if (auction != null) {
			JsonObject top = Auctions.top(auction);
			l.addProperty("buy_price", "0.00");
			l.addProperty("buy_ep", top == null ? "0" : Json.str(top, "price"));
			l.addProperty("auction_id", id);
		}
		return store.goods(Json.str(l, "product_id")) == null ? new ArrayList<JsonObject>() : new ArrayList<JsonObject>(Arrays.asList(l));
	}

	/** The freight of the lines: the data's price, nothing from free_over on (cash total). */
	private double freight(List<JsonObject> lines) {
		double cash = 0;
		for (JsonObject l : lines) {
			cash += l.get("buy_num").getAsInt() * Json.num(line(l), "buy_price");
		}
		JsonObject freight = store.data.getAsJsonObject("freight");
		return lines.isEmpty() || cash >= Json.num(freight, "free_over") ? 0 : Json.num(freight, "price");
	}

	/** 402/403: makes one unpaid order (status 1) of the lines to the address delivery_id, and takes the cart lines out of the cart. */
	private JsonObject makeOrder(StubServer.Request r, List<JsonObject> lines, String none) {
		JsonObject member = r.member();
		if (lines.isEmpty()) {
			return Json.fail(none);
		}
		JsonObject address = Store.find(member.getAsJsonArray("addresses"), "delivery_id", r.data("delivery_id"));
		if (address == null) {
			return Json.fail("请选择收货地址");
		}
		double needed = 0;
		for (JsonObject l : lines) {
			JsonObject g = store.goods(Json.str(l, "product_id"));
			if (l.get("buy_num").getAsInt() > Json.num(g, "product_stock")) {
				return Json.fail(Json.str(g, "product_name") + " 库存不足");
			}
			needed += l.get("buy_num").getAsInt() * Json.num(line(l), "buy_ep");
		}
		if (needed > Json.num(member, "member_point")) {
			return Json.fail("云币不足");
		}
		JsonObject order = new JsonObject();
		String id = Store.nextId(allOrders(), "order_id");
		order.addProperty("order_id", id);
		order.addProperty("order_sn", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", Integer.parseInt(id)));
		order.addProperty("status", "1");
		order.addProperty("shop_id", Json.str(store.goods(Json.str(lines.get(0), "product_id")), "shop_id"));
		order.add("goods", new JsonArray());
		order.addProperty("delivery_id", Json.str(address, "delivery_id"));
		order.addProperty("pay_name", "在线支付");
		order.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
		order.addProperty("order_logistics", "");
		order.addProperty("logistics_price", Json.money(freight(lines)));
		for (JsonObject l : lines) {
			JsonObject o = line(l), g = store.goods(Json.str(l, "product_id"));
			JsonObject kept = Json.pick(o, "product_id", "product_props", "buy_price", "buy_ep", "exchange_id");
			kept.addProperty("buy_num", o.get("buy_num").getAsInt());
			order.getAsJsonArray("goods").add(kept);
			g.addProperty("product_stock", String.valueOf((long) Json.num(g, "product_stock") - o.get("buy_num").getAsInt()));
			member.getAsJsonArray("cart").remove(l);
			if (l.has("auction_id")) {
				Auctions.registration(store.find("auctions", "auction_id", Json.str(l, "auction_id")), member).addProperty("order_id", id);
			}
		}
		member.getAsJsonArray("orders").add(order);
		JsonObject reply = Json.ok("订单提交成功");
		reply.addProperty("order_id", id);
		reply.addProperty("order_sn", Json.str(order, "order_sn"));
		return reply;
	}

	private JsonArray allOrders() {
		JsonArray all = new JsonArray();
		store.list("members").forEach(m -> all.addAll(m.getAsJsonObject().getAsJsonArray("orders")));
		return all;
	}

	/** An order as 541/543 show it. */
	JsonObject order(JsonObject order) {
		JsonObject o = Json.pick(order, "order_id", "order_sn", "status", "pay_name", "order_logistics", "add_time");
		o.addProperty("shop_name", Json.str(store.shop(Json.str(order, "shop_id")), "shop_name"));
		o.addProperty("order_stauts", Json.str(store.data.getAsJsonObject("order_status"), Json.str(order, "status")));
		double price = 0, ep = 0, gift = 0;
		JsonArray goods = new JsonArray();
		for (JsonElement e : order.getAsJsonArray("goods")) {
			JsonObject l = line(e.getAsJsonObject());
			int n = l.get("buy_num").getAsInt();
			price += n * Json.num(l, "buy_price");
			ep += n * Json.num(l, "buy_ep");
			gift += n * Json.num(l, "gift_ep");
			JsonObject row = new JsonObject();
			row.addProperty("goods_id", Json.str(l, "product_id"));
			row.addProperty("goods_name", Json.str(l, "product_name"));
			row.addProperty("goods_icon", Json.str(l, "product_icon"));
			row.addProperty("buy_price", Json.str(l, "buy_price"));
			row.addProperty("buy_ep", Json.str(l, "buy_ep"));
			row.addProperty("buy_number", String.valueOf(n));
			row.addProperty("props_text", Json.str(l, "props_text"));
			row.addProperty("order_logistics", Json.str(order, "order_logistics"));
			goods.add(row);
		}
		o.addProperty("total_price", Json.money(price));
		o.addProperty("total_buy_ep", Json.money(ep));
		o.addProperty("total_gift_ep", Json.money(gift));
		o.addProperty("payment", Json.str(order, "status").matches("[245]") ? "已付款" : "未付款");
		o.addProperty("order_amount", Json.money(price + Json.num(order, "logistics_price")));
		JsonObject member = null;
		for (JsonElement m : store.list("members")) {
			member = m.getAsJsonObject().getAsJsonArray("orders").contains(order) ? m.getAsJsonObject() : member;
		}
		JsonObject address = member == null ? null : Store.find(member.getAsJsonArray("addresses"), "delivery_id", Json.str(order, "delivery_id"));
		o.addProperty("sh_name", address == null ? "" : Json.str(address, "consignee"));
		o.addProperty("sh_address", address == null ? "" : Json.str(address, "province") + Json.str(address, "city") + Json.str(address, "county") + Json.str(address, "address"));
		o.add("goodlist", goods);
		return o;
	}

	/** 541: the member's orders in the status ("" all), newest first. */
	private JsonObject orders(JsonObject member, String status) {
		JsonArray list = new JsonArray();
		JsonArray orders = member.getAsJsonArray("orders");
		for (int i = orders.size() - 1; i >= 0; i--) {
			if (status.isEmpty() || Json.str(orders.get(i).getAsJsonObject(), "status").equals(status)) {
				list.add(order(orders.get(i).getAsJsonObject()));
			}
		}
		JsonObject reply = Json.ok();
		reply.add("orderlist", Json.obj("order_list", list));
		return reply;
	}

	/** 1403: the payment page of an unpaid order. The page is the billing service's stand-in: the order stays unpaid. */
	private JsonObject payment(StubServer.Request r) {
		JsonObject order = Store.find(r.member().getAsJsonArray("orders"), "order_id", r.data("order_id"));
		if (order == null || !Json.str(order, "status").equals("1")) {
			return Json.fail(order == null ? "找不到该订单" : "该订单无需付款");
		}
		JsonObject reply = Json.ok();
		reply.addProperty("pay_url", store.url("/pay?order_id=" + Json.str(order, "order_id")));
		return reply;
	}

	/** 543: Cancel an unpaid order (-> 0 已取消), Confirm a received one (4 -> 5 已完成), Del a cancelled or finished one; answers the orders of `status`. */
	private JsonObject operate(StubServer.Request r) {
		JsonArray orders = r.member().getAsJsonArray("orders");
		JsonObject order = Store.find(orders, "order_id", r.data("order_id"));
		if (order == null) {
			return Json.fail("找不到该订单");
		}
		String operate = r.data("operate"), status = Json.str(order, "status");
		if (operate.equals("Cancel") && status.equals("1")) {
			order.addProperty("status", "0");
			for (JsonElement e : order.getAsJsonArray("goods")) {
				JsonObject g = store.goods(Json.str(e.getAsJsonObject(), "product_id"));
				g.addProperty("product_stock", String.valueOf((long) Json.num(g, "product_stock") + e.getAsJsonObject().get("buy_num").getAsInt()));
			}
		} else if (operate.equals("Confirm") && status.equals("4")) {
			order.addProperty("status", "5");
		} else if (operate.equals("Del") && (status.equals("0") || status.equals("5"))) {
			orders.remove(order);
		} else {
			return Json.fail("该订单当前状态不能" + (operate.equals("Cancel") ? "取消" : operate.equals("Confirm") ? "确认收货" : "删除"));
		}
		JsonObject reply = orders(r.member(), r.data("status"));
		reply.addProperty("remsg", "操作成功");
		return reply;
	}
}
