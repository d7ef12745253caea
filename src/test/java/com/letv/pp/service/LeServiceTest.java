/*
 * Clears the published port, starts the service before each test, then checks that it answers on
 * the port it published and reports its version.
 */
package com.letv.pp.service;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeServiceTest {

	@Before
	public void start() {
		// With 0 here, the port read in the test can only have come from initp2pStart.
		P2P._getinstace().setRealServicePort(0);
		LeService.getinstance().initp2pStart();
	}

	@Test
	public void startPublishesThePortTheServiceAnswersOn() {
		long port = P2P._getinstace().getRealServicePort();
		assertEquals("OK", new DownLoaderTask(null).onget("http://127.0.0.1:" + port + "/state/ok"));
	}

	@Test
	public void versionComesFromTheService() {
		assertEquals("utp stand-in 1.0", LeService.getVersionString());
	}
}
