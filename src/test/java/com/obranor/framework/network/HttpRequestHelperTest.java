/*
 * Tests HttpRequestHelper and ObranorAPIV1 against the test server. The shared listener records
 * each reply's text, or "exception" when a request fails, and asserts that replies arrive on the
 * main looper. The test waits on the number of replies recorded.
 */
package com.obranor.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.obranor.AppTest;
import com.obranor.api_57ol.ObranorAPIV1;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HttpRequestHelperTest extends AppTest {
	private final List<String> answers = new ArrayList<String>();
	private final HttpRequestCompletedListener listener = new HttpRequestCompletedListener() {
		@Override
		public void httprequestCompleted(HttpResponseResultModel response, boolean isSuccess) {
			// Fails the test if the reply is delivered off the main looper.
			assertEquals(Looper.getMainLooper(), Looper.myLooper());
			answers.add(response.getResult());
		}

		@Override
		public void httprequestException(HttpResponseResultModel response) {
			answers.add("exception");
		}
	};

	@Test
	public void aV1LoginSendsTheHashedPasswordAndHandsTheReplyToTheListener() {
		ObranorAPIV1.getInstance().login("13800000001", "123456", listener);
		waitFor(() -> answers.size() == 1);
		// The right password gives status 200 and the wrong one 201, both through
		// httprequestCompleted.
		assertTrue(answers.get(0), answers.get(0).contains("\"status\":\"200\""));
		ObranorAPIV1.getInstance().login("13800000001", "111111", listener);
		waitFor(() -> answers.size() == 2);
		assertTrue(answers.get(1), answers.get(1).contains("\"status\":\"201\""));
	}

	@Test
	public void anUnreachableServerIsReportedAsAnException() {
		HttpRequestParameters ps = new HttpRequestParameters();
		ps.addParameters("action", "categories");
		// Port 1 has no server, so the request fails and httprequestException reports it.
		HttpRequestHelper helper = new HttpRequestHelper(new HttpGetRequest(ps, "http://localhost:1/jsonapi"));
		helper.setHttpRequestCompletedListener(listener);
		helper.startHttpRequest(false);
		waitFor(() -> answers.size() == 1);
		assertEquals("exception", answers.get(0));
	}
}
