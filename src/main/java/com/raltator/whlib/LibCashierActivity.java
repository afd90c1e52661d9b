/*
 * Runs the entry screen of a payment flow. It builds an EntryInfo either from intent extras (a
 * JSON payInfo plus account strings) or from the query part of a launch URI, checks the built-in
 * SDK version against the caller's minimum, and then chains network requests whose replies all
 * arrive through onNetworkResult. Each reply handler starts the next step: the version reply leads
 * to patch checking, merchant info leads to login or another screen, and login leads to a vpos
 * token check or member-status routing. A successful merchant payment result is signed before the
 * activity returns it, as JSON, with RESULT_OK.
 */
package com.raltator.whlib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.raltator.android.app.R;
import com.raltator.whlib.data.BackAppConstant;
import com.raltator.whlib.data.EntryInfo;
import com.raltator.whlib.data.FixedAmountQrCodeRes;
import com.raltator.whlib.data.GetPatchsRes;
import com.raltator.whlib.data.GetSignRes;
import com.raltator.whlib.data.LoginRes;
import com.raltator.whlib.data.PayInfo;
import com.raltator.whlib.data.PayTypeConstant;
import com.raltator.whlib.data.RecvMerchantRes;
import com.raltator.whlib.data.ResultRes;
import com.raltator.whlib.data.StaticVariable;
import com.raltator.whlib.data.VersionCheckRes;
import com.raltator.whlib.data.parse.ParseComm;
import com.raltator.whlib.dynamic.engine.PatchManger;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.network.SNetworkProxy;
import com.raltator.whlib.tools.CollectPhoneInfo;
import com.raltator.whlib.tools.JsonTools;
import com.raltator.whlib.tools.LOG;
import com.raltator.whlib.tools.PayTools;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.CashierPatchEndCallback;
import unnamed.UserPrefs;

public class LibCashierActivity extends BaseActivity {
	/**
	 * Holds the outcome given to the public finishWithResult, so the sign reply can add signature
	 * fields to it before it is returned.
	 */
	private ResultRes result;
	/**
	 * Created only when the version reply allows continuing, so a patch reply is expected only
	 * after that point.
	 */
	private PatchManger patchManager; 	
	/**
	 * Built by parseLaunchUrl or onCreate and published to the App singleton by checkMinVersion.
	 */
	private EntryInfo entryInfo;

	/**
	 * Static accessor that lets other classes read this activity's entry info.
	 */
	public static EntryInfo getEntryInfo(LibCashierActivity activity) {
		return activity.entryInfo;
	}
	
	
	public static void requestMerchantInfoFrom(LibCashierActivity activity, String orderInfo,String token){
		activity.requestRecvMerchant(orderInfo,token);
	}
		
	private void applyPatches(GetPatchsRes res){
		// Patch completion continues in the callback, which receives this activity.
		patchManager.patch(res, new CashierPatchEndCallback(this));
	}
	
	/**
	 * On success the signature and signed content are copied into the saved result. On failure the
	 * result code becomes UNKNOWN, with a message saying payment succeeded but signing failed.
	 * Both paths finish the activity, and both depend on result having been set before
	 * requestSignature ran.
	 */
	private void handleSignResult(GetSignRes signRes){
		if(signRes.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
			result.signature = signRes.getBody().getSignature();
			result.signContent = signRes.getBody().getSignContent();
		}else {
			result.head.setMsg(getResources().getString(R.string.lib_pay_success_sign_failure));
			result.head.code = BackAppConstant.UNKNOWN;
		}
		finishWithResult(result);
	}
	
