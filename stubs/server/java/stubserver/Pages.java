// Part of the replacement backend (stubs/server): what the app loads besides JSON answers: images (one plain
// placeholder for every image path), the goods/shop/rule web pages, the weather service's two documents, and the
// payment page, a stand-in for the billing service that always answers unpaid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class Pages {
	private final Store store;
	private final byte[] placeholder;
	private final Cart cart;

	Pages(Store store) throws IOException {
		this.store = store;
		cart = new Cart(store);
		InputStream in = Pages.class.getResourceAsStream("/stubserver/placeholder.png");
		placeholder = StubServer.readAll(in);
		in.close();
	}

	void handle(HttpExchange exchange) throws IOException {
		String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
		String query = exchange.getRequestURI().getRawQuery();
		String html;
		synchronized (store) {
			if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
				StubServer.send(exchange, "image/png", placeholder);
				return;
			} else if (path.equals("/data/101010100.html") || path.equals("/data/sk/101010100.html")) {
				StubServer.send(exchange, "text/html; charset=utf-8", weather(path.contains("/sk/")).toString().getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (path.equals("/sns/oauth2/access_token")) {
				StubServer.send(exchange, "application/json; charset=utf-8", token(query == null ? "" : URLDecoder.decode(query, "UTF-8")).toString().getBytes(StandardCharsets.UTF_8));
				return;
			}
			html = path.startsWith("/page/goods/") ? goodsPage(path.substring(12))
					: path.startsWith("/page/shop/") ? shopPage(path.substring(11))
					: path.startsWith("/page/recommend/") ? "<h3>推荐您使用本商城</h3><p>推荐人：" + path.substring(16) + "</p>"
					: path.startsWith("/page/rule/") ? store.data.getAsJsonObject("rules").has(path.substring(11))
							? Json.str(store.data.getAsJsonObject("rules"), path.substring(11)) : null
					: path.equals("/pay") ? payPage(query == null ? "" : URLDecoder.decode(query, "UTF-8")) : null;
		}
		if (html == null) {
			html = "<p>页面不存在</p>";
		}
		StubServer.send(exchange, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private String goodsPage(String id) {
		JsonObject g = store.goods(id);
		return g == null ? null : "<h3>" + Json.str(g, "product_name") + "</h3><p>" + Json.str(g, "product_description")
				+ "</p><img src=\"/images/goods/" + id + "_1.png\"/>";
	}

	private String shopPage(String id) {
		JsonObject s = store.shop(id);
		return s == null ? null : "<h3>" + Json.str(s, "shop_name") + "</h3><p>" + Json.str(s, "shop_description") + "</p><p>"
				+ Json.str(s, "shop_address") + " " + Json.str(s, "shop_tel") + "</p>";
	}

	/** The billing service's page: shows the order and its amount and always answers unpaid; nothing is charged. */
	private String payPage(String query) {
		String id = query.replaceAll(".*order_id=([^&]*).*", "$1");
		for (com.google.gson.JsonElement m : store.list("members")) {
			JsonObject order = Store.find(m.getAsJsonObject().getAsJsonArray("orders"), "order_id", id);
			if (order != null) {
				order = cart.order(order);
				return "<h3>订单 " + Json.str(order, "order_sn") + "</h3><p>应付金额：￥" + Json.str(order, "order_amount")
						+ "</p><p id=\"result\">未支付</p>";
			}
		}
		return "<p id=\"result\">未支付：找不到该订单</p>";
	}

	/** The sign-in service's token exchange (a stand-in): the same code always gives the same unionid. */
	private static JsonObject token(String query) {
		// Unlike an OAuth2 token endpoint, which answers an unknown, expired or reused code with
		// an invalid_grant error, this stub accepts any code any number of times and never fails:
		// tokens are derived from the code alone, and a query with no code parameter gives tokens
		// derived from the whole query string.
		String code = query.replaceAll(".*(^|&)code=([^&]*).*", "$2");
		JsonObject o = new JsonObject();
		o.addProperty("access_token", "token-" + JsonApi.md5("access" + code));
		o.addProperty("openid", "openid-" + JsonApi.md5("open" + code).substring(0, 16));
		o.addProperty("unionid", "union-" + JsonApi.md5(code).substring(0, 16));
		return o;
	}

	/** The weather documents: sk (the current temperature) or the six-day forecast, dated today. */
	private JsonObject weather(boolean current) {
		JsonObject w = store.data.getAsJsonObject("weather");
		JsonObject info = new JsonObject();
		info.addProperty("city", Json.str(w, "city"));
		info.addProperty("cityid", Json.str(w, "cityid"));
		info.addProperty("temp", Json.str(w, "temp"));
		if (!current) {
			Date today = new Date();
			info.addProperty("date_y", new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(today));
			info.addProperty("week", new SimpleDateFormat("EEEE", Locale.CHINA).format(today));
			JsonArray days = w.getAsJsonArray("days");
			for (int i = 0; i < days.size(); i++) {
				JsonArray day = days.get(i).getAsJsonArray();
				info.addProperty("weather" + (i + 1), day.get(0).getAsString());
				info.addProperty("temp" + (i + 1), day.get(1).getAsString());
				info.addProperty("img" + (2 * i + 1), day.get(2).getAsString());
				info.addProperty("img" + (2 * i + 2), day.get(3).getAsString());
			}
			for (String key : new String[] {"index_d", "index_cl", "index_tr", "index_ag"}) {
				info.addProperty(key, Json.str(w, key));
			}
		}
		return Json.obj("weatherinfo", info);
	}
}
