package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Starts a fresh server (state seeded from shop.json) for each test and sends it the app's style-A requests. */
public abstract class ServerTest {
	protected StubServer server;
	protected String cookie;

	@Before
	public void start() throws IOException {
		server = StubServer.start(0);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Posts appcode and data as the app does (with the autologcode, when not null); keeps a session cookie it is given. */
	protected JsonObject post(String appcode, String data, String autologcode) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/apps/index.php?r=appsforold/index").openConnection();
		c.setDoOutput(true);
		String form = "appcode=" + appcode + "&data=" + URLEncoder.encode("{\"source\":\"android\"," + data + ",\"hwId\":\"0\"}", "UTF-8")
				+ (autologcode == null ? "" : "&autologcode=" + autologcode);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		if (c.getHeaderField("Set-Cookie") != null) {
			cookie = c.getHeaderField("Set-Cookie").split(";")[0];
		}
		try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in).getAsJsonObject();
		}
	}
}
