// Part of the replacement backend (stubs/server): the public reads of goods, categories, shops and the home page.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Answers the public reads, each bound to an appcode in register: the home page, the category
 * tree, goods lists and search, shops, the 云币 goods list, group buys, recommendations and
 * red-packet offers. Goods lists flow through goods(filter), then sort by order_type, then item,
 * then Json.page. A category filter matches when ancestors() finds the requested id on the
 * depth-first path from a top category down to the goods' own category. Auctions also uses
 * activities, status, icon, gallery and topCategories from here. status compares the current Unix
 * seconds with the activity's start_time and end_time.
 */
final class Catalogue {
	static final String[] STARS = {"描述相符", "服务态度", "发货速度", "物流速度"};
	private final Store store;

	Catalogue(Store store) {
		this.store = store;
	}

	static void register(StubServer server) {
		Catalogue c = new Catalogue(server.store);
		server.appcode("601", r -> c.home());
		server.appcode("801", r -> c.categories());
		server.appcode("802", r -> c.goodsList("marketproductlist", "list", c.inCategory(r.data("category_id"), "0"), r.data("order_type"), r.data("page")));
		server.appcode("809", r -> c.search(r.data("keyword"), r.data("page")));
		server.appcode("102", r -> c.marketList());
		server.appcode("201", r -> c.localIndex());
		server.appcode("202", r -> c.localList(r.data("category_id")));
		server.appcode("203", r -> c.detail(r.data("product_id"), r.member()));
		server.appcode("652", r -> c.detail(r.data("product_id"), r.member()));
		server.appcode("611", r -> c.shopList(r));
		server.appcode("612", r -> c.shopDetail(r.data("shop_id")));
		server.appcode("651", r -> c.pointList(r));
		server.appcode("671", r -> c.groupList(r));
		server.appcode("672", r -> c.groupDetail(r.data("group_id")));
		server.appcode("681", r -> c.recommend(r.data("page")));
		server.appcode("691", r -> c.gifts(r.data("order_type"), r.data("page")));
		server.appcode("692", r -> c.giftDetail(r.data("exchange_id"), r.member()));
	}

	/** 801: the category tree, each node with its image. */
	private JsonObject categories() {
		JsonObject tree = store.data.getAsJsonObject("categories").deepCopy();
		tree.entrySet().forEach(e -> images(e.getValue().getAsJsonArray()));
		JsonObject reply = Json.ok();
		reply.add("categorylist", tree);
		return reply;
	}

	private void images(JsonArray level) {
		for (JsonElement e : level) {
			JsonObject c = e.getAsJsonObject();
			c.addProperty("category_image", store.url("/images/category/" + Json.str(c, "category_id") + ".png"));
			images(c.has("child") ? c.getAsJsonArray("child") : new JsonArray());
		}
	}

	String icon(String productId) {
		return store.url("/images/goods/" + productId + ".png");
	}

	/** A goods item as the lists (802, 809, 651, 202) show it. */
	JsonObject item(JsonObject g) {
		JsonObject o = Json.pick(g, "product_id", "product_name", "product_description", "market_price", "member_price", "buy_ep",
				"gift_ep", "product_stock", "type", "product_month_sales", "product_comments");
		o.addProperty("product_icon", icon(Json.str(g, "product_id")));
		return o;
	}

	/** The goods of a sell type ("0" ordinary, "1" 云币 exchange) in the category or one below it ("" any). */
	Predicate<JsonObject> inCategory(String categoryId, String type) {
		return g -> Json.str(g, "type").equals(type) && (categoryId.isEmpty() || ancestors(Json.str(g, "category_id")).contains(categoryId));
	}

	/** The goods whose name or description, or whose shop's city or area, holds the keyword. */
	Predicate<JsonObject> matching(String keyword) {
		return g -> {
			JsonObject shop = store.shop(Json.str(g, "shop_id"));
			String text = Json.str(g, "product_name") + Json.str(g, "product_description") + Json.str(shop, "city") + Json.str(shop, "area");
			return text.contains(keyword);
		};
	}

