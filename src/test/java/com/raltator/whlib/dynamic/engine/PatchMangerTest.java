package com.raltator.whlib.dynamic.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.raltator.android.app.CashierActivity;
import com.raltator.android.app.Flow;
import com.raltator.android.app.R;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PluginCache;

/** The patch job: the server offers a patch at the cashier's start; it is downloaded, checked, stored and loaded. */
@RunWith(RobolectricTestRunner.class)
public class PatchMangerTest {

	private static Process server;

	@BeforeClass
	public static void startServer() throws Exception {
		// This offers patch 4 at the cashier's start, and 1.0.0 is the newest version versionCheck
		// reports.
		server = Flow.startServer("1.0.0", "patch=4");
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	private static final Intent ORDER = new Intent().putExtra("first", "{\"type\":2,\"token\":\"ORD100\"}")
			.putExtra("uid", "1001").putExtra("token", "tk1001");

	/** Starts the cashier and runs until it has gone on to the pay screen. */
	private static Flow start() {
		Flow flow = new Flow();
		flow.start(CashierActivity.class, ORDER);
		assertTrue(flow.log.toString(), flow.runUntil(() -> flow.log.contains("screen LibMerchantPayActivity")));
		return flow;
	}

	@Test
	public void downloadedCheckedAndLoadedButABadHashRefused() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The plugin dirs are emptied first so that patch 4 is downloaded in this test.
		PluginCache.getInstance().cleanupPluginDirs(app);
		Flow flow = start();
		// the page waited while the patch loaded, and went on after
		int wait = flow.log.indexOf("dialog " + app.getString(R.string.lib_wait_note));
		assertTrue(flow.log.toString(), wait > 0 && wait < flow.log.indexOf("screen LibMerchantPayActivity"));
		String hash = PluginCache.getInstance().computeSha1(LoaderConfig.PLUGIN_PATH + "4/plugin.apk");
		// The stored value is the fixed prefix 0c7b50 followed by the SHA-1 of the stored file.
		assertEquals("0c7b50" + hash, app.getSharedPreferences("UserPrefs", 0).getString("hash_code", null));
		// handed to ClassLoaderEngine, which swapped the class loader and copied the patch for a DexClassLoader
		// (Robolectric's LoadedApk keeps no class loader in mClassLoader, so no DexClassLoader is made here)
		assertTrue(new File(app.getDir("plugin_temp", 0), "plugin.apk").exists());

		// patch 5 comes with a hash its file doesn't have: downloaded, refused, and patch 4's hash stays
		String first = System.getProperty("pay.server");
		// The hash offered for patch 5 covers its file without the last byte, so it can never
		// match.
		Process bad = Flow.startServer("1.0.0", "badpatch=5");
		try {
			start();
			// The file is downloaded even though the patch is refused.
			assertTrue(new File(LoaderConfig.PLUGIN_PATH + "5/plugin.apk").exists());
			assertEquals("0c7b50" + hash, app.getSharedPreferences("UserPrefs", 0).getString("hash_code", null));
		} finally {
			bad.destroy();
			// The property is put back so the next test reaches the first server.
			System.setProperty("pay.server", first);
		}
	}

	@Test
	public void latestVersionIsComparedPartByPart() throws Exception {
		File dir = java.nio.file.Files.createTempDirectory("versions").toFile();
		assertTrue(new File(dir, "1.10").mkdir() && new File(dir, "2.0").mkdir());
		// 2.0 is newer than 1.10 by its first part.
		assertEquals("2.0", PluginCache.getInstance().findLatestVersionDir(dir.getPath()));
	}
}
