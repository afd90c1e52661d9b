/*
 * Builds and posts the payment SDK's requests through SNetworkProxy, all to the same endpoint.
 * Each request method shows a loading message and starts from App's common parameters. It then
 * adds operationType plus its own fields and names the class the reply is parsed into. Replies go
 * to the handler given to the constructor, except in sendUnionPayVcode and getMobileSmsCode, which
 * take their own handler. submit() is the entry point for paying. It reads the selected channel,
 * records its pay mode code in App's entry info and picks one route: a direct payment post, a
 * quota lookup, a salt request or a new activity. Most routes first pass isReady(), which also
 * updates the entry info's auto flag.
 */
package com.raltator.whlib.tools;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;

import com.raltator.android.app.R;
import com.raltator.whlib.App;
import com.raltator.whlib.BaseActivity;
import com.raltator.whlib.LibBindingQuickPayCardActivity;
import com.raltator.whlib.LibMerchantPhoneBankActivity;
import com.raltator.whlib.data.BaseResult;
import com.raltator.whlib.data.DepositRes;
import com.raltator.whlib.data.GetCreditOrderInfoRes;
import com.raltator.whlib.data.GetPayQuotaInfoRes;
import com.raltator.whlib.data.LklPayRes;
import com.raltator.whlib.data.MerchantPayRes;
import com.raltator.whlib.data.PayChannel;
import com.raltator.whlib.data.PayChannelDetail;
import com.raltator.whlib.data.PayChannelSelectedRes;
import com.raltator.whlib.data.PayChannelSelectedRes.Body;
import com.raltator.whlib.data.PayCreditRes;
import com.raltator.whlib.data.PayInfo;
import com.raltator.whlib.data.PayUnionPayExpressRes;
import com.raltator.whlib.data.SendUnionPayVcodeRes;
import com.raltator.whlib.data.UnionPayRes;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.SNetworkProxy;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 支付渠道,网络请求
 */
public class PayNetReq {
	/**
	 * Shows loading and message dialogs, requests salt, starts activities and is passed to every
	 * post.
	 */
	private BaseActivity context;
	private Resources resources;
	/**
	 * Receives replies for every request except the two that take their own handler.
	 */
	private Handler handler;

	public PayNetReq(BaseActivity context, Handler handler) {
		this.context = context;
		this.handler = handler;
		resources = context.getResources();
	}

	/**
	 * The auto flag is set to the opposite of readiness. When not ready, the flag becomes true and
	 * submit posts nothing on that route.
	 */
	private boolean isReady() {
		boolean isReady = PayPerRequire.isReady(context);
		App.getInstance().getEntryInfo()
				.setAuto(!isReady);
		return isReady;
	}
	
	/**
	 * Only the empty string is rejected; a null password passes and salt is still requested.
	 */
	private boolean kuaiJieCheck(String passwordOriginal){
		if ("".equals(passwordOriginal)) {
			context.showMessageDialog(null,
					context.getString(R.string.lib_pay_password_empty));
			return false;
		}
		return true;
	}

	/**
	 * 已绑卡快捷支付接口
	 */
	public void payKuaiJie(MerchantPayRes merchantPayRes) {
		// Forwards the already-prepared password variants from merchantPayRes as they are, even
		// when null.
		context.showLoading(resources.getString(R.string.lib_pay_wait_note));
		SNetworkProxy sNetworkProxy = new SNetworkProxy(handler);
		HashMap<String, String> params = App.getInstance().buildRequestParams(context);
		params.put("operationType",
				RequestInfo.PAY_BINDED_KUAI_JIE.getOperationType());
		params.put("channelCode", merchantPayRes.getChannelCode());
		params.put("payModeCode", merchantPayRes.getPayModeCode());
		params.put("payPasswd", merchantPayRes.getPayPasswd());
		params.put("aesPayPasswd", merchantPayRes.getAesPayPasswd());
		params.put("sinaPayPasswd", merchantPayRes.getSinaPayPasswd());
		params.put("sinaPayPasswd2", merchantPayRes.getSinaPayPasswd2());
		params.put("expressType", merchantPayRes.getExpressType());
		// Mobile and validCode are sent only when checkMobile is set on the submission.
		if (merchantPayRes.checkMobile) {
			params.put("mobile", merchantPayRes.getMobile());
			params.put("validCode",merchantPayRes.getValidCode());
		}
		params.put("token", App.getInstance().token);
		// The reply is parsed as DepositRes, the same type as the balance payment.
		sNetworkProxy
				.postRequest(
						context,
						"https://mpay.example/msdk/safepay",
						RequestInfo.PAY_BINDED_KUAI_JIE
								.getOperationType(), params,
						DepositRes.class);
	}

