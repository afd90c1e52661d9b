package com.raltator.whlib.myview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.raltator.android.app.CashierActivity;
import com.raltator.android.app.Flow;
import com.raltator.android.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The picture job: the payee's picture on the QR code screen, fetched from the server once, then from the cache. */
@RunWith(RobolectricTestRunner.class)
public class NetworkImageViewTest {

	private static Process server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = Flow.startServer();
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@Test
	public void fetchedOnceThenServedFromTheCache() throws Exception {
		Flow flow = new Flow();
		// QRFIXED's payee is member 1002, whose picture the server draws as an 8 by 8 PNG.
		flow.start(CashierActivity.class, new Intent().putExtra("first", "{\"type\":2,\"appToken\":\"QRFIXED\"}")
				.putExtra("uid", "1001").putExtra("token", "tk1001"));
		NetworkImageView icon = flow.top().findViewById(R.id.titleIcon);
		assertTrue(flow.log.toString(), flow.runUntil(() -> icon.getDrawable() != null));
		assertEquals(8, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());

		// with the server gone, the picture still shows at once: it comes from the cache
		server.destroy();
		// This waits until the process is gone, so no fetch could still succeed.
		server.waitFor();
		// The drawable is cleared so that the one checked next comes from this load.
		icon.setImageDrawable(null);
		icon.loadImage("https://pay.example/img/1002.png");
		// This is checked without running the flow, so only a cached picture can be there at once.
		assertNotNull(icon.getDrawable());
	}
}
