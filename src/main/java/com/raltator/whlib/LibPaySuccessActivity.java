/*
 * Builds a payment success page from the SuccessPageInfo passed in the intent: a title and text
 * lines, an optional share box, a list of follow-up links and an optional auto-return countdown.
 * An empty string in the page info hides or skips the matching part. The page ends by calling
 * sendResultBroadcast with SUCC. That happens on the OK button, at the end of the countdown, on
 * any key press, or after a share request returns. When a share text is offered and the share box
 * is checked, OK first validates the text and posts it, and the reply arrives in onNetworkResult.
 */
package com.raltator.whlib;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.raltator.android.app.R;
import com.raltator.whlib.data.BackAppConstant;
import com.raltator.whlib.data.BaseResult;
import com.raltator.whlib.data.PayChannelSelectedRes.Links;
import com.raltator.whlib.data.PayChannelSelectedRes.SuccessPageInfo;
import com.raltator.whlib.myview.GotoList;
import com.raltator.whlib.myview.ShareWeiBo;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.network.SNetworkProxy;
import com.raltator.whlib.tools.CountDown;
import com.raltator.whlib.tools.CountDown.OnCountDownListener;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.PaySuccessHandler;

public class LibPaySuccessActivity extends BaseActivity implements
		View.OnClickListener, OnCountDownListener {

	/**
	 * 跳转链接列表
	 */
	private GotoList linkList;

	private ArrayList<Links> links;

	/**
	 * This handler is created when the object is created, before onCreate, and is passed to the
	 * link list in initView so link clicks can reach it.
	 */
	private Handler linkHandler = new PaySuccessHandler(this);

	private TextView countDownText;

	private CountDown countDown;

	private Button okButton;

	// 成功界面相关信息
	private SuccessPageInfo successPageInfo;

	// 分享到微博界面
	private ShareWeiBo shareWeiBo;

	private TextView titleText;

	private TextView succTitleText;

	private TextView succNoteText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_pay_success_activity);
		linkList = (GotoList) findViewById(R.id.payList);
		okButton = (Button) findViewById(R.id.okBtn);
		okButton.setOnClickListener(this);
		// The page info must be present, because its getters are called directly on the lines that
		// follow.
		successPageInfo = (SuccessPageInfo) getIntent().getSerializableExtra(
				"successPageInfo");
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(successPageInfo.getTitle());
		succTitleText = (TextView) findViewById(R.id.succTitle);
		succTitleText.setText(successPageInfo.getLine());
		succNoteText = (TextView) findViewById(R.id.succNote);
		// An empty second line uses GONE, so the note takes no space in the layout.
		if (!"".equals(successPageInfo.getLine2())) {
			succNoteText.setVisibility(View.VISIBLE);
			succNoteText.setText(successPageInfo.getLine2());
		} else {
			succNoteText.setVisibility(View.GONE);
		}
		// shareWeiBo is assigned only in this branch. onClick tests the same empty-blog condition
		// before it touches shareWeiBo.
		if (!"".equals(successPageInfo.getBlog())) {
			findViewById(R.id.shareLayout).setVisibility(View.VISIBLE);
			shareWeiBo = (ShareWeiBo) findViewById(R.id.shareWeiBo);
			shareWeiBo.setShareContent(successPageInfo.getBlog());
		}
		links = successPageInfo.getLinks();
		// With no links, both the "go to" header and the list are hidden. Otherwise the list is
		// filled with the links and linkHandler.
		if (links.size() <= 0) {
			findViewById(R.id.goTo).setVisibility(View.GONE);
			findViewById(R.id.payList).setVisibility(View.GONE);
		} else {
			linkList.initView(this, links, linkHandler);
		}
		// The sleep text is shown with the auto-return suffix and is also parsed to seed the
		// CountDown. For example, "5" first shows 5 followed by the suffix, and onCountDownRun
		// then replaces the number on each tick.
		if (!"".equals(successPageInfo.getSleep())) {
			countDownText = (TextView) findViewById(R.id.aoutBack);
			countDownText.setText(successPageInfo.getSleep()
					+ getString(R.string.lib_aout_back_merchant));
			findViewById(R.id.aoutBack).setVisibility(View.VISIBLE);
			countDown = new CountDown(Integer.parseInt(successPageInfo
					.getSleep()));
			countDown.setListener(this);
			countDown.runTime(1000);
		}
	}

	/**
	 * 发微博
	 */
	private void postShare(String shareContent) {
		// The loading indicator shown here is dismissed in onNetworkResult when the reply arrives.
		showLoading(getResources().getString(R.string.lib_shareing));
		SNetworkProxy proxy = new SNetworkProxy(getHandler());
		// The common request parameters from App are extended with this operation type and the
		// share text.
		HashMap<String, String> params = App.getInstance()
				.buildRequestParams(this);
		params.put("operationType",
				RequestInfo.CREATE_BLOG.getOperationType());
		params.put("content", shareContent);
		// Only the head code of the BaseResult reply is read.
		proxy.postRequest(this, "https://payment.example/msdk/safepay",
				RequestInfo.CREATE_BLOG.getOperationType(), params,
				BaseResult.class);
	}

	@Override
	public void onNetworkResult(String operationType, Object result) {
		dismissLoading();
		if (RequestInfo.CREATE_BLOG.getOperationType().equals(operationType)) {
			if (((BaseResult) result).head.code == ResultNetworkInfo.RESULT_SUCCESS
					.getValue()) {
				Toast.makeText(this, getString(R.string.lib_share_success),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, getString(R.string.lib_share_fail),
						Toast.LENGTH_LONG).show();
			}
			// The broadcast is sent whether the share succeeded or failed, so the page finishes in
			// either case after the toast.
			sendResultBroadcast(BackAppConstant.SUCC, null);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.okBtn) {
			// OK posts a share only when a share text was offered and the box is checked. Every
			// other combination sends the success broadcast at once.
			if (!"".equals(successPageInfo.getBlog())) {
				if (shareWeiBo.isShareChecked()) {
					if ("".equals(shareWeiBo.getShareContent())) {
						showMessageDialog(null, getResources().getString(
								R.string.lib_share_conte_not_empty));
					} else {
						// The share text is limited to 140 characters. A 141-character text shows
						// the length dialog and sends nothing.
						if (shareWeiBo.getShareContent().length() > 140) {
							showMessageDialog(null, getResources().getString(
									R.string.lib_faset_length));
						} else {
							postShare(shareWeiBo.getShareContent());
						}
					}
				} else {
					sendResultBroadcast(BackAppConstant.SUCC, null);
				}
			} else {
				sendResultBroadcast(BackAppConstant.SUCC, null);
			}
		}
	}

	@Override
	public void onCountDownFinished() {
		// When the countdown ends, the result is the same as pressing OK without sharing.
		sendResultBroadcast(BackAppConstant.SUCC, null);
	}

	@Override
	public void onCountDownRun(int totalMillisecondAfterStart,
			int remainingSeconds) {
		// For example, remainingSeconds 3 shows "3" followed by the auto-return suffix.
		countDownText
				.setText(remainingSeconds
						+ getString(R.string.lib_aout_back_merchant));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, not only back, sends the success broadcast before the default key handling
		// runs.
		sendResultBroadcast(BackAppConstant.SUCC, null);
		return super.onKeyDown(keyCode, event);
	}

}