	/**
	 * 获取支付渠道设置信息
	 */
	public void payChannelSelected() {
		// Beyond the common parameters, only the operation type and the App token are sent.
		context.showLoading(resources.getString(R.string.lib_wait_note));
		SNetworkProxy sNetworkProxy = new SNetworkProxy(handler);
		HashMap<String, String> params = App.getInstance().buildRequestParams(context);
		params.put("operationType",
				RequestInfo.PAY_CHANNEL_SELECTED.getOperationType());

		params.put("token", App.getInstance().token);
		sNetworkProxy
				.postRequest(
						context,
						"https://mpay.example/msdk/safepay",
						RequestInfo.PAY_CHANNEL_SELECTED.getOperationType(),
						params, PayChannelSelectedRes.class);
	}

	/**
	 * 商户收钱接口
	 */
	public void recvAppInfo(PayInfo payInfo) {
		// Sends no App token; the payee, amount, fee and bizId come from payInfo, and the reply is
		// parsed as PayChannelSelectedRes.
		context.showLoading(resources.getString(R.string.lib_wait_note));
		SNetworkProxy sNetworkProxy = new SNetworkProxy(handler);
		HashMap<String, String> params = App.getInstance().buildRequestParams(context);
		params.put("operationType", RequestInfo.RECV_APP_INFO.getOperationType());
        params.put("signMsg", payInfo.signMsg);
        params.put("payeeMemberId", payInfo.payeeMemberId);
        params.put("amount", payInfo.amount);
        params.put("fee", payInfo.fee);
        params.put("bizId", payInfo.bizId);
		sNetworkProxy
				.postRequest(
						context,
						"https://mpay.example/msdk/safepay",
						RequestInfo.RECV_APP_INFO.getOperationType(),
						params, PayChannelSelectedRes.class);
	}

	/**
	 * 获取小额免密信息
	 */
	public void getPayQuotaInfo(String payModeCode, String payPasswd,
			String sinaPayPasswd, String sinaPayPasswd2, String aesPayPasswd) {
		// Password fields are added only when non-null and non-empty. submit and the submitX
		// helpers always pass nulls, so those requests carry only payModeCode and the token.
		context.showLoading(resources.getString(R.string.lib_wait_note));
		SNetworkProxy sNetworkProxy = new SNetworkProxy(handler);
		HashMap<String, String> params = App.getInstance().buildRequestParams(context);
		params.put("operationType",
				RequestInfo.GET_PAY_QUOTA_INFO.getOperationType());
		params.put("payModeCode", payModeCode);
		params.put("token", App.getInstance().token);
		if (!(null==payPasswd || "".equals(payPasswd))) {
			params.put("payPasswd", payPasswd);
		}
		if (!(null==aesPayPasswd || "".equals(aesPayPasswd))) {
			params.put("aesPayPasswd", aesPayPasswd);
		}
		if (!(null==sinaPayPasswd || "".equals(sinaPayPasswd))) {
			params.put("sinaPayPasswd", sinaPayPasswd);
		}
		if (!(null==sinaPayPasswd2 || "".equals(sinaPayPasswd2))) {
			params.put("sinaPayPasswd2", sinaPayPasswd2);
		}
		sNetworkProxy
				.postRequest(
						context,
						"https://mpay.example/msdk/safepay",
						RequestInfo.GET_PAY_QUOTA_INFO.getOperationType(),
						params, GetPayQuotaInfoRes.class);
	}