	/** 809: the goods that hold the keyword, each also under the names that the red-packet list reads. */
	private JsonObject search(String keyword, String page) {
		JsonObject reply = goodsList("search", "search", matching(keyword), "default", page);
		for (JsonElement e : reply.getAsJsonObject("search").getAsJsonArray("search")) {
			JsonObject o = e.getAsJsonObject();
			o.addProperty("title", Json.str(o, "product_name"));
			o.addProperty("price", Json.str(o, "member_price"));
			o.addProperty("goods_file_mid", Json.str(o, "product_icon"));
		}
		return reply;
	}

	/** The category's id and those of the categories above it. */
	List<String> ancestors(String id) {
		List<String> path = new ArrayList<String>();
		for (Map.Entry<String, JsonElement> list : store.data.getAsJsonObject("categories").entrySet()) {
			if (path(list.getValue().getAsJsonArray(), id, path)) {
				break;
			}
		}
		return path;
	}

	private static boolean path(JsonArray level, String id, List<String> path) {
		for (JsonElement e : level) {
			JsonObject c = e.getAsJsonObject();
			path.add(Json.str(c, "category_id"));
			if (Json.str(c, "category_id").equals(id) || c.has("child") && path(c.getAsJsonArray("child"), id, path)) {
				return true;
			}
			path.remove(path.size() - 1);
		}
		return false;
	}

