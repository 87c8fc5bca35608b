// Part of the replacement backend (stubs/server): its state, seeded from shop.json at start.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class Store {
	static final String SESSION_COOKIE = "PHPSESSID";
	final JsonObject data;
	/** Sessions: autologcode or session cookie -> member id. */
	private final Map<String, String> sessions = new HashMap<String, String>();

	private Store(JsonObject data) {
		this.data = data;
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

	synchronized JsonObject memberBySession(String autologcode, String cookie) {
		String id = autologcode != null && sessions.containsKey(autologcode) ? sessions.get(autologcode)
				: cookie != null ? sessions.get(cookie) : null;
		return id == null ? null : member(id);
	}

	synchronized JsonObject member(String id) {
		for (JsonElement m : data.getAsJsonArray("members")) {
			if (Json.str(m.getAsJsonObject(), "member_base_id").equals(id)) {
				return m.getAsJsonObject();
			}
		}
		return null;
	}

	/** Opens a session for the member; the returned key is both its autologcode and its cookie. */
	synchronized String openSession(String memberId) {
		String key = UUID.randomUUID().toString().replace("-", "");
		sessions.put(key, memberId);
		return key;
	}
}
