/*
 * Tests LetvP2PUtils: the play URL built for the port held in P2P, the up check that sets P2P's
 * isOk flag from a callback, and the stop request. Background work runs inline and idling the main
 * looper delivers callbacks, so each assertion sees their effect.
 */
package com.letv.pp.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.media.NativeInfos;

import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LetvP2PUtilsTest {

	@Before
	public void runBackgroundInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void playUrlCarriesTheSourceInBase64() {
		P2P._getinstace().setRealServicePort(7001);
		// Its Base64 holds '+' and '='.
		String source = "http://cdn.test/v.m3u8?k=~>?";
		Uri uri = LetvP2PUtils.getP2PUrl(source);
		// Only scheme, authority and path are compared here; the query is checked parameter by
		// parameter below.
		assertEquals("http://127.0.0.1:7001/play", uri.getScheme() + "://" + uri.getAuthority() + uri.getPath());
		assertEquals("base64", uri.getQueryParameter("enc"));
		// Decoding must give the source back byte for byte, so the '+' and '=' of its Base64 must
		// survive the query.
		assertEquals(source, new String(Base64.getDecoder().decode(uri.getQueryParameter("url"))));
		boolean m3u8 = NativeInfos.getSupportLevel() != 0 && NativeInfos.ifSupportVfpOrNeon();
		// The expected media type follows the CPU: m3u8 with VFP or NEON, mp4 otherwise.
		assertEquals(m3u8 ? "m3u8" : "mp4", uri.getQueryParameter("mediatype"));
	}

	/** Sets the opposite first, so that what is checked comes from the callback. */
	private static void assertServiceUp(boolean up) {
		P2P._getinstace().setIsOk(!up);
		LetvP2PUtils.isStartServicePort();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(up, P2P._getinstace().isIsOk());
	}

	@Test
	public void serviceIsUpOnlyWhenItAnswersOK() throws Exception {
		// The service started here answers "OK" on its own port, so the check reports up.
		LeService.getinstance().initp2pStart();
		assertServiceUp(true);
		// A 200 whose body is "OK?" rather than "OK" still counts as down.
		try (TestServer server = new TestServer(200, "OK?")) {
			P2P._getinstace().setRealServicePort(server.port());
			assertServiceUp(false);
		}
		// Nothing listens there now.
		assertServiceUp(false);
	}

	@Test
	public void stopReachesTheService() throws Exception {
		try (TestServer server = new TestServer(200, "")) {
			P2P._getinstace().setRealServicePort(server.port());
			LetvP2PUtils.onStopP2p();
			shadowOf(Looper.getMainLooper()).idle();
			// The server records the last path, so this shows stop requested /play/stop on the set
			// port.
			assertEquals("/play/stop", server.path);
		}
	}
}