	private void handleLoginResult(LoginRes loginRes) {
		if(loginRes.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()){
			// A non-empty appToken in the pay info takes the vpos token path; otherwise the login
			// body decides routing.
			if(entryInfo.getPayInfo().appToken != null && !"".equals(entryInfo.getPayInfo().appToken)) {
				// The reply is handled in the CHECK_VPOS_TOKEN branch of onNetworkResult. The
				// entry uid and token are overwritten with the pay info values only after the
				// request has been sent.
				requestCheckVposToken(entryInfo.getPayInfo().appToken);
				
			
				// 刷新登录信息
				entryInfo.setUid(entryInfo.getPayInfo().uid);
				entryInfo.setToken(entryInfo.getPayInfo().appToken);
			}else {
				handleMemberStatus(loginRes);
			}

		}else{
			showDialogWithCallback(null, loginRes.head.getMsg(),BackAppConstant.FAILED);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code from the verify-code screen, including a cancel, opens the merchant pay
		// screen.
		if (requestCode == StaticVariable.REQUEST_CODE_VERIFY_CODE) {
			startActivity(new Intent(LibCashierActivity.this, LibMerchantPayActivity.class));
		}
	}
	
	
	private void handleMerchantResult(RecvMerchantRes res) {
		if(res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()){
			// Stored on the App singleton; finishWithResult later passes it to requestSignature.
			App.getInstance().token = res.body.getToken();
			// For credit orders, a stored credit uid and credit token that are both non-empty go
			// to the login screen with flag 1; otherwise the credit draw login screen opens.
			if("credit".equals(res.body.getType())){
				Intent intent= new Intent();
				intent.putExtra("line1Label", res.body.getLine1Label());
				intent.putExtra("line1Value", res.body.getLine1Value());
				intent.putExtra("limit", res.body.getLimit());
				if(StaticVariable.creditUid!=null&&!"".equals(StaticVariable.creditUid)&&StaticVariable.creditToken!=null&&!"".equals(StaticVariable.creditToken)){
					intent.setClass(this, LibLoginActivity.class);
					intent.putExtra("CreditWeiBoLogin", 1);
				} else {
					intent.setClass(this, LibCreditDrawLoginActivity.class);
				}
				startActivity(intent);
			}else if(entryInfo.getUid() != null && !"".equals(entryInfo.getUid())){
				requestLogin(entryInfo.getUid(),entryInfo.getToken());
			}else{
				Intent intent = new Intent(this,LibMerUnloginPayActivity.class);
				startActivity(intent);
			}
		}else{
			showDialogWithCallback(null, res.head.getMsg(),BackAppConstant.FAILED);
		}
	}
	
	// 监听退出按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and only shows a confirm dialog; all other keys go to the
		// superclass.
		boolean result = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				showConfirmDialog(BackAppConstant.BACK, getString(R.string.lib_save_pay), getString(R.string.lib_operate_not_finish));
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}

	@Override
	public void finishWithResult(ResultRes result,String packageName) {
		dismissLoading();
		this.result = result;
		// Only a successful result for MER_PAY is signed first; every other result is returned
		// directly.
		if(result.head.code == BackAppConstant.SUCC && App.getInstance().getEntryInfo().getPayInfo().type == PayTypeConstant.MER_PAY) {
			requestSignature(App.getInstance().token);
		}else {
			finishWithResult(result);
		}
	}
	
