package com.raltator.android.app.statistics;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.raltator.android.app.CashierActivity;
import com.raltator.android.app.Flow;
import com.raltator.whlib.tools.LOG;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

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
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
		for (int i = 1; i <= 4; i++) {
			LOG.e("Pay", "step " + i);
		}
		// what uncaughtException does before it kills the process
		Method handle = ExceptionHandler.class.getDeclaredMethod("handleException", Throwable.class);
		handle.setAccessible(true);
		handle.invoke(ExceptionHandler.getInstance(), new IllegalStateException("boom"));
		File log = new File(ExceptionHandler.rootPath + ExceptionHandler.getFileName());
		String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		assertTrue(text, text.contains("Pay:step 4") && text.contains("boom") && !text.contains("step 1"));

		Flow flow = new Flow();
		flow.start(CashierActivity.class, new Intent().putExtra("first", "{\"type\":2,\"token\":\"ORD100\"}")
				.putExtra("uid", "1001").putExtra("token", "tk1001"));
		assertTrue(flow.runUntil(() -> !log.exists()));
	}
}