	/**
	 * 余额支付接口
	 */
	public void payBalance(String payPasswd, String aesPayPasswd,
			String sinaPayPasswd, String sinaPayPasswd2,
			PayChannelDetail payChannelDetail) {
		// A password field is sent only if it is non-null and non-empty. Calling with all nulls
		// posts just the pay mode code and the token.
		context.showLoading(resources.getString(R.string.lib_pay_wait_note));
		SNetworkProxy sNetworkProxy = new SNetworkProxy(handler);
		HashMap<String, String> params = App.getInstance().buildRequestParams(context);
		params.put("operationType", RequestInfo.PAY_BALANCE.getOperationType());
		params.put("payModeCode", payChannelDetail.getPayModeCode());
		if ((null!=payPasswd && !"".equals(payPasswd))) {
			params.put("payPasswd", payPasswd);
		}
		if ((null!=aesPayPasswd && !"".equals(aesPayPasswd))) {
			params.put("aesPayPasswd", aesPayPasswd);
		}
		if ((null!=sinaPayPasswd && !"".equals(sinaPayPasswd))) {
			params.put("sinaPayPasswd", sinaPayPasswd);
		}
		if ((null!= sinaPayPasswd2 && !"".equals(sinaPayPasswd2))) {
			params.put("sinaPayPasswd2", sinaPayPasswd2);
		}
		params.put("token", App.getInstance().token);
		sNetworkProxy
				.postRequest(
						context,
						"https://mpay.example/msdk/safepay",
						RequestInfo.PAY_BALANCE.getOperationType(),
						params, DepositRes.class);
	}

	/**
	 * 信用卡支付接口
	 */
	public void payCredit(String payPasswd, String aesPayPasswd,
			String sinaPayPasswd, String sinaPayPasswd2,
			PayChannelDetail payChannelDetail) {
		// Follows the same field rules as payBalance, but uses the credit operation and parses
		// PayCreditRes.
		context.showLoading(resources.getString(R.string.lib_pay_wait_note));
		SNetworkProxy sNetworkProxy = new SNetworkProxy(handler);
		HashMap<String, String> params = App.getInstance().buildRequestParams(context);
		params.put("operationType", RequestInfo.PAY_CREDIT.getOperationType());
		params.put("payModeCode", payChannelDetail.getPayModeCode());
		if ((null!=payPasswd && !"".equals(payPasswd))) {
			params.put("payPasswd", payPasswd);
		}
		if ((null!=aesPayPasswd && !"".equals(aesPayPasswd))) {
			params.put("aesPayPasswd", aesPayPasswd);
		}
		if ((null!=sinaPayPasswd && !"".equals(sinaPayPasswd))) {
			params.put("sinaPayPasswd", sinaPayPasswd);
		}
		if ((null!= sinaPayPasswd2 && !"".equals(sinaPayPasswd2))) {
			params.put("sinaPayPasswd2", sinaPayPasswd2);
		}
		params.put("token", App.getInstance().token);
		sNetworkProxy
				.postRequest(
						context,
						"https://mpay.example/msdk/safepay",
						RequestInfo.PAY_CREDIT.getOperationType(),
						params, PayCreditRes.class);
	}

	/**
	 * 银联支付快捷下单(使用非手机银行)接口
	 */
	public void payUnionPayExpress(PayChannelDetail payChannelDetail,
			String vCode ,String proof, String payPasswd, String sinaPayPasswd,
			String sinaPayPasswd2, String aesPayPasswd) {
		// validCode and proof are put even when null, while the password fields are filtered the
		// same way as in payBalance.
		context.showLoading(resources.getString(R.string.lib_wait_note));
		SNetworkProxy sNetworkProxy = new SNetworkProxy(handler);
		HashMap<String, String> params = App.getInstance().buildRequestParams(context);
		params.put("operationType",
				RequestInfo.PAY_UNION_PAY_EXPRESS.getOperationType());
		params.put("channelCode", payChannelDetail.getChannelCode());
		params.put("payModeCode", payChannelDetail.getPayModeCode());
		params.put("token", App.getInstance().token);
		params.put("validCode", vCode);
		params.put("proof", proof);
		if ((null!=payPasswd && !"".equals(payPasswd))) {
			params.put("payPasswd", payPasswd);
		}
		if ((null!=aesPayPasswd && !"".equals(aesPayPasswd))) {
			params.put("aesPayPasswd", aesPayPasswd);
		}
		if ((null!=sinaPayPasswd && !"".equals(sinaPayPasswd))) {
			params.put("sinaPayPasswd", sinaPayPasswd);
		}
		if ((null!= sinaPayPasswd2 && !"".equals(sinaPayPasswd2))) {
			params.put("sinaPayPasswd2", sinaPayPasswd2);
		}
		sNetworkProxy
				.postRequest(
						context,
						"https://mpay.example/msdk/safepay",
						RequestInfo.PAY_UNION_PAY_EXPRESS
								.getOperationType(), params,
						PayUnionPayExpressRes.class);
	}

