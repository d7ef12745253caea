package com.letv.pp.service;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The module's example: it plays the app's part and asserts nothing. Run it with
 * mvn -B test -Dtest=P2PExample -Dp2p.url=SOURCE_URL
 */
@RunWith(RobolectricTestRunner.class)
public class P2PExample {

	@Test
	public void play() {
		// The background part of each request runs inline; idling the main looper runs its callback.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Started first, so the port and play url printed below come from the running service.
		LeService.getinstance().initp2pStart();
		System.out.println("version: " + LeService.getVersionString());
		System.out.println("port: " + P2P._getinstace().getRealServicePort());
		// Without -Dp2p.url, a fixed example URL is used.
		System.out.println("play url: " + LetvP2PUtils.getP2PUrl(System.getProperty("p2p.url", "http://example.com/video.m3u8")));
		LetvP2PUtils.isStartServicePort();
		// Runs the status callback, so the line below prints the service's answer.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("service up: " + P2P._getinstace().isIsOk());
		LetvP2PUtils.onStopP2p();
		// Runs the stop request's callback before the test ends.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
