// Replacement for the app's own backend, which can't be had: a small HTTP server on this machine that
// answers the app's requests from the data in stubs/server/data/shop.json (see the README).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Style A and C requests go to /apps/index.php and are dispatched on appcode; style B requests go to
 * /jsonapi and are dispatched on action. Every answer is HTTP 200 with a JSON object.
 */
public class StubServer {
	/** One operation: the request in, the JSON object to answer. */
	public interface Op {
		JsonObject answer(Request request);
	}

	private final HttpServer http;
	final Store store;
	private final Map<String, Op> appcodes = new HashMap<String, Op>();
	private final Map<String, Op> actions = new HashMap<String, Op>();

	private StubServer(int port) throws IOException {
		store = Store.load();
		http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		http.createContext("/apps/index.php", exchange -> dispatch(exchange, appcodes, "appcode"));
		http.createContext("/jsonapi", exchange -> dispatch(exchange, actions, "action"));
		Pages pages = new Pages(store);
		http.createContext("/", pages::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		store.base = baseUrl();
		Catalogue.register(this);
		Auctions.register(this);
		Members.register(this);
		Cart.register(this);
		JsonApi.register(this);
	}

	/** Starts a server on the port (0: any free one). */
	public static StubServer start(int port) throws IOException {
		StubServer server = new StubServer(port);
		server.http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The address the app takes as DefineData.rootUrl. */
	public String baseUrl() {
		return "http://localhost:" + port();
	}

	/** Logs the member in without the app, as a test's starting point: the returned key is its autologcode. */
	public String openSession(String memberId) {
		return store.openSession(memberId);
	}

	/** The SMS code that 1001 SendCode last sent to the phone (what the phone would receive), or null. */
	public String smsSentTo(String phone) {
		synchronized (store) {
			return store.smsCodes.get(phone);
		}
	}

	public void stop() {
		http.stop(0);
	}

	void appcode(String code, Op op) {
		appcodes.put(code, op);
	}

	void action(String name, Op op) {
		actions.put(name, op);
	}

	private void dispatch(HttpExchange exchange, Map<String, Op> ops, String key) throws IOException {
		try {
			Request request = new Request(exchange, store);
			Op op = ops.get(request.param(key));
			JsonObject reply;
			synchronized (store) {
				reply = op == null ? Json.fail("未知的请求 " + request.param(key)) : op.answer(request);
			}
			for (Map.Entry<String, String> cookie : request.setCookies.entrySet()) {
				exchange.getResponseHeaders().add("Set-Cookie", cookie.getKey() + "=" + cookie.getValue() + "; path=/");
			}
			send(exchange, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(reply).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, "application/json; charset=utf-8", new Gson().toJson(Json.fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Runs the server alone: java stubserver.StubServer [port] (8080 by default). */
	public static void main(String[] args) throws IOException {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub server on " + server.baseUrl());
	}

	/** A request's parameters (query string and form body), its data object and its member. */
	public static class Request {
		final Map<String, String> params = new LinkedHashMap<String, String>();
		final Map<String, String> data;
		final Map<String, String> cookies = new HashMap<String, String>();
		final Map<String, String> setCookies = new LinkedHashMap<String, String>();
		private final Store store;

		Request(HttpExchange exchange, Store store) throws IOException {
			this.store = store;
			parseForm(exchange.getRequestURI().getRawQuery());
			parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
			String header = exchange.getRequestHeaders().getFirst("cookie");
			if (header != null) {
				for (String pair : header.split(";")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
					}
				}
			}
			data = Json.lenientMap(params.get("data"));
		}

		private void parseForm(String form) {
			if (form == null || form.isEmpty()) {
				return;
			}
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				try {
					params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
				} catch (IOException | IllegalArgumentException e) {
					params.put(name, value);
				}
			}
		}

		public String param(String name) {
			return params.get(name);
		}

		/** A value of the data object, "" when absent. */
		public String data(String name) {
			String value = data.get(name);
			return value == null ? "" : value;
		}

		/** The member that sent the request (by autologcode or session cookie), or null. */
		public JsonObject member() {
			return store.memberBySession(params.get("autologcode"), cookies.get(Store.SESSION_COOKIE));
		}

		/** The key that identifies the member's session: the autologcode sent, else the session cookie. */
		String session() {
			String key = params.get("autologcode");
			return key != null ? key : cookies.containsKey(Store.SESSION_COOKIE) ? cookies.get(Store.SESSION_COOKIE) : "";
		}

		void setCookie(String name, String value) {
			setCookies.put(name, value);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static JsonElement parse(InputStream in) {
		return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
	}
}
