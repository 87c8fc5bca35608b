// Part of the replacement backend (stubs/server): the member's cart.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Cart {
	static void register(StubServer server) {
		// 1402: how many goods the member's cart holds ("0" with no member).
		server.appcode("1402", r -> {
			JsonObject reply = Json.ok();
			reply.addProperty("cartlist", String.valueOf(count(r.member())));
			return reply;
		});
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
}