	/**
	 * 下发收款请求短信,用户只输入短信验证码进行收款
	 */
	public void sendReceiveCreditSmsCode(String bindedMobile) {
		// Sends the bound mobile and token; the reply is read only as a BaseResult.
		context.showLoading(context.getString(R.string.lib_wait_note));
		SNetworkProxy sNetworkProxy = new SNetworkProxy(handler);
		HashMap<String, String> params = App.getInstance().buildRequestParams(context);
		params.put("operationType",
				RequestInfo.SEND_RECEV_CREDIT_SMS_CODE.getOperationType());
		params.put("bindedMobile", bindedMobile);
		params.put("token", App.getInstance().token);
		sNetworkProxy
				.postRequest(
						context,
						"https://mpay.example/msdk/safepay",
						RequestInfo.SEND_RECEV_CREDIT_SMS_CODE
								.getOperationType(), params,
						BaseResult.class);
	}

	/**
	 * 获取手机银行支付验证码
	 * 
	 * @param payChannelDetail
	 */
	public void sendUnionPayVcode(PayChannelDetail payChannelDetail, Handler h) {
		context.showLoading(resources.getString(R.string.lib_sms_code_wait));
		// Replies go to h, not the shared handler, so the caller can handle the code reply
		// separately from payment replies.
		SNetworkProxy sNetworkProxy = new SNetworkProxy(h);
		HashMap<String, String> params = App.getInstance().buildRequestParams(context);
		params.put("operationType",
				RequestInfo.SEND_UNIONPAY_VODE.getOperationType());
		params.put("channelCode", payChannelDetail.getChannelCode());
		params.put("payModeCode", payChannelDetail.getPayModeCode());
		params.put("token", App.getInstance().token);
		sNetworkProxy.postRequest(context, "https://mpay.example/msdk/safepay",
				RequestInfo.SEND_UNIONPAY_VODE.getOperationType(), params,
				SendUnionPayVcodeRes.class);
	}

	/**
	 * 银联支付WAP支付 <br>
	 * 第三方快捷支付 <br>
	 * POS卡刷<br>
	 * 手机银行<br>
	 * 第三方无验证支卡密支付接口<br>
	 * 银联支付网关<br>
	 * 
	 * @param payChannelDetail
	 *            类型
	 * @param message
	 *            提示信息
	 * @param operationType
	 *            请求码
	 * @param clazz
	 *            返回结果类型
	 */
	public void payThird(String message,
			PayChannelDetail payChannelDetail, String operationType,
			Class<?> clazz) {
		// The caller chooses the operation and reply class; submit uses this for the union pay
		// gateway and the card reader channel.
		context.showLoading(message);
		SNetworkProxy sNetworkProxy = new SNetworkProxy(handler);
		HashMap<String, String> params = App.getInstance().buildRequestParams(context);
		params.put("operationType", operationType);
		params.put("payModeCode", payChannelDetail.getPayModeCode());
		params.put("channelCode", payChannelDetail.getChannelCode());
		params.put("token", App.getInstance().token);
		sNetworkProxy.postRequest(context, "https://mpay.example/msdk/safepay",
				operationType, params, clazz);
	}

