/*
 * Shows the page named by the "url" extra, under the "title" extra, in a WebView with zoom and
 * JavaScript turned on. A WebUrlOverrideClient and a WebProgressClient built with this activity
 * are installed, and loadingHandler is sent message 0 just before the load. The spinner dialog is
 * exposed through the static getter. The back key steps through the WebView history before leaving
 * the screen.
 */
package com.raltator.whlib;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.raltator.android.app.R;

import unnamed.WebLoadingHandler;
import unnamed.WebProgressClient;
import unnamed.WebUrlOverrideClient;

public class LibWebViewActivity extends BaseActivity{
	
	private String url;
	private WebView webView;
	private ProgressDialog pageLoadingDialog;
	
	public static ProgressDialog getLoadingDialog(LibWebViewActivity libWebViewActivity) {
		return libWebViewActivity.pageLoadingDialog;
	}
	public Handler loadingHandler = new WebLoadingHandler(LibWebViewActivity.this);
	
	/**
	 * 配置WebView并加载页面
	 */
	private void setUpWebView() {
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		// JavaScript may run, but it may not open new windows on its own.
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebUrlOverrideClient(this));
		webView.setWebChromeClient(new WebProgressClient(this));
		loadingHandler.sendEmptyMessage(0);
		webView.loadUrl(url);
		// The dialog is created after the load call and is only configured here, not shown.
		pageLoadingDialog = new ProgressDialog(this);
		pageLoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pageLoadingDialog.setMessage(getResources().getString(R.string.lib_page_loading));
	}

	/**
	 * 页面将打开 url 时由 WebUrlOverrideClient 询问：返回 true 表示 url 结束了本页面(不再打开)
	 */
	public boolean endsPage(String url) {
		// Every url gets false, so no url ends the page.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_web_view_activity);
		url = getIntent().getStringExtra("url");
		webView = (WebView) findViewById(R.id.qaWeb);
		String title = getIntent().getStringExtra("title");
		((TextView)findViewById(R.id.titleTxt)).setText(title);
		setUpWebView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// pageLoadingDialog is set in setUpWebView during onCreate, so it exists by this point.
		if(pageLoadingDialog.isShowing())
		pageLoadingDialog.dismiss();
	}
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to the previous page while one exists; on the first page it falls through
		// to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
			webView.goBack();
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
