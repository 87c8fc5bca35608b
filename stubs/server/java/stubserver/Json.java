// Part of the replacement backend (stubs/server): JSON helpers.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Json {
	private static final Pattern PAIR = Pattern.compile("\"([^\"]*)\"\\s*:\\s*(\"([^\"]*)\"|[^,}\"]+)");

	/** A success answer: recode "1". */
	static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("recode", "1");
		o.addProperty("remsg", "");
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
}
