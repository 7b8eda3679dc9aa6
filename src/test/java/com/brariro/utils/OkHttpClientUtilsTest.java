/*
 * Sends real HTTP posts through OkHttpClientUtils and records each outcome in a Recorder typed to
 * GetMessageUserInfoStateBean. Recorder.await pumps the Robolectric main looper until a callback
 * arrives, so callbacks posted there can run, and then asserts that the callback ran on the main
 * thread. The cases are a parsed reply the server also logged, a refused connection, and bodies
 * that cannot become the bean.
 */
package com.brariro.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brariro.net.GetMessageUserInfoStateBean;
import com.brariro.server.StandInServer;
import com.squareup.okhttp.Request;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The HTTP utility against the stand-in server: proxy routing, typed parsing, main-thread delivery, error paths. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpClientUtilsTest {

	/** Records what the utility delivered and whether it came on the main thread. */
	static class Recorder extends OkHttpClientUtils.ResultCallback<GetMessageUserInfoStateBean> {
		/**
		 * Set by done() from whichever callback fires; await polls delivered.
		 */
		boolean delivered, onMainThread;
		GetMessageUserInfoStateBean bean;
		Exception error;

		@Override
		public void onError(Request request, Exception e) {
			error = e;
			done();
		}

		@Override
		public void onResponse(GetMessageUserInfoStateBean response) {
			bean = response;
			done();
		}

		private void done() {
			// Compares the calling thread's looper with the main one; on any other thread this is
			// false and await fails.
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
			delivered = true;
		}

		Recorder await() throws InterruptedException {
			// Waits up to 10 seconds. Each pass idles the main looper so posted callbacks run,
			// then sleeps 10 ms while the network call proceeds.
			long end = System.currentTimeMillis() + 10000;
			while (!delivered && System.currentTimeMillis() < end) {
				shadowOf(getMainLooper()).idle();
				Thread.sleep(10);
			}
			assertTrue("callback delivered", delivered);
			assertTrue("delivered on the main thread", onMainThread);
			return this;
		}
	}

	@BeforeClass
	public static void startServer() {
		StandInServer.ensureStarted();
	}

	/**
	 * Every request sends the one form field userIdStr.
	 */
	private static List<RequestParam> userId(String id) {
		return Collections.singletonList(new RequestParam("userIdStr", id));
	}

	@Test
	public void appUrlReachesStandInServerAndParsesIntoTheCallbacksType() throws Exception {
		Recorder r = new Recorder();
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/chat/getUserDetailById.do", userId("2"), r);

		r.await();
		assertNull(r.error);
		assertEquals("1", r.bean.code);
		assertEquals("王老师", r.bean.user.name);
		assertEquals("2", r.bean.user.userId);
		List<com.brariro.server.Params> got = StandInServer.get().received("chat/getUserDetailById.do");
		assertEquals("2", got.get(got.size() - 1).get("userIdStr"));
	}

	@Test
	public void closedPortGivesOnError() throws Exception {
		Recorder r = new Recorder();
		// Nothing listens on local port 1, so the connection fails and onError must fire with no
		// bean.
		OkHttpClientUtils.post("http://127.0.0.1:1/app/chat/getUserDetailById.do", userId("2"), r);

		assertNotNull(r.await().error);
		assertNull(r.bean);
	}

	@Test
	public void unparseableOrEmptyBodyGivesNullBean() throws Exception {
		// One extra route answers HTML and the other answers null. Both requests must end in
		// onResponse with a null bean and no error.
		StandInServer.get().route("test/notJson.do", p -> "<html>busy</html>");
		StandInServer.get().route("test/empty.do", p -> null);

		Recorder notJson = new Recorder();
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/test/notJson.do", userId("2"), notJson);
		Recorder empty = new Recorder();
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/test/empty.do", userId("2"), empty);

		// Both awaits run when the array is built, so both replies are in before either is
		// checked.
		for (Recorder r : new Recorder[] { notJson.await(), empty.await() }) {
			assertNull(r.error);
			assertNull(r.bean);
		}
	}
}
