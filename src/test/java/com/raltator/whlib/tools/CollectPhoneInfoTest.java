/*
 * Starts the cashier twice for the same order and checks that the device info is posted only on
 * the first start and that the server's hash is kept. A second test round-trips Chinese text
 * through FileTool and reads the SIM operator code when no SIM is present.
 */
package com.raltator.whlib.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.raltator.android.app.CashierActivity;
import com.raltator.android.app.Flow;
import com.raltator.whlib.network.SNetworkProxy;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.UserPrefs;

/** The device info job: posted once per install when the cashier starts, and the server's hash kept. */
@RunWith(RobolectricTestRunner.class)
public class CollectPhoneInfoTest {

	@ClassRule
	public static final ExternalResource SERVER = Flow.server();

	@Test
	public void postedOnceAndItsHashStored() {
		Intent order = new Intent().putExtra("first", "{\"type\":2,\"token\":\"ORD100\"}").putExtra("uid", "1001")
				.putExtra("token", "tk1001");
		new Flow().start(CashierActivity.class, order);
		String hash = UserPrefs.getInstance(RuntimeEnvironment.getApplication()).getInfoHash();
		// 64 lowercase hex characters is the form of a SHA-256 hex digest, which is what
		// saveDeviceInfo returns.
		assertTrue(hash, hash.matches("[0-9a-f]{64}"));

		new Flow().start(CashierActivity.class, order);
		assertEquals(1, ShadowLog.getLogsForTag(SNetworkProxy.TAG).stream()
				.filter(l -> l.msg.startsWith("operationType=saveDeviceInfo")).count());
		assertEquals(hash, UserPrefs.getInstance(RuntimeEnvironment.getApplication()).getInfoHash());
	}

	@Test
	public void fileRoundTripKeepsChineseWholeAndNoSimGivesNoOperatorCode() throws Exception {
		String path = java.nio.file.Files.createTempDirectory("filetool").toString() + "/";
		// 700 characters of three bytes each, 2100 bytes in UTF-8, which must come back whole.
		String text = new String(new char[700]).replace("\0", "支");
		FileTool.createFile(path, text, "t.txt");
		assertEquals(text, FileTool.getContent(path, "t.txt"));
		assertEquals("", new TelephonyInfo(RuntimeEnvironment.getApplication()).getSimOperatorCode());
	}
}