	/**
	 * 调取后台接口<br>
	 * 判断是否需要短信验证<br>
	 * 判断是否需要支付密码
	 * 
	 * @param submitRes
	 *            支付提交信息
	 */
	public void submit(MerchantPayRes submitRes) {
		// select indexes payChannelDtlList; an index outside the list throws before any request.
		int select =  submitRes.select;
		boolean creditChecked = submitRes.creditOpenChk ;
		boolean needPasswd = submitRes.needPasswd;
		ArrayList<PayChannelDetail> payChannelDtlList = submitRes.getPayChannelDtlList();
		Body sdkOderBody = submitRes.getSdkOderBody();
		String proof = submitRes.getProof();
		String passwordOriginal = submitRes.getPasswordOriginal();
		String vCode =submitRes.getValidCode();

		ArrayList<PayChannel> channels = submitRes.getPhoneBankChannels();
		
		// The pay mode code is recorded before any check, so it is stored even when a later branch
		// rejects the submission.
		App.getInstance().getEntryInfo().setPayModeCode(payChannelDtlList.get(select).getPayModeCode());
		// 快捷渠道
		if ("DIRECT".equals(payChannelDtlList.get(select).getExpressType())) {
			if(isReady()){
				// 输入支付密码(不使用自动登陆方式)
				if (needPasswd) {
					// When a password is required, this asks for the salt through requestSalt; no
					// payment request is posted from here.
					if(kuaiJieCheck(passwordOriginal)){
						context.requestSalt(context
								.getString(R.string.lib_wait_note));
					}
				} else {
					// A needShowLimit of "1" fetches quota info instead of paying; any other
					// value, including null, pays at once.
					if("1".equals(submitRes.getNeedShowLimit())){
						getPayQuotaInfo(submitRes.getPayModeCode(),null, null, null, null);
					}else{
						payKuaiJie(submitRes);
					}
				}
			}
		}
		// 余额渠道
		else if ("BALANCE".equals(payChannelDtlList.get(select).getPayModeCode())) {
			// Double.valueOf throws on non-numeric text. Example: balance "50.00" and amount
			// "80.00" give -30, so the dialog is shown; equal values proceed.
			Double balance = Double.valueOf(sdkOderBody.getBalance());
			Double orderAmount = Double.valueOf(sdkOderBody.getOrderAmount());
			if (balance - orderAmount < 0) {
				context.showMessageDialog(null,context.getString(R.string.lib_balance_not_enough));
			} else {
				if(isReady()){
					// Pays directly only with no password and a needShowLimit of exactly "0".
					// Otherwise submitBalance re-checks: a password requests salt, "1" looks up
					// quota, and any other value pays with no password fields.
					if(!submitRes.needPasswd && "0".equals(submitRes.getNeedShowLimit())){
						payBalance(submitRes.getPayPasswd(), submitRes.getAesPayPasswd(), submitRes.getSinaPayPasswd(), submitRes.getSinaPayPasswd2(), payChannelDtlList.get(select));
					}else{
						submitBalance(passwordOriginal, needPasswd,payChannelDtlList.get(select),submitRes.getNeedShowLimit());
					}
				}
			}

		}
		// 信用卡渠道
		else if ("CREDIT".equals(payChannelDtlList.get(select).getPayModeCode())) {
			// Same sufficiency test as balance, but against the credit amount; the agreement check
			// runs only when funds are enough.
			Double creditMoney = Double.valueOf(sdkOderBody.getCreditMoney());
			Double orderAmount = Double.valueOf(submitRes.getSdkOderBody().getOrderAmount());
			if (creditMoney - orderAmount < 0) {
				context.showMessageDialog(null,context.getString(R.string.lib_balance_not_enough));
			}else if ("1".equals(sdkOderBody.getNeedCreditAgreement()) && !creditChecked) {
				// 需要协议且未同意
				context.showMessageDialog(null,context.getString(R.string.lib_credit_agree_note));
			}
			else {
				if(isReady()){
					if(!submitRes.needPasswd && "0".equals(submitRes.getNeedShowLimit())){
						// submitCredit takes no needShowLimit. So with no password and a limit of
						// "1", credit pays at once without a quota lookup.
						payCredit(submitRes.getPayPasswd(), submitRes.getAesPayPasswd(), submitRes.getSinaPayPasswd(), submitRes.getSinaPayPasswd2(), payChannelDtlList.get(select));
					}else{
						submitCredit(passwordOriginal, needPasswd,payChannelDtlList.get(select));
					}		
				}
			}
		}
		// 手机银行
		else if ("SHOUJIYINHANG".equals(payChannelDtlList.get(select).getPayModeCode())) {
			// This route skips isReady() and passes the phone bank channel list to the next
			// activity.
			if("1".equals(submitRes.getNeedShowLimit())){
				getPayQuotaInfo(payChannelDtlList.get(select).getPayModeCode(),null, null, null, null);
			}else{
				Intent intent = new Intent(context,
						LibMerchantPhoneBankActivity.class);
				intent.putExtra("phoneBankChannels", channels);
				context.startActivity(intent);
			}
		}
		// 银联网关
		else if ("UNIONPAY".equals(payChannelDtlList.get(select).getPayModeCode())) {
			if("1".equals(submitRes.getNeedShowLimit())){
				getPayQuotaInfo(payChannelDtlList.get(select).getPayModeCode(),null, null, null, null);
			}else{
				// The union pay note string becomes the loading message shown during the request.
				payThird(context.getString(R.string.lib_union_pay_note),
						payChannelDtlList.get(select),
						RequestInfo.PAY_UNION_PAY.getOperationType(),
						UnionPayRes.class);
			}

		}
		// 快捷
		else if ("KUAIJIE".equals(payChannelDtlList.get(select).getPayModeCode())) {
			if("1".equals(submitRes.getNeedShowLimit())){
				getPayQuotaInfo(payChannelDtlList.get(select).getPayModeCode(),null, null, null, null);
			}else{
				// The order body is handed to the card binding screen, which carries on with the
				// payment.
				Intent intent = new Intent(context, LibBindingQuickPayCardActivity.class);
				intent.putExtra("sdkOderBody", sdkOderBody);
				context.startActivity(intent);
			}

		}
		// 拉卡拉手刷卡
		else if ("POSCARD".equals(payChannelDtlList.get(select).getPayModeCode())) {
			if("1".equals(submitRes.getNeedShowLimit())){
				getPayQuotaInfo(submitRes.getPayChannelDtlList().get(select).getPayModeCode(),null, null, null, null);
			}else{
				// Uses the card reader operation code and parses the reply as LklPayRes.
				payThird(context.getString(R.string.lib_lkl_pay_note),
						payChannelDtlList.get(select),
						RequestInfo.PAY_LKL.getOperationType(),
						LklPayRes.class);
			}

		}
		// 手机快捷(银联支付)
		else if ("UNIONEXP".equals(payChannelDtlList.get(select).getExpressType())) {
			// The SMS code format is checked before readiness; a bad code stops the whole
			// submission.
			if(!FormatVerify.checkValidCode(submitRes.getValidCode())){
				context.showMessageDialog(null, context.getString(R.string.lib_sms_format_err));
				return;
			}
			if(isReady()){
				if(!submitRes.needPasswd && "0".equals(submitRes.getNeedShowLimit())){
					// The argument order is sinaPayPasswd, sinaPayPasswd2, then aesPayPasswd,
					// which matches payUnionPayExpress's signature rather than payBalance's.
					payUnionPayExpress(payChannelDtlList.get(select), vCode,
							proof, submitRes.getPayPasswd(), submitRes.getSinaPayPasswd(), submitRes.getSinaPayPasswd2(),submitRes.getAesPayPasswd());
				}else{
					submitPay(passwordOriginal, needPasswd,payChannelDtlList.get(select),
							vCode,proof,submitRes.getNeedShowLimit());
				}
			}
		}
	}

