// Part of the replacement backend (stubs/server): its state, seeded from shop.json at start and kept in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {
	static final String SESSION_COOKIE = "PHPSESSID";
	final JsonObject data;
	/** The time the server started (Unix seconds): the data's relative times count from it. */
	final long now = System.currentTimeMillis() / 1000;
	/** The server's own address, for the absolute URLs of images and pages. */
	String base = "";
	/** Sessions: autologcode or session cookie -> member id. */
	private final Map<String, String> sessions = new HashMap<String, String>();
	/** Picture captchas given out, and the SMS code sent to each phone. */
	final Set<String> captchas = new HashSet<String>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final List<JsonObject> feedback = new ArrayList<JsonObject>();

	private Store(JsonObject data) {
		this.data = data;
		absoluteTimes(data);
	}

	static Store load() throws IOException {
		InputStream in = Store.class.getResourceAsStream("/stubserver/shop.json");
		if (in == null) {
			throw new IOException("stubserver/shop.json is not on the class path");
		}
		try {
			return new Store(StubServer.parse(in).getAsJsonObject());
		} finally {
			in.close();
		}
	}

	/**
	 * The data gives times relative to the start: starts_in/ends_in (seconds ahead) become start_time/end_time,
	 * x_days_ago becomes x_time and x_ago becomes x, in Unix seconds.
	 */
	private void absoluteTimes(JsonElement e) {
		if (e.isJsonArray()) {
			for (JsonElement item : e.getAsJsonArray()) {
				absoluteTimes(item);
			}
		} else if (e.isJsonObject()) {
			JsonObject o = e.getAsJsonObject();
			for (String key : new ArrayList<String>(o.keySet())) {
				JsonElement v = o.get(key);
				if (key.equals("starts_in") || key.equals("ends_in")) {
					o.addProperty(key.equals("starts_in") ? "start_time" : "end_time", String.valueOf(now + v.getAsLong()));
				} else if (key.endsWith("_days_ago")) {
					o.addProperty(key.replace("_days_ago", "_time"), String.valueOf(now - v.getAsLong() * 86400));
				} else if (key.endsWith("_ago")) {
					o.addProperty(key.replace("_ago", ""), String.valueOf(now - v.getAsLong()));
				} else {
					absoluteTimes(v);
				}
			}
		}
	}

	JsonArray list(String name) {
		return data.getAsJsonArray(name);
	}

	/** The item of the list whose key has the value, or null. */
	static JsonObject find(JsonArray list, String key, String value) {
		for (JsonElement e : list) {
			if (Json.str(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	JsonObject find(String list, String key, String value) {
		return find(list(list), key, value);
	}

	JsonObject goods(String id) {
		return find("goods", "product_id", id);
	}

	JsonObject shop(String id) {
		return find("shops", "shop_id", id);
	}

	/** One more than the largest id of the list. */
	static String nextId(JsonArray list, String key) {
		long max = 0;
		for (JsonElement e : list) {
			max = Math.max(max, Long.parseLong(Json.str(e.getAsJsonObject(), key)));
		}
		return String.valueOf(max + 1);
	}

	/** An absolute URL on this server for a path that starts with /. */
	String url(String path) {
		return path.startsWith("/") ? base + path : path;
	}

	synchronized JsonObject memberBySession(String autologcode, String cookie) {
		String id = autologcode != null && sessions.containsKey(autologcode) ? sessions.get(autologcode)
				: cookie != null ? sessions.get(cookie) : null;
		return id == null ? null : member(id);
	}

	synchronized JsonObject member(String id) {
		return find("members", "member_base_id", id);
	}

	/** Opens a session for the member; the returned key is both its autologcode and its cookie. */
	synchronized String openSession(String memberId) {
		String key = UUID.randomUUID().toString().replace("-", "");
		sessions.put(key, memberId);
		return key;
	}
}
