package com.raltator.android.app.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.raltator.android.app.CashierActivity;
import com.raltator.android.app.Flow;
import com.raltator.whlib.tools.JsonTools;
import com.raltator.whlib.tools.LOG;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The crash log job: PayApp's handler writes a crash, and the next cashier start on Wi-Fi uploads and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionHandlerTest {

	@ClassRule
	public static final ExternalResource SERVER = Flow.server();

	@Test
	public void crashWrittenThenUploaded() throws Exception {
		// The handler must already be the default one before any test code runs, so app start-up
		// is what installs it.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
		// Four log lines, of which the crash record keeps only the tail: step 4 must appear and
		// step 1 must not.
		for (int i = 1; i <= 4; i++) {
			LOG.e("Pay", "step " + i);
		}
		// what uncaughtException does before it kills the process
		Method handle = ExceptionHandler.class.getDeclaredMethod("handleException", Throwable.class);
		// handleException is not public, so reflection has to open it.
		handle.setAccessible(true);
		// The pause puts crashed clearly after earlier activity, so a happenTime taken before
		// handling would fail the check below.
		Thread.sleep(20);
		long crashed = System.currentTimeMillis();
		handle.invoke(ExceptionHandler.getInstance(), new IllegalStateException("boom"));
		// Both crashes go through getFileName, so the test expects the same file both times.
		File log = new File(ExceptionHandler.rootPath + ExceptionHandler.getFileName());
		String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		assertTrue(text, text.contains("Pay:step 4") && text.contains("boom") && !text.contains("step 1"));
		// a second crash is a record of its own line in the same file, and each record is JSON
		handle.invoke(ExceptionHandler.getInstance(), new IllegalStateException("say \"boom\" \\ twice"));
		List<String> records = Files.readAllLines(log.toPath());
		// Exactly two lines, so each record is one line and a message can never split it.
		assertEquals(text, 2, records.size());
		JSONObject second = new JSONObject(records.get(1));
		assertTrue(second.getString("detail"), second.getString("detail").contains("say \"boom\" \\ twice"));
		// stamped when it happened, with the memory in use (not /proc/meminfo's first line)
		assertTrue(Long.parseLong(second.getString("happenTime")) >= crashed);
		String used = second.getJSONObject("clientInfo").getString("usedMemory");
		// A readable size such as "512.3 MB" or "1,024 kB".
		assertTrue(used, used.matches("[0-9.,]+ ?[kKMGTP]?B"));
		// A fresh WPLogInfo has no clientInfo until the handler fills one in.
		assertEquals(JSONObject.NULL, new JSONObject(JsonTools.objToJsonString(new WPLogInfo())).get("clientInfo"));

		Flow flow = new Flow();
		flow.start(CashierActivity.class, new Intent().putExtra("first", "{\"type\":2,\"token\":\"ORD100\"}")
				.putExtra("uid", "1001").putExtra("token", "tk1001"));
		// The file disappears only after the upload, so waiting for it proves the upload and the
		// delete.
		assertTrue(flow.runUntil(() -> !log.exists()));
	}
}
