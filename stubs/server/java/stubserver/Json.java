// Part of the replacement backend (stubs/server): JSON helpers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Json {
	private static final Pattern PAIR = Pattern.compile("\"([^\"]*)\"\\s*:\\s*(\"([^\"]*)\"|[^,}\"]+)");
	static final int PAGE_SIZE = 10;

	/** A success answer: recode "1". */
	static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("recode", "1");
		o.addProperty("remsg", "");
		return o;
	}

	static JsonObject ok(String remsg) {
		JsonObject o = ok();
		o.addProperty("remsg", remsg);
		return o;
	}

	/** A refusal: recode "0" with the message the app shows. */
	static JsonObject fail(String remsg) {
		JsonObject o = new JsonObject();
		o.addProperty("recode", "0");
		o.addProperty("remsg", remsg);
		return o;
	}

	/**
	 * The pairs of the app's data string. The app builds it by hand, without escaping and sometimes
	 * without its closing brace, so it is read pair by pair; a later key wins.
	 */
	static Map<String, String> lenientMap(String data) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (data == null) {
			return map;
		}
		Matcher m = PAIR.matcher(data);
		while (m.find()) {
			map.put(m.group(1), m.group(3) != null ? m.group(3) : m.group(2).trim());
		}
		return map;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static double num(JsonObject o, String key) {
		String s = str(o, key);
		return s.isEmpty() ? 0 : Double.parseDouble(s);
	}

	/** A money amount as the app shows it: two decimals. */
	static String money(double value) {
		return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** A copy of the listed keys of o, "" for those it lacks. */
	static JsonObject pick(JsonObject o, String... keys) {
		JsonObject copy = new JsonObject();
		for (String key : keys) {
			copy.addProperty(key, str(o, key));
		}
		return copy;
	}

	/** The 1-based page (of PAGE_SIZE items) as the array `key`, with the "page" object, both put in `into`. */
	static JsonObject page(JsonObject into, String key, List<JsonObject> items, String page) {
		int p = page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
		int start = (p - 1) * PAGE_SIZE;
		JsonArray list = new JsonArray();
		for (int i = start; i < Math.min(items.size(), start + PAGE_SIZE); i++) {
			list.add(items.get(i));
		}
		JsonObject info = new JsonObject();
		info.addProperty("page", p);
		info.addProperty("count", items.size());
		info.addProperty("maxpage", Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE));
		info.addProperty("limitstart", start);
		info.addProperty("limitnum", PAGE_SIZE);
		into.add(key, list);
		into.add("page", info);
		return into;
	}

	static JsonObject obj(String key, JsonElement value) {
		JsonObject o = new JsonObject();
		o.add(key, value);
		return o;
	}
}