	List<JsonObject> goods(Predicate<JsonObject> filter) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("goods")) {
			if (filter.test(e.getAsJsonObject())) {
				found.add(e.getAsJsonObject());
			}
		}
		return found;
	}

	/** Sorts goods by order_type: priceup, pricedown, commets (most comments), offshelf (newest), sales; else by id. */
	static List<JsonObject> sort(List<JsonObject> goods, String order) {
		Comparator<JsonObject> price = Comparator.comparingDouble((JsonObject g) -> Json.num(g, "member_price"))
				.thenComparingDouble(g -> Json.num(g, "buy_ep"));
		Comparator<JsonObject> by = order.equals("priceup") ? price : order.equals("pricedown") ? price.reversed()
				: order.equals("commets") ? Comparator.comparingDouble((JsonObject g) -> -Json.num(g, "product_comments"))
				: order.equals("sales") ? Comparator.comparingDouble((JsonObject g) -> -Json.num(g, "product_month_sales"))
				: order.equals("offshelf") ? Comparator.comparingDouble((JsonObject g) -> -Json.num(g, "add_time"))
				: Comparator.comparingDouble((JsonObject g) -> Json.num(g, "product_id"));
		goods.sort(by);
		return goods;
	}

	private JsonObject goodsList(String outer, String key, Predicate<JsonObject> filter, String order, String page) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject g : sort(goods(filter), order)) {
			items.add(item(g));
		}
		JsonObject reply = Json.ok();
		reply.add(outer, Json.page(new JsonObject(), key, items, page));
		return reply;
	}

	private JsonObject marketList() {
		JsonArray list = new JsonArray();
		for (JsonObject g : goods(inCategory("", "0"))) {
			JsonObject o = Json.pick(g, "product_name", "market_price");
			o.addProperty("placing_price", Json.str(g, "member_price"));
			o.addProperty("product_icon", icon(Json.str(g, "product_id")));
			o.addProperty("product_content_wap", store.url("/page/goods/" + Json.str(g, "product_id")));
			list.add(o);
		}
		JsonObject reply = Json.ok();
		reply.add("marketproductlist", list);
		return reply;
	}

	private JsonObject localIndex() {
		JsonArray list = new JsonArray();
		for (JsonElement e : store.list("local_categories")) {
			JsonObject c = e.getAsJsonObject();
			JsonObject o = Json.pick(c, "category_id", "category_title");
			o.addProperty("category_image", store.url("/images/category/" + Json.str(c, "category_id") + ".png"));
			o.add("child", c.get("child").deepCopy());
			list.add(o);
		}
		JsonObject reply = Json.ok();
		reply.add("categorylist", list);
		return reply;
	}

	private JsonObject localList(String categoryId) {
		JsonObject category = null;
		for (JsonElement e : store.list("local_categories")) {
			JsonObject c = e.getAsJsonObject();
			if (Json.str(c, "category_id").equals(categoryId) || Store.find(c.getAsJsonArray("child"), "category_id", categoryId) != null) {
				category = c;
			}
		}
		if (category == null) {
			return Json.fail("找不到该分类");
		}
		JsonArray list = new JsonArray();
		for (JsonElement id : category.getAsJsonArray("goods")) {
			JsonObject o = item(store.goods(id.getAsString()));
			o.addProperty("product_month_sales", Integer.parseInt(Json.str(o, "product_month_sales")));
			o.addProperty("product_comments", Integer.parseInt(Json.str(o, "product_comments")));
			list.add(o);
		}
		JsonObject reply = Json.ok();
		reply.add("allianceproductlist", list);
		return reply;
	}

	/** The goods detail of 203/652 (also inside the red-packet detail). */
	JsonObject productDetail(JsonObject g, JsonObject member) {
		String id = Json.str(g, "product_id");
		JsonObject detail = Json.pick(g, "market_price", "buy_ep", "gift_ep", "product_name");
		detail.addProperty("url", store.url("/page/goods/" + id));
		detail.addProperty("price", Json.str(g, "member_price"));
		detail.addProperty("item_stock", Json.str(g, "product_stock"));
		JsonArray props = new JsonArray();
		for (JsonElement e : g.getAsJsonArray("props")) {
			JsonObject p = Json.pick(e.getAsJsonObject(), "key_id", "key_name");
			p.add("key_valuse", e.getAsJsonObject().get("values").deepCopy());
			props.add(p);
		}
		JsonObject optional = Json.obj("proplist", props);
		optional.add("propvalue", new JsonObject());
		detail.add("props_optional", optional);
		JsonObject o = new JsonObject();
		o.addProperty("product_content", store.url("/page/goods/" + id));
		o.add("product_detail", detail);
		o.add("product_gallery", gallery(id, "goods/"));
		JsonObject favorite = member == null ? null : Store.find(member.getAsJsonArray("favorites"), "product_id", id);
		o.addProperty("is_favorite", String.valueOf(favorite != null));
		o.addProperty("favorite_id", favorite == null ? "" : Json.str(favorite, "favorite_id"));
		o.add("product_shop", productShop(store.shop(Json.str(g, "shop_id"))));
		return o;
	}

	/** Two gallery images of the goods; imgbig is relative (the app puts its image host before it). */
	JsonArray gallery(String id, String prefix) {
		JsonArray gallery = new JsonArray();
		for (int i = 1; i <= 2; i++) {
			JsonObject img = new JsonObject();
			img.addProperty("imgid", String.valueOf(i));
			img.addProperty("imgbig", prefix + id + "_" + i + ".png");
			img.addProperty("imgmid", store.url("/images/goods/" + id + "_" + i + ".png"));
			img.addProperty("thumb", store.url("/images/goods/" + id + "_" + i + ".png"));
			gallery.add(img);
		}
		return gallery;
	}

	private JsonObject productShop(JsonObject shop) {
		String id = Json.str(shop, "shop_id");
		JsonObject o = Json.pick(shop, "shop_name", "shop_id");
		o.addProperty("shop_url", store.url("/page/shop/" + id));
		o.addProperty("shop_logo", store.url("/images/shop/" + id + ".png"));
		JsonObject stars = new JsonObject();
		JsonArray marks = new JsonArray();
		for (int i = 0; i < STARS.length; i++) {
			JsonObject star = new JsonObject();
			star.addProperty("name", STARS[i]);
			star.addProperty("star", shop.getAsJsonArray("stars").get(i).getAsString());
			stars.add(String.valueOf(i + 1), star);
			if (i < 3) {
				JsonObject mark = new JsonObject();
				mark.addProperty("name", new String[] {"商品", "服务", "物流"}[i]);
				mark.addProperty("mark", shop.getAsJsonArray("stars").get(i).getAsDouble());
				marks.add(mark);
			}
		}
		o.add("shop_stars", stars);
		marks.add(mark("店铺地址", "shop_adress", Json.str(shop, "shop_address")));
		marks.add(mark("新品上市", "shop_news", Json.str(shop, "shop_news")));
		marks.add(mark("全部商品", "allgoods", String.valueOf(shopGoods(id).size())));
		o.add("shop_mark", marks);
		return o;
	}

	private static JsonObject mark(String name, String key, String value) {
		JsonObject o = new JsonObject();
		o.addProperty("name", name);
		o.addProperty(key, value);
		return o;
	}

	private JsonObject detail(String id, JsonObject member) {
		JsonObject g = store.goods(id);
		if (g == null) {
			return Json.fail("商品不存在或已下架");
		}
		JsonObject reply = Json.ok();
		reply.add("productdetail", productDetail(g, member));
		return reply;
	}

	List<JsonObject> shopGoods(String shopId) {
		return goods(g -> Json.str(g, "shop_id").equals(shopId));
	}

	private static final String[][] SHOP_ORDERS = {{"regtime", "最新入驻", "reg_time"}, {"logintime", "最近登录", "login_time"}, {"star", "信誉最高", "shop_star"}};

	private JsonObject shopList(StubServer.Request r) {
		String cat = r.data("sup_cat_id"), area = r.data("area"), order = r.data("order");
		List<JsonObject> shops = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("shops")) {
			JsonObject s = e.getAsJsonObject();
			if ((cat.isEmpty() || cat.equals("0") || Json.str(s, "sup_cat_id").equals(cat)) && (area.isEmpty() || area.equals("全部区域") || Json.str(s, "area").equals(area))) {
				shops.add(s);
			}
		}
		for (String[] o : SHOP_ORDERS) {
			if (order.equals(o[1]) || order.equals(o[0])) {
				shops.sort(Comparator.comparingDouble((JsonObject s) -> -Json.num(s, o[2])));
			}
		}
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject s : shops) {
			JsonObject o = Json.pick(s, "shop_id", "shop_name", "main_product", "shop_address", "certified_type");
			o.addProperty("shop_cate", Json.str(Store.find(store.list("shop_categories"), "sup_cat_id", Json.str(s, "sup_cat_id")), "cat_name"));
			o.addProperty("shop_logo", store.url("/images/shop/" + Json.str(s, "shop_id") + ".png"));
			o.add("province", s.get("province"));
			o.add("city", s.get("city"));
			o.addProperty("goods_count", String.valueOf(shopGoods(Json.str(s, "shop_id")).size()));
			items.add(o);
		}
		JsonObject list = Json.page(new JsonObject(), "shop_list", items, r.data("page"));
		JsonArray cates = new JsonArray();
		for (JsonElement e : store.list("shop_categories")) {
			cates.add(e.deepCopy());
		}
		list.add("cate_list", cates);
		JsonArray areas = new JsonArray();
		for (JsonElement e : store.list("shops")) {
			if (!areas.contains(e.getAsJsonObject().get("area"))) {
				areas.add(e.getAsJsonObject().get("area"));
			}
		}
		list.add("area_config", areas);
		JsonObject orders = new JsonObject();
		for (String[] o : SHOP_ORDERS) {
			orders.addProperty(o[0], o[1]);
		}
		list.add("order_config", orders);
		JsonObject reply = Json.ok();
		reply.add("indexlist", list);
		return reply;
	}

	private JsonObject shopDetail(String id) {
		JsonObject s = store.shop(id);
		if (s == null) {
			return Json.fail("找不到该店铺");
		}
		JsonObject info = Json.pick(s, "shop_name", "shop_star", "main_product", "shop_address", "shop_tel", "shop_description");
		info.addProperty("shop_logo", store.url("/images/shop/" + id + ".png"));
		info.add("shop_province", s.get("province"));
		info.add("shop_city", s.get("city"));
		info.addProperty("shop_county", Json.str(s, "area"));
		JsonArray products = new JsonArray();
		for (JsonObject g : shopGoods(id)) {
			JsonObject o = Json.pick(g, "product_id", "product_name", "gift_ep", "buy_ep");
			o.addProperty("product_icon", icon(Json.str(g, "product_id")));
			o.addProperty("sale_price", Json.str(g, "member_price"));
			products.add(o);
		}
		JsonObject detail = Json.obj("shop_info", info);
		detail.add("shop_product", products);
		JsonObject reply = Json.ok();
		reply.add("shopdetail", detail);
		return reply;
	}

	/** The top categories, as {category_id, category_title}. */
	JsonArray topCategories() {
		JsonArray list = new JsonArray();
		for (Map.Entry<String, JsonElement> e : store.data.getAsJsonObject("categories").entrySet()) {
			for (JsonElement c : e.getValue().getAsJsonArray()) {
				list.add(Json.pick(c.getAsJsonObject(), "category_id", "category_title"));
			}
		}
		return list;
	}

	static JsonArray config(String... typesAndNames) {
		JsonArray list = new JsonArray();
		for (int i = 0; i < typesAndNames.length; i += 2) {
			JsonObject o = new JsonObject();
			o.addProperty("type", typesAndNames[i]);
			o.addProperty("name", typesAndNames[i + 1]);
			list.add(o);
		}
		return list;
	}

	private JsonObject pointList(StubServer.Request r) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject g : sort(goods(inCategory(r.data("category_id"), "1")), r.data("order"))) {
			JsonObject o = item(g);
			o.addProperty("product_month_sales", Integer.parseInt(Json.str(g, "product_month_sales")));
			o.addProperty("product_comments", Integer.parseInt(Json.str(g, "product_comments")));
			items.add(o);
		}
		JsonObject list = Json.page(new JsonObject(), "list", items, r.data("page"));
		list.add("categorylist", topCategories());
		list.add("order_config", config("default", "默认", "priceup", "云币从低到高", "pricedown", "云币从高到低", "sales", "销量", "offshelf", "下架"));
		JsonObject reply = Json.ok();
		reply.add("pointlist", list);
		return reply;
	}

	/** Whether the activity is not started (0), running (1) or over (2), by its start_time and end_time. */
	static String status(JsonObject activity) {
		long now = System.currentTimeMillis() / 1000;
		return now < Json.num(activity, "start_time") ? "0" : now < Json.num(activity, "end_time") ? "1" : "2";
	}

	/** The activities of the list that match category (its own or its goods' category), status; sorted by order. */
	List<JsonObject> activities(JsonArray all, Predicate<JsonObject> also, StubServer.Request r, String priceKey) {
		String category = r.data("category_id"), status = r.data("status"), order = r.data("order");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : all) {
			JsonObject a = e.getAsJsonObject();
			if (also.test(a) && (category.isEmpty() || ancestors(Json.str(a, "category_id")).contains(category)
					|| ancestors(Json.str(store.goods(Json.str(a, "product_id")), "category_id")).contains(category))
					&& (status.isEmpty() || status.equals(status(a)))) {
				found.add(a);
			}
		}
		Comparator<JsonObject> price = Comparator.comparingDouble(a -> Json.num(a, priceKey));
		found.sort(order.equals("priceup") ? price : order.equals("pricedown") ? price.reversed()
				: order.equals("endtime") ? Comparator.comparingDouble(a -> Json.num(a, "end_time"))
				: order.equals("newest") ? Comparator.comparingDouble(a -> -Json.num(a, "start_time")) : (a, b) -> 0);
		return found;
	}

	static final String[] STATUS_CONFIG = {"0", "未开始", "1", "进行中", "2", "已结束"};
	static final String[] ORDER_CONFIG = {"default", "默认", "priceup", "价格从低到高", "pricedown", "价格从高到低", "endtime", "即将结束", "newest", "最新发布"};

	private JsonObject groupList(StubServer.Request r) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject g : activities(store.list("groups"), a -> true, r, "price")) {
			JsonObject o = Json.pick(g, "group_id", "g_title", "ori_price", "price", "buy_point", "base_join_num");
			o.addProperty("g_file", icon(Json.str(g, "product_id")));
			o.addProperty("time_start", Long.parseLong(Json.str(g, "start_time")));
			o.addProperty("time_limit", Long.parseLong(Json.str(g, "end_time")));
			items.add(o);
		}
		JsonObject list = Json.page(new JsonObject(), "list", items, r.data("page"));
		list.add("category_list", topCategories());
		list.add("status_config", config(STATUS_CONFIG));
		list.add("order_config", config(ORDER_CONFIG));
		JsonObject reply = Json.ok();
		reply.add("grouplist", list);
		return reply;
	}

	private JsonObject groupDetail(String id) {
		JsonObject g = store.find("groups", "group_id", id);
		if (g == null) {
			return Json.fail("找不到该团购");
		}
		JsonObject info = Json.pick(g, "g_title", "ori_price", "price", "buy_point", "goods_point", "product_id", "base_join_num");
		info.addProperty("g_detail", store.url("/page/goods/" + Json.str(g, "product_id")));
		JsonObject list = Json.obj("group_info", info);
		list.add("product_gallery", gallery(Json.str(g, "product_id"), "images/goods/"));
		JsonObject reply = Json.ok();
		reply.add("grouplist", list);
		return reply;
	}

	private JsonObject recommend(String page) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement id : store.list("recommend")) {
			JsonObject g = store.goods(id.getAsString());
			JsonObject o = new JsonObject();
			o.addProperty("uid", Json.str(g, "product_id"));
			o.addProperty("goods_name", Json.str(g, "product_name"));
			o.addProperty("goods_market_price", Json.str(g, "market_price"));
			o.addProperty("goods_sale_price", (int) Json.num(g, "member_price"));
			o.addProperty("goods_point", Json.str(g, "gift_ep"));
			o.addProperty("buy_point", (int) Json.num(g, "buy_ep"));
			for (String key : new String[] {"goods_file1", "goods_file2", "goods_file_mid"}) {
				o.addProperty(key, "images/goods/" + Json.str(g, "product_id") + ".png");
			}
			items.add(o);
		}
		JsonObject reply = Json.ok();
		reply.add("guessfavouritelist", Json.page(new JsonObject(), "goods_list", items, page));
		return reply;
	}

	/** 691: the red-packet offers, by price for order_type priceup or pricedown, else as stored. */
	private JsonObject gifts(String order, String page) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("gifts")) {
			JsonObject o = Json.pick(e.getAsJsonObject(), "exchange_id", "product_id", "title", "price", "content");
			o.addProperty("goods_file_mid", "images/goods/" + Json.str(o, "product_id") + ".png");
			items.add(o);
		}
		Comparator<JsonObject> price = Comparator.comparingDouble((JsonObject g) -> Json.num(g, "price"));
		if (order.startsWith("price")) {
			items.sort(order.equals("priceup") ? price : price.reversed());
		}
		JsonObject reply = Json.ok();
		reply.add("exchangelist", Json.page(new JsonObject(), "list", items, page));
		return reply;
	}

	private JsonObject giftDetail(String id, JsonObject member) {
		JsonObject gift = store.find("gifts", "exchange_id", id);
		if (gift == null) {
			return Json.fail("找不到该红包商品");
		}
		JsonObject g = store.goods(Json.str(gift, "product_id"));
		JsonObject info = Json.pick(gift, "content", "price");
		info.addProperty("url", "/page/goods/" + Json.str(g, "product_id"));
		info.addProperty("product_name", Json.str(g, "product_name"));
		info.addProperty("market_price", Json.str(g, "market_price"));
		JsonObject detail = productDetail(g, member);
		JsonObject list = Json.obj("exchange_info", info);
		list.add("product_detail", detail);
		list.addProperty("is_favorite", Boolean.parseBoolean(Json.str(detail, "is_favorite")));
		list.addProperty("favorite_id", Json.str(detail, "favorite_id"));
		list.addProperty("goods_file_mid", icon(Json.str(g, "product_id")));
		list.addProperty("goods_main", store.url("/page/goods/" + Json.str(g, "product_id")));
		list.addProperty("gcomment", Json.str(g, "product_comments"));
		list.add("product_gallery", detail.get("product_gallery").deepCopy());
		JsonObject reply = Json.ok();
		reply.add("auctionlist", list);
		return reply;
	}

	private JsonObject home() {
		JsonObject home = store.data.getAsJsonObject("home");
		JsonObject reply = Json.ok();
		JsonArray banners = new JsonArray();
		for (JsonElement e : home.getAsJsonArray("list_banner")) {
			JsonObject b = e.getAsJsonObject().deepCopy();
			b.addProperty("image", store.url(Json.str(b, "image")));
			banners.add(b);
		}
		reply.add("list_banner", banners);
		JsonObject locals = new JsonObject();
		for (JsonElement e : store.list("shop_categories")) {
			locals.addProperty(Json.str(e.getAsJsonObject(), "cat_name"), Json.str(e.getAsJsonObject(), "sup_cat_id"));
		}
		reply.add("locals", locals);
		JsonArray gifts = new JsonArray();
		for (JsonElement id : home.getAsJsonArray("gift_list")) {
			JsonObject gift = store.find("gifts", "exchange_id", id.getAsString());
			JsonObject o = tile(id.getAsString(), Json.str(gift, "title"), icon(Json.str(gift, "product_id")));
			o.addProperty("price", Json.str(gift, "price"));
			o.addProperty("product_id", Json.str(gift, "product_id"));
			gifts.add(o);
		}
		reply.add("gift_list", gifts);
		JsonArray brand = new JsonArray();
		brand.add(tile("", "", store.url(home.getAsJsonArray("list_brand").get(0).getAsString())));
		reply.add("list_brand", brand);
		for (String key : new String[] {"list_brands_left", "list_brands_right_top", "list_brands_right_down"}) {
			JsonArray shops = new JsonArray();
			for (JsonElement id : home.getAsJsonArray(key)) {
				shops.add(tile(id.getAsString(), Json.str(store.shop(id.getAsString()), "shop_name"), store.url("/images/shop/" + id.getAsString() + ".png")));
			}
			reply.add(key, shops);
		}
		JsonArray jingpin = new JsonArray();
		for (JsonElement id : home.getAsJsonArray("list_jingpin")) {
			jingpin.add(tile(id.getAsString(), "绿色食品", store.url("/images/category/" + id.getAsString() + ".png")));
		}
		reply.add("list_jingpin", jingpin);
		for (String key : new String[] {"list_jingpin_top", "list_jingpin_down", "list_exchange", "list_exchange_big"}) {
			JsonArray tiles = new JsonArray();
			for (JsonElement id : home.getAsJsonArray(key)) {
				JsonObject g = store.goods(id.getAsString());
				// the agriculture grids open the green-food list of their tile's id: the goods' category
				JsonObject o = tile(key.startsWith("list_jingpin") ? Json.str(g, "category_id") : id.getAsString(), Json.str(g, "product_name"), icon(id.getAsString()));
				o.addProperty("price", Json.str(g, "member_price"));
				o.addProperty("buy_ep", Json.str(g, "buy_ep"));
				tiles.add(o);
			}
			reply.add(key, tiles);
		}
		for (String key : new String[] {"list_snatch", "list_bargain"}) {
			JsonArray tiles = new JsonArray();
			for (JsonElement id : home.getAsJsonArray(key)) {
				JsonObject a = store.find("auctions", "auction_id", id.getAsString());
				JsonObject o = tile(id.getAsString(), Json.str(a, "title"), icon(Json.str(a, "product_id")));
				o.addProperty("market_price", Json.str(a, "market_price"));
				o.addProperty("start_time", Json.str(a, "start_time"));
				o.addProperty("end_time", Json.str(a, "end_time"));
				tiles.add(o);
			}
			reply.add(key, tiles);
		}
		JsonObject big = new JsonObject();
		for (int i = 0; i < 3; i++) {
			JsonArray child = new JsonArray(), floor = new JsonArray();
			JsonArray c = home.getAsJsonArray("list_child").get(i).getAsJsonArray();
			JsonObject row = new JsonObject();
			row.addProperty("child_id", c.get(0).getAsString());
			row.addProperty("child_title", c.get(1).getAsString());
			child.add(row);
			reply.add("list_child" + (i + 1), child);
			for (JsonElement id : home.getAsJsonArray("list_group_floor").get(i).getAsJsonArray()) {
				floor.add(tile(id.getAsString(), Json.str(store.find("groups", "group_id", id.getAsString()), "g_title"), ""));
			}
			reply.add("list_group_floor" + (i + 1), floor);
			String id = home.getAsJsonArray("list_group_big").get(i).getAsString();
			big.addProperty("id" + (i + 1), id);
			big.addProperty("name" + (i + 1), Json.str(store.find("groups", "group_id", id), "g_title"));
		}
		JsonArray bigs = new JsonArray();
		bigs.add(big);
		reply.add("list_group_big", bigs);
		reply.add("rules", store.data.get("rules").deepCopy());
		return reply;
	}

	private static JsonObject tile(String id, String name, String image) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("name", name);
		o.addProperty("image", image);
		return o;
	}
}
