package com.letv.pp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DownLoaderTaskTest {

	@Before
	public void runBackgroundInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Runs the task as the module's callers do and gives what its callback got. */
	private static String todo(List<NameValuePair> pairs, String method, String url) {
		// A one-element array lets the lambda store the result; if the callback never runs, this
		// text comes back and fails every assertion.
		String[] got = { "callback not run" };
		DownLoaderTask task = new DownLoaderTask(pairs);
		task.todo(task, arg -> got[0] = arg, method, url);
		// The callback is posted to the main looper, so got[0] only holds the result after idling
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		return got[0];
	}

	@Test
	public void getHandsTheBodyOfA200AnswerToTheCallback() throws Exception {
		try (TestServer server = new TestServer(200, "body")) {
			assertEquals("body", todo(null, "get", "http://127.0.0.1:" + server.port() + "/x"));
		}
	}

	@Test
	public void postSendsThePairsAsAForm() throws Exception {
		try (TestServer server = new TestServer(200, "posted")) {
			List<NameValuePair> pairs = Arrays.asList(new BasicNameValuePair("a", "1"), new BasicNameValuePair("b", "x y"));
			assertEquals("posted", todo(pairs, "post", "http://127.0.0.1:" + server.port() + "/form"));
			// The recorded body shows the pairs joined with & and the space sent as +, as form
			// encoding does.
			assertEquals("a=1&b=x+y", server.body);
		}
	}

	@Test
	public void otherStatusOrEmptyMethodOrPathGiveNull() throws Exception {
		// One 404 server serves all three calls, so the first shows any status but 200 gives null.
		try (TestServer server = new TestServer(404, "missing")) {
			String url = "http://127.0.0.1:" + server.port() + "/x";
			assertNull(todo(null, "get", url));
			// The URL stays valid here, so null comes from the empty method alone, and in the next
			// line from the empty URL alone.
			assertNull(todo(null, "", url));
			assertNull(todo(null, "get", ""));
		}
	}
}
