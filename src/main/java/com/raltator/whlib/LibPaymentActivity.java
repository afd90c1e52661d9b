/*
 * A transfer page for the payee described by the FixedAmountQrCodeRes in the intent. It shows the
 * payee's nickname, location, follow and fan counts and avatar, plus either a fixed amount or an
 * amount input, chosen by needIptAmt. On submit, the amount is taken from the source that the same
 * flag selects. It is checked with FormatVerify and must be above zero; if so, a confirm dialog
 * opens. That dialog's PaymentOkListener reads the token and amount back through the static
 * getters. The back key opens a confirm dialog instead of leaving the page.
 */
package com.raltator.whlib;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.BackAppConstant;
import com.raltator.whlib.data.FixedAmountQrCodeRes;
import com.raltator.whlib.myview.InputText;
import com.raltator.whlib.myview.NetworkImageView;
import com.raltator.whlib.tools.FormatVerify;

import unnamed.ConfirmDialog;
import unnamed.EmptyClickListener;
import unnamed.MessageDialog;
import unnamed.PaymentOkListener;

/**
 * 转账页面
 */
public class LibPaymentActivity extends BaseActivity implements View.OnClickListener {

	// 确定按钮
	private Button submitBtn;

	/**
	 * The token comes from the "token" intent extra and is read only through getToken.
	 */
	private String token;

	// 金额
	private String amount;

	// 二维码信息
	private FixedAmountQrCodeRes qrCodeRes;

	// 昵称
	private TextView nickNameText;

	// 所在地
	private TextView addressText;

	// 关注数
	private TextView attentionText;

	// 粉丝数
	private TextView fansText;

	// 头像
	private NetworkImageView titleIcon;

	// 金额输入框
	private InputText amountInput;

	/**
	 * The nickname is kept so that showTransferDialog can put it in the confirmation text.
	 */
	private String nickName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_payment_activity);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);
		token = getIntent().getStringExtra("token");
		// The QR code response must be present, because initPayeeViews calls getBody on it right
		// away.
		qrCodeRes = (FixedAmountQrCodeRes) getIntent().getSerializableExtra(
				"fixedAmountQrCodeRes");
		initPayeeViews();
	}

	/**
	 * 初始化收款人信息
	 */
	private void initPayeeViews() {
		nickNameText = (TextView) findViewById(R.id.nickeName);
		addressText = (TextView) findViewById(R.id.userAddress);
		attentionText = (TextView) findViewById(R.id.attentionNumber);
		fansText = (TextView) findViewById(R.id.fansNumber);
		titleIcon = (NetworkImageView) findViewById(R.id.titleIcon);
		amountInput = (InputText) findViewById(R.id.monkeyEditext);
		nickName = qrCodeRes.getBody().getWbNickName();
		nickNameText.setText(nickName);
		// 有固定金额，则显示出来
		if ("0".equals(qrCodeRes.getBody().getNeedIptAmt())) {
			// A needIptAmt of "0" means a fixed amount: the amount row is shown and the input is
			// hidden. Any other value, including null, leaves the input in place.
			findViewById(R.id.showAmount).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.amount)).setText(qrCodeRes.getBody()
					.getAmount());
			findViewById(R.id.monkeyEditext).setVisibility(View.GONE);
			findViewById(R.id.line).setVisibility(View.VISIBLE);
		}
		addressText.setText(qrCodeRes.getBody().getLocation());
		// The follow and fan counts are appended after the label text, separated by two spaces.
		attentionText.setText(getString(R.string.lib_attention_number) + "  "
				+ qrCodeRes.getBody().getFollowCnt());
		fansText.setText(getString(R.string.lib_fans_number) + "  "
				+ qrCodeRes.getBody().getFansCnt());
		titleIcon.loadImage(qrCodeRes.getBody().getWbImg());
	}

	/**
	 * 显示转账确认框
	 */
	private void showTransferDialog() {
		// The message is built as the prefix text, then the nickname, then the middle text, then
		// the amount, then the closing text.
		String content = getString(R.string.lib_weibo_tranfer) + nickName
				+ getString(R.string.lib_payment_month) + amount
				+ getString(R.string.libpayment_sure);
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitleText(null);
		dialog.setMessageText(content);
		// The listener gets this activity so it can read the token and amount through the static
		// getters below.
		dialog.setOkListener(new PaymentOkListener(this));
		dialog.show();
	}

	/**
	 * 显示提示金额的提示框
	 */
	private void showAmountDialog() {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setDialogTitle(null);
		dialog.setMessage(getString(R.string.lib_please_input_amount));
		// The confirm callback is an EmptyClickListener built with this activity.
		dialog.setConfirmCallback(new EmptyClickListener(this));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submitBtn) {
			// The same flag chooses the amount source, so it must stay consistent with the layout
			// choice in initPayeeViews.
			if ("0".equals(qrCodeRes.getBody().getNeedIptAmt())) {
				// The amount is set only on submit, so getAmount returns null until the first
				// submit.
				amount = qrCodeRes.getBody().getAmount();
			} else {
				amount = amountInput.getText();
			}
			// The format check runs before parseDouble. Any amount that passes it but parses to
			// zero or below opens the "please enter an amount" prompt, not the transfer dialog.
			if (!FormatVerify.checkAmount(amount)) {
				showMessageDialog(null, getString(R.string.lib_amount_note));
			} else {
				if (Double.parseDouble(amount) <= 0) {
					showAmountDialog();
				} else {
					showTransferDialog();
				}
			}
		}
	}

	/**
	 * Static accessors let listeners built with this activity read its private token and amount.
	 */
	public static String getToken(LibPaymentActivity activity) {
		return activity.token;
	}

	public static String getAmount(LibPaymentActivity activity) {
		return activity.amount;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so the page stays until the user chooses in
			// the dialog. Other keys fall through to the default handling.
			showConfirmDialog(BackAppConstant.BACK,
					getString(R.string.lib_save_pay),
					getString(R.string.lib_operate_not_finish));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