	/**
	 * 调取余额支付接口
	 * 
	 * @param passwordOriginal
	 *            密码 dangerous
	 * @param needPasswd
	 *            是否需要支付密码
	 * @param payChannelDetail
	 *            支付渠道对象
	 */
	public void submitBalance(String passwordOriginal, boolean needPasswd,
			PayChannelDetail payChannelDetail,String needShowLimit) {
		// Only "" is rejected here; a null password goes on to request salt.
		if (needPasswd) {// 是否需要支付密码
			if ("".equals(passwordOriginal)) {
				context.showMessageDialog(null,
						context.getString(R.string.lib_pay_password_empty));
				return;
			}
			// Only salt is requested here; the balance payment itself is not posted by this
			// method.
			context.requestSalt(context
					.getString(R.string.lib_wait_note));
		} else {
			if("1".equals(needShowLimit)){
				getPayQuotaInfo(payChannelDetail.getPayModeCode(),null, null, null, null);
			}else{
				// With all-null passwords, payBalance sends no password fields.
				payBalance(null, null, null, null, payChannelDetail);
			}
		}
	}

	/**
	 * 调取信用卡支付接口
	 * 
	 * @param passwordOriginal
	 *            密码 dangerous
	 * @param needPasswd
	 *            是否需要支付密码
	 * @param payChannelDetail
	 *            支付渠道对象
	 */
	public void submitCredit(String passwordOriginal, boolean needPasswd,
			PayChannelDetail payChannelDetail) {
		// Unlike submitBalance and submitPay, there is no quota lookup branch here.
		if (needPasswd) {// 是否需要支付密码
			if ("".equals(passwordOriginal)) {
				context.showMessageDialog(null,
						context.getString(R.string.lib_pay_password_empty));
				return;
			}
			context.requestSalt(context
					.getString(R.string.lib_wait_note));
		} else {
			payCredit(null, null, null, null, payChannelDetail);
		}
	}

