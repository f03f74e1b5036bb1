/*
 * Tests the activity's network paths against the local HTTP server in GameTestBase: the XML data
 * download with its hand-off to the game, and the answer of the reward check.
 */
package com.kt.WarOfReproduction;

import android.os.Environment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class NetworkTest extends GameTestBase {

	final File xml = new File(Environment.getExternalStorageDirectory(), "Appplus/Resources/SpermWarWorldWide/Data/SWK_Data.xml");
	/**
	 * The reward URL as it was at class load, put back after each test because the reward test
	 * points it elsewhere.
	 */
	final String rewardUrl = System.getProperty("reward.server.url");

	@After
	public void restore() {
		serverXml = null;
		System.setProperty("reward.server.url", rewardUrl);
	}

	@Test
	public void dataDownloadWritesTheFileThenGoesOn() throws Exception {
		// At 20000 bytes, the body spans several reads of the downloader's 8192-byte buffer.
		serverXml = new byte[20000];
		Arrays.fill(serverXml, (byte) 'x');
		start();
		engineCalls("JNIRequestXmlDownload");
		awaitGame("nativeSetGoNextScene");
		assertArrayEquals(serverXml, Files.readAllBytes(xml.toPath()));
		// The state update comes just before the final nativeSetGoNextScene line.
		assertEquals("nativeUpdateDownloadState 1", game().get(game().size() - 2));
	}

	@Test
	public void failedDownloadDoesNotGoOn() throws Exception {
		start();
		engineCalls("JNIRequestXmlDownload");
		// The download runs on its own thread named HttpDownloader; once that thread is gone,
		// idle() runs the posted completion for the 404, and only then are the game's lines
		// checked.
		while (Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread.getName().equals("HttpDownloader"))) {
			Thread.sleep(10);
		}
		idle();
		assertEquals(Arrays.asList("Agreed"), game());
		assertFalse(xml.exists());
	}

	@Test
	public void rewardCheckAnswersWhatTheServerSays() throws Exception {
		start();
		assertEquals(reward("uuid-1234"), engineCalls("JniCustomer", "uuid-1234"));

		// A port freed by closing its socket refuses connections, so the check answers 0.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("reward.server.url", "http://127.0.0.1:" + closed.getLocalPort() + "/reward");
		}
		assertEquals(0, engineCalls("JniCustomer", "uuid-1234"));

		serverXml = "busy".getBytes();
		System.setProperty("reward.server.url", System.getProperty("resource.server.url") + "reward");
		// The server answers the non-numeric body "busy" with status 200, and that reply also
		// gives 0.
		assertEquals(0, engineCalls("JniCustomer", "uuid-1234"));
	}
}
