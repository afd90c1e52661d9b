/*
 * Covers channels that hand the payment to another app or a web page: the UPPayAssistEx plugin and
 * its download, the com.lakala.android app, and the mobile-bank form page. Each test submits
 * member 1001's order with a channel index, then plays the outside side's part by installing
 * packages, delivering activity results, or fetching the server's pages over HTTP. The plugin's
 * installed flag is static on UPPayAssistEx, so a test that sets it clears it again, and
 * uninstallPlugIn clears it after the class.
 */
package com.raltator.whlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.raltator.android.app.Flow;
import com.raltator.android.app.R;
import com.unionpay.UPPayAssistEx;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The channels that leave the cashier (UnionPay, Lakala, mobile bank) and the web pages, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OtherChannelsTest {

	/**
	 * get reads pages from the address in the pay.server property, the same server the screens
	 * talk to.
	 */
	@ClassRule
	public static final ExternalResource SERVER = Flow.server();

	/**
	 * Leaves the static installed flag false once the whole class has run.
	 */
	@AfterClass
	public static void uninstallPlugIn() {
		UPPayAssistEx.setInstalled(false);
	}

	/** Member 1001's order up to the pay screen, then the channel at index submitted (6 UNIONPAY, 7 SHOUJIYINHANG, 8 POSCARD). */
	static Flow submit(String order, int index) {
		// The order is built, the channel chosen through the pay screen's dialog, and submit
		// pressed, in that order.
		Flow flow = PayOrderTest.order("1001", order);
		PayOrderTest.choose(flow, index);
		flow.click(R.id.submitBtn);
		return flow;
	}

	static byte[] get(String url) throws Exception {
		// Reads the whole body; try-with-resources closes the stream even when reading throws.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	static WebView web(Flow flow) {
		return flow.top().findViewById(R.id.qaWeb);
	}

	@Test
	public void unionPayNotInstalledDownloadsItsPlugin() throws Exception {
		// Mounted external storage with 1000 blocks total, free and available, so the download's
		// storage check passes.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		Flow flow = submit("ORD100", 6);
		assertEquals("提示: 您尚未安装银联支付控件，是否立即下载安装？", flow.lastDialog());
		flow.press(AlertDialog.BUTTON_POSITIVE);
		// Waits until the log records an external start, the install intent sent once the download
		// is done.
		assertTrue(flow.log.toString(), flow.runUntil(() -> flow.log.toString().contains("external")));
		assertTrue(flow.log.toString(), flow.log.contains("screen LibUpdateAPKActivity"));
		// The last log entry is that intent; it must be a VIEW with the package-archive MIME type.
		String intent = flow.log.get(flow.log.size() - 1);
		assertTrue(intent, intent.contains("act=android.intent.action.VIEW") && intent.contains("application/vnd.android.package-archive"));
		File apk = new File(Environment.getExternalStorageDirectory(), "raltator/apk/UPPayPluginEx.apk");
		// The saved file must match the served plugin byte for byte.
		assertArrayEquals(get(System.getProperty("pay.server") + "/sdk/UPPayPluginEx.apk"), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void downloadSaysSoWithoutSdCardOrNetwork() {
		Flow flow = new Flow();
		Intent download = new Intent().putExtra("apkUrl", System.getProperty("pay.server") + "/sdk/UPPayPluginEx.apk");
		// Removed storage alone triggers the SD-card-space dialog.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		flow.start(LibUpdateAPKActivity.class, download);
		assertEquals("提醒: SD卡空间不足，无法下载", flow.lastDialog());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		// With no active network the same screen shows the network-failure dialog; a fresh Flow is
		// used for the second start.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Flow offline = new Flow();
		offline.start(LibUpdateAPKActivity.class, download);
		assertEquals("提醒: 网络连接失败，请检查网络设置", offline.lastDialog());
	}

	@Test
	public void unionPaySuccessIsConfirmedByPayNetBankResult() {
		// Marks the plugin as installed, so no download dialog appears and the pay screen stays on
		// top.
		UPPayAssistEx.setInstalled(true);
		Flow flow = submit("ORD101", 6);
		assertTrue(flow.top() instanceof LibMerchantPayActivity);
		// Delivers pay_result success as the plugin's activity result with request code 10; the
		// success screen is then expected.
		shadowOf(flow.top()).callOnActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		flow.run();
		assertTrue(flow.log.toString(), flow.top() instanceof LibPaySuccessActivity);
		// Cleared here as well as in uninstallPlugIn, because the class-level reset runs only
		// after the last test.
		UPPayAssistEx.setInstalled(false);
	}

	@Test
	public void lakalaNotInstalledShowsItsDialog() {
		// Without the Lakala package installed, POSCARD shows the install-first dialog, and
		// confirming it returns to the pay screen.
		Flow flow = submit("ORD102", 8);
		assertEquals("提示: 还没有安装拉卡拉设备，请到官网安装", flow.lastDialog());
		flow.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(flow.top() instanceof LibMerchantPayActivity);
	}

	@Test
	public void lakalaTransactionOkPays() {
		PackageInfo lakala = new PackageInfo();
		lakala.packageName = "com.lakala.android";
		// Registering a package named com.lakala.android makes the channel find the app installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(lakala);
		Flow flow = submit("ORD105", 8);
		assertTrue(flow.log.toString(), flow.log.get(flow.log.size() - 1).contains("cmp=com.lakala.android/.payplatform.PayByLakalaActivity"));
		// flow.external is read as the intent sent to the app; its payInformation bundle carries
		// the amount as a string.
		assertEquals("117", flow.external.getBundleExtra("payInformation").getString("amount"));
		// receiveResult matches the result to the started component; transactionOk "true" leads to
		// the success screen.
		shadowOf(flow.top()).receiveResult(new Intent().setComponent(new ComponentName("com.lakala.android", "com.lakala.android.payplatform.PayByLakalaActivity")),
				Activity.RESULT_OK, new Intent().putExtra("transactionOk", "true"));
		flow.run();
		assertTrue(flow.log.toString(), flow.top() instanceof LibPaySuccessActivity);
	}

	@Test
	public void mobileBankFormPageIsPaidOnTheBanksPage() throws Exception {
		Flow flow = submit("ORD104", 7);
		assertTrue(flow.log.toString(), flow.top() instanceof LibMerchantPhoneBankActivity);
		((ExpandableListView) flow.top().findViewById(R.id.channelList)).performItemClick(null, 1, 0);
		flow.run();
		assertTrue(flow.log.toString(), flow.top() instanceof LibMerchantFormActivity);
		String page = shadowOf(web(flow)).getLastLoadedUrl();
		// The form screen loads its page from the server under /netbank/B; the page is fetched
		// separately to check the bank name and 100.00元.
		assertTrue(page, page.startsWith(System.getProperty("pay.server") + "/netbank/B"));
		String html = new String(get(page), "UTF-8");
		assertTrue(html, html.contains("招商银行") && html.contains("100.00元"));
		// Back before paying triggers a result query; with nothing paid the no-result dialog shows
		// and the form stays on top.
		flow.top().onBackPressed();
		assertTrue(flow.log.toString(), flow.runUntil(() -> "提醒: 暂未查询到支付结果，请刷新重试".equals(flow.lastDialog())));
		assertTrue(flow.top() instanceof LibMerchantFormActivity);
		HttpURLConnection submit = (HttpURLConnection) new URL(page + "/pay").openConnection();
		// Redirects are not followed, so the 302 and its Location header can be read.
		submit.setInstanceFollowRedirects(false);
		assertEquals(302, submit.getResponseCode());
		// The redirect target is handed to the page's WebViewClient as if the page navigated
		// there; true means the app takes over the load, after which success is expected.
		assertTrue(shadowOf(web(flow)).getWebViewClient().shouldOverrideUrlLoading(web(flow), submit.getHeaderField("Location")));
		flow.run();
		assertTrue(flow.log.toString(), flow.top() instanceof LibPaySuccessActivity);
	}

	@Test
	public void agreementOpensItsPage() {
		Flow flow = PayOrderTest.order("1001", "ORD100");
		// notFlg opens the web view screen with the agreement page's fixed address.
		flow.click(R.id.notFlg);
		assertTrue(flow.top() instanceof LibWebViewActivity);
		assertEquals("https://pay.example/sdk/pay_introduce.html", shadowOf(web(flow)).getLastLoadedUrl());
	}
}