	/**
	 * 调取第三方支付接口
	 * 
	 * @param password
	 *            支付密码
	 * @param needPasswd
	 *            是否需要支付密码
	 * @param payChannelDetail
	 *            支付渠道对象
	 * @param vCode
	 *            短信验证码
	 */
	public void submitPay(String password, boolean needPasswd,
			PayChannelDetail payChannelDetail, String vCode, String proof,String needShowLimit) {
		// Same password and quota rules as submitBalance, ending in the union pay express post.
		if (needPasswd) {// 是否需要支付密码
			if ("".equals(password)) {
				context.showMessageDialog(null,
						context.getString(R.string.lib_pay_password_empty));
				return;
			}
			context.requestSalt(context
					.getString(R.string.lib_wait_note));
		} else {
			if("1".equals(needShowLimit)){
				getPayQuotaInfo(payChannelDetail.getPayModeCode(),null, null, null, null);
			}else{
			payUnionPayExpress(payChannelDetail, vCode, proof, null, null, null,
					null);
			}
		}
	}
	
	/**
	 * 收钱扫码支付接口
	 */
	public void getConfirmVcardOrder(String cardToken, String amount) {
		// The card token is sent as "token" in place of App's token, together with the amount.
		context.showLoading(resources.getString(R.string.lib_pay_wait_note));
		SNetworkProxy sNetworkProxy = new SNetworkProxy(handler);
		HashMap<String, String> params = App.getInstance().buildRequestParams(context);
		params.put("operationType", RequestInfo.PLACE_VCARD_ORDER.getOperationType());
		params.put("token", cardToken);
		params.put("amount", amount);
		sNetworkProxy
				.postRequest(
						context,
						"https://mpay.example/msdk/safepay",
						RequestInfo.PLACE_VCARD_ORDER.getOperationType(),
						params, PayChannelSelectedRes.class);
		}

	/**
	 * 下发快捷支付手机短信验证码
	 */
	public void getMobileSmsCode(String mobile, Handler h) {
		context.showLoading(resources.getString(R.string.lib_wait_note));
		// Posts to the caller's handler h and sends no App token, only the mobile number.
		SNetworkProxy sNetworkProxy = new SNetworkProxy(h);
		HashMap<String, String> params = App.getInstance().buildRequestParams(context);
		params.put("operationType",
				RequestInfo.SEND_DIRECT_VALID_SMS_CODE.getOperationType());
		params.put("mobile", mobile);
		sNetworkProxy
				.postRequest(
						context,
						"https://mpay.example/msdk/safepay",
						RequestInfo.SEND_DIRECT_VALID_SMS_CODE
								.getOperationType(), params,
						BaseResult.class);
	}
	
	public void receiveCreditAndPay(String smsCode, String isCheck) {
		context.showLoading(context.getString(R.string.lib_wait_note));
		SNetworkProxy sNetworkProxy = new SNetworkProxy(handler);
		HashMap<String, String> params = App.getInstance().buildRequestParams(context);
		params.put("operationType",
				RequestInfo.RECEIVE_CREDIT_AND_PAY.getOperationType());
		// smsCode is sent only when it is non-null; an empty string is still sent.
		if (null!=smsCode) {
			params.put("smsCode", smsCode);
		}
		// Only "1" and "0" are passed on as skipPayPass; any other isCheck value, including null,
		// leaves the field out.
		if ("1".equals(isCheck)) {
			params.put("skipPayPass", "1");
		} else if ("0".equals(isCheck)){
			params.put("skipPayPass", "0");
		}
		params.put("token", App.getInstance().token);
		sNetworkProxy
				.postRequest(
						context,
						"https://mpay.example/msdk/safepay",
						RequestInfo.RECEIVE_CREDIT_AND_PAY
								.getOperationType(), params,
						GetCreditOrderInfoRes.class);

	}
	
}