	/**
	 * Does the actual return. If serialization throws, the exception is only logged and finish is
	 * not reached.
	 */
	private void finishWithResult(ResultRes result){
		try {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", JsonTools.objToJsonString(result));
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);		
			finish();
		} catch (Exception e) {
			LOG.e("LibCashierActivity", "" + e);
		}
	}

	@Override
	public void onNetworkResult(String operationType, Object response) {
		// Dispatches on the operation type string; an unmatched type does nothing beyond
		// dismissing the loading dialog.
		dismissLoading();
		if(RequestInfo.VERSION_CHECK.getOperationType().equals(operationType)){
			VersionCheckRes versionCheckRes = (VersionCheckRes)response;
			handleVersionResult(versionCheckRes);
		}else if(RequestInfo.GET_SIGN.getOperationType().equals(operationType)){
			GetSignRes signRes=(GetSignRes)response;
			handleSignResult(signRes);
		}else if(RequestInfo.RECV_MERCHANT_INFO.getOperationType().equals(operationType)){
			RecvMerchantRes merchantRes = (RecvMerchantRes)response;
			handleMerchantResult(merchantRes);
		} else if(RequestInfo.LOGIN.getOperationType().equals(operationType)){
			LoginRes loginRes = (LoginRes)response;
			handleLoginResult(loginRes);
		} else if (RequestInfo.GET_PATCHS.getOperationType().equals(operationType)) {
			GetPatchsRes patchRes = (GetPatchsRes)response;
			applyPatches(patchRes);
		} else if(RequestInfo.CHECK_VPOS_TOKEN.getOperationType().equals(operationType)){
			FixedAmountQrCodeRes fixedAmountQrCodeRes = (FixedAmountQrCodeRes)response;
			if(fixedAmountQrCodeRes.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()){
				Intent intent = new Intent(this,LibPaymentActivity.class);
				// The whole response object and the app token are passed on as extras to the
				// payment screen.
				intent.putExtra("fixedAmountQrCodeRes", fixedAmountQrCodeRes);
				intent.putExtra("token" , entryInfo.getPayInfo().appToken);
				startActivity(intent);
			}else{
				showDialogWithCallback(null, fixedAmountQrCodeRes.head.getMsg(),BackAppConstant.FAILED);
			}
		}
	}
	
	@Override
	public void showErrorByCode(String operateType, int code) {
		// Only code 1 (network error text) and code 5 (system busy text) show a dialog; any other
		// code shows nothing.
		if(code == 1){
			showDialogWithCallback(null, getString(R.string.lib_net_err),BackAppConstant.FAILED);
		}else if(code == 5){
			showDialogWithCallback(null, getString(R.string.lib_system_busy), BackAppConstant.FAILED);
		}
	}
	private void handleVersionResult(VersionCheckRes res){
		if(res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()){
			VersionCheckRes.Body body = res.body;
			handleVersionBody(body);
		}else{
			showDialogWithCallback(null, res.head.getMsg(),BackAppConstant.FAILED);
		}
		
		// Runs whether or not the version check succeeded; phone info is collected only while the
		// stored hash is an empty string.
		UserPrefs userPrefs = UserPrefs.getInstance(this);
		String infoHash = userPrefs.getInfoHash();
		if("".equals(infoHash)){
			CollectPhoneInfo cph = new CollectPhoneInfo(this);
			cph.collectPhoneInfo();
		}
	}
	
	
	private void handleVersionBody(VersionCheckRes.Body body){
		// Type 2 stops the flow with the low-version dialog. Any other value starts a patch check,
		// whose reply comes back as GET_PATCHS.
		switch(body.type){
		case 2:
				showDialogWithCallback(null, getString(R.string.lib_ver_low_note),BackAppConstant.FAILED);
				break;
		default:
				patchManager = new PatchManger(this,this.getHandler());
				patchManager.patchCheck();
		}
		
	}
	private void handleMemberStatus(LoginRes loginRes){
		// Copies member fields into the App entry info, which is the same object as entryInfo once
		// checkMinVersion has run.
		App.getInstance().getEntryInfo().setMemberStatus(loginRes.body.memberStatus);
		App.getInstance().getEntryInfo().setWbNickName(loginRes.body.getWbNickName());
		App.getInstance().getEntryInfo().needValidMobile = loginRes.body.needValidMobile;
		App.getInstance().getEntryInfo().setBindedMobilePhoneNo(loginRes.body.getBindedMobilePhoneNo());
		// MER_PAY and MER_PAY_APP open merchant pay. TRANSFER needs memberStatus 1 and a positive
		// balance, so a balance of "0.00" parses to 0 and shows the low-balance dialog. Other
		// types do nothing, and a null or non-numeric balance makes parseDouble throw.
		if(App.getInstance().getEntryInfo().getPayInfo().type == PayTypeConstant.MER_PAY || App.getInstance().getEntryInfo().getPayInfo().type == PayTypeConstant.MER_PAY_APP){
			startActivity(new Intent(this, LibMerchantPayActivity.class));
		} else if(App.getInstance().getEntryInfo().getPayInfo().type == PayTypeConstant.TRANSFER) {
			double balance = Double.parseDouble(loginRes.body.getBalance());
			if(loginRes.body.memberStatus != 1 || balance <= 0){
				showDialogWithCallback(null, getString(R.string.lib_transfer_balance_less), BackAppConstant.FAILED);
			}else{
				startActivity(new Intent(this,LibTransferActivity.class));
			}
		}
	}
	
	private void checkMinVersion(){
		// Published before any request, so later handlers reading App.getInstance().getEntryInfo()
		// see this entry.
		App.getInstance().setEntryInfo(entryInfo);
		String minVer = entryInfo.getPayInfo().aMinVer;
	
		boolean versionSupported;
		if(minVer==null || "".equals(minVer)){
			versionSupported = true;
		}else{
			try {
				// A non-negative comparison of the built-in version against minVer means
				// supported; a version string that fails number parsing counts as unsupported.
				versionSupported = PayTools.compareVersion("1.1.6", minVer) >= 0;
			} catch (NumberFormatException e) {
				versionSupported = false;
			}
		}
		if(versionSupported){
			requestVersionCheck();
		}else {
			showDialogWithCallback(null, getString(R.string.lib_ver_low_note),BackAppConstant.FAILED);
		}
	}
	
	private void requestRecvMerchant(String orderInfo,String token) {
		SNetworkProxy proxy = new SNetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildRequestParams(this);
		params.put("operationType", RequestInfo.RECV_MERCHANT_INFO.getOperationType());
		// Order info and token are sent only when non-empty; the reply goes to
		// handleMerchantResult.
		if(null != orderInfo && !"".equals(orderInfo)){
			
			params.put("orderInfo", orderInfo);
		}
		if(null != token && !"".equals(token)){
			
			params.put("token", token);
		}

		proxy.postRequest(this, 
				"https://pay-gateway.example/msdk/safepay", 
				RequestInfo.RECV_MERCHANT_INFO.getOperationType(), 
				params, 
				RecvMerchantRes.class);
		
	}
	
	private void requestVersionCheck(){
		SNetworkProxy proxy = new SNetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildRequestParams(this);
		params.put("operationType", RequestInfo.VERSION_CHECK.getOperationType());
		// Unlike the other requests, this one posts with the application context.
		proxy.postRequest(this.getApplicationContext(), 
				"https://pay-gateway.example/msdk/safepay", 
				RequestInfo.VERSION_CHECK.getOperationType(), 
				params, 
				VersionCheckRes.class);
	}
	
	/**
	 * 解析调用字符串
	 * @param launchUrl
	 */
	private void parseLaunchUrl(String launchUrl){
		String launchContent = "";
		
		int questionMarkIndex = launchUrl.indexOf("?");
		launchContent = launchUrl.substring(questionMarkIndex + 1);

		String[] params = launchContent.split("&");

		// Each parse starts a fresh EntryInfo and PayInfo, discarding any earlier entry.
		entryInfo = new EntryInfo();
		PayInfo payInfo = new PayInfo();
		entryInfo.setPayInfo(payInfo);
	
		for(int i=0;i<params.length;i++){
			String[] kv = params[i].split("=");
			// Pairs that do not split into exactly two parts are skipped. "a=b=c" and "flag" are
			// both skipped, and so is "uid=", because split drops the trailing empty value.
			if(kv.length !=2){
				continue;
			}
			try {
				applyLaunchParam(kv[0], kv[1]);
			} catch (IllegalArgumentException e) {
				LOG.e("LibCashierActivity", "" + e);
			}
		}
	}

	/**
	 * Unknown keys are ignored. Each value is URL-decoded before it is stored, and type must
	 * decode to an integer.
	 */
	private void applyLaunchParam(String key, String value){
		if("token".equals(key)){
			entryInfo.setToken(URLDecoder.decode(value));
		} else if("uid".equals(key)){
			entryInfo.setUid(URLDecoder.decode(value));
		} else if("sina_f".equals(key)){
			entryInfo.setSina_f(URLDecoder.decode(value));
		} else if("sina_wm".equals(key)){
			entryInfo.setSina_wm(URLDecoder.decode(value));
		} else if("sina_from".equals(key)){
			entryInfo.setSina_from(URLDecoder.decode(value));
		} else if("r_nickname".equals(key)){
			entryInfo.getPayInfo().nickname = URLDecoder.decode(value);
		} else if("r_uid".equals(key)){
			entryInfo.getPayInfo().uid = URLDecoder.decode(value);
		} else if("type".equals(key)){
			int payType = Integer.parseInt(URLDecoder.decode(value));
			entryInfo.getPayInfo().type = payType;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_cashier_activity);
		// Clears singleton state from any earlier payment before the new entry is built.
		App.getInstance().clearInstance();
		App.getInstance().setDiskCacheDir(getCacheDir());

		Bundle extras = getIntent().getExtras();
		// With no extras the activity was started from a URI; with extras, payInfo must carry a
		// non-empty JSON string.
		if(extras == null){
			Uri uri = getIntent().getData();
			if(uri != null){
				String launchUrl = uri.toString();
				parseLaunchUrl(launchUrl);
				checkMinVersion();
			}else{
				showDialogWithCallback(null, getString(R.string.lib_system_busy),BackAppConstant.FAILED);
			}
		}else{
			String payInfo = extras.getString("payInfo");
			if(payInfo == null || "".equals(payInfo)){
				showDialogWithCallback(null, getString(R.string.lib_system_busy),BackAppConstant.FAILED);
			}else {
	
				entryInfo = new EntryInfo();
				try {
					JSONObject jsonObject = new JSONObject(payInfo);
					// A JSON or parse error is only printed; the null check on pay info below then
					// decides whether to continue.
					entryInfo.setPayInfo((PayInfo) ParseComm.parse(jsonObject, PayInfo.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
				entryInfo.setUid(extras.getString("uid"));		
				entryInfo.setToken(extras.getString("token"));		
				entryInfo.setSina_f(extras.getString("sina_f"));		
				entryInfo.setSina_wm(extras.getString("sina_wm"));		
				entryInfo.setSina_from(extras.getString("sina_from"));		
				entryInfo.setWbNickName(extras.getString("wb_nick_name"));
				if(entryInfo.getPayInfo() == null){
					showDialogWithCallback(null, getString(R.string.lib_system_busy),BackAppConstant.FAILED);
				}else {
					checkMinVersion();
				}
			}
		}
	}
	
	
	/**
	 * The reply is handled by handleLoginResult; uid and token are put into the params even when
	 * null.
	 */
	public void requestLogin(String uid,String token) {
		SNetworkProxy proxy = new SNetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildRequestParams(this);
		params.put("operationType", RequestInfo.LOGIN.getOperationType());
		params.put("uid", uid);
		params.put("token", token);
		proxy.postRequest(this, 
				"https://pay-gateway.example/msdk/safepay", 
				RequestInfo.LOGIN.getOperationType(), 
				params, 
				LoginRes.class);
	}
	
	/**
	 * The reply is handled by the CHECK_VPOS_TOKEN branch of onNetworkResult.
	 */
	public void requestCheckVposToken(String token){
		SNetworkProxy proxy = new SNetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildRequestParams(this);
		params.put("operationType", RequestInfo.CHECK_VPOS_TOKEN.getOperationType());
		params.put("token", token);
		proxy.postRequest(this, 
				"https://pay-gateway.example/msdk/safepay", 
				RequestInfo.CHECK_VPOS_TOKEN.getOperationType(), 
				params, 
				FixedAmountQrCodeRes.class);
	}
	
	
	/**
	 * The reply is handled by handleSignResult, which always finishes the activity.
	 */
	public void requestSignature(String token) {
		SNetworkProxy proxy = new SNetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildRequestParams(this);
		params.put("operationType", RequestInfo.GET_SIGN.getOperationType());
		params.put("token", token);
		proxy.postRequest(this, 
				"https://pay-gateway.example/msdk/safepay", 
				RequestInfo.GET_SIGN.getOperationType(), 
				params, 
				GetSignRes.class);
		
	}

}
