/*
 * Runs a checkout screen that loads the list of payment channels, picks a default channel and
 * shows or hides the password, mobile and SMS-code fields to match it. Payment is then submitted
 * through PayNetReq. Every network reply comes back through onNetworkResult, keyed by operation
 * type: channel-list replies go through handleChannelSelected, the salt reply encrypts the held
 * password and sends the channel-specific pay or quota request, and pay replies open the success
 * page, an order check or an error dialog. State is shared through selectIndex, payChannelDetails,
 * merchantPayRes and sdkOrderBody, and through the global entry info on App. A channel-list reply
 * must be handled before channel picking works, since updateChannelView reads sdkOrderBody; clicks
 * are ignored until payChannelDetails has entries.
 */
package com.raltator.whlib;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.BackAppConstant;
import com.raltator.whlib.data.BaseResult;
import com.raltator.whlib.data.DepositRes;
import com.raltator.whlib.data.GetPayQuotaInfoRes;
import com.raltator.whlib.data.GetSaltRes;
import com.raltator.whlib.data.LklPayRes;
import com.raltator.whlib.data.MerchantPayRes;
import com.raltator.whlib.data.PayChannel;
import com.raltator.whlib.data.PayChannelDetail;
import com.raltator.whlib.data.PayChannelSelectedRes;
import com.raltator.whlib.data.PayCreditRes;
import com.raltator.whlib.data.PayTypeConstant;
import com.raltator.whlib.data.PayUnionPayExpressRes;
import com.raltator.whlib.data.SendUnionPayVcodeRes;
import com.raltator.whlib.data.StaticVariable;
import com.raltator.whlib.data.UnionPayRes;
import com.raltator.whlib.myview.InputText;
import com.raltator.whlib.myview.MyCheckBox;
import com.raltator.whlib.myview.OrderInforShow;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.tools.AgreementTool;
import com.raltator.whlib.tools.CheckOrder;
import com.raltator.whlib.tools.CountDown;
import com.raltator.whlib.tools.FormatVerify;
import com.raltator.whlib.tools.OrderOutDateRemind;
import com.raltator.whlib.tools.PayNetReq;
import com.raltator.whlib.tools.PayPerRequire;
import com.raltator.whlib.tools.PayTools;
import com.raltator.whlib.tools.SpannableTool;

import java.util.ArrayList;

import unnamed.CodeCountDownListener;
import unnamed.PhoneFocusChangeListener;
import unnamed.PayChannelSelectListener;
import unnamed.OrderCheckCallback;
import unnamed.PhoneTextWatcher;
import unnamed.PayChannelPicker;
import unnamed.SingleChoiceDialog;
import unnamed.LklPayResultHandler;
import unnamed.LklPayProcessor;
import unnamed.UnionPayExpressResultHandler;
import unnamed.UnionPayLauncher;
import unnamed.UnionPayParams;
import unnamed.PasswordEncryptor;

public class LibMerchantPayActivity extends BaseActivity implements View.OnClickListener, CountDown.OnCountDownListener {
    /**
     * Set from each successful channel-list or order reply and passed as an extra to the success
     * activity; it is static, so every instance of this activity sees the latest value.
     */
    public static PayChannelSelectedRes.SuccessPageInfo successPageInfo;
    private InputText passwordInput, smsCodeInput, phoneNumInput, smsCodeNumberInput, mobileNumberInput;
    private Button getCodeButton, getCodeNumberButton;
    private RelativeLayout inputCodeNumberLayout;
    private OrderInforShow orderInfoShow;
    private TextView payWayText, countNumText, countNumberText;
    private MyCheckBox creditOpenCheckBox;
    private ArrayList<PayChannelDetail> payChannelDetails;
    private ArrayList<PayChannel> phoneBankChannels;
    private PayNetReq payNetReq;
    /**
     * Index into payChannelDetails of the current channel; submitPay, the salt reply and
     * onActivityResult all read the channel through it.
     */
    private int selectIndex = 0;
    /**
     * Becomes true once the express-card code button is tapped; after that, reselecting a UNIONEXP
     * channel leaves submit enabled instead of disabling it.
     */
    private boolean codeNumberSent = false;
    private String token;
    private String money;
    /**
     * proof comes from a successful SEND_UNIONPAY_VODE reply and is later placed on the pay
     * request by submitPay and by payUnionPayExpress.
     */
    private String password, validCode, proof;//用户临时密码
    /**
     * Holds the channel reply's flag; "1" makes the salt reply request quota information before
     * paying.
     */
    private String needShowLimit;
    private CountDown mobileCountDown, numberCountDown;
    /**
     * Rebuilt by every submitPay; the salt and quota replies then write encrypted passwords and
     * the limit flag into that same instance.
     */
    private MerchantPayRes merchantPayRes;
    /**
     * Kept from the last successful channel reply; updateChannelView reads its credit-agreement
     * flag and the back key reads its order type name.
     */
    private PayChannelSelectedRes.Body sdkOrderBody;
    /**
     * Stored from the UNION_PAY and PAY_LKL replies so that onActivityResult can hand it to the
     * matching result handler for request codes 10 and 9.
     */
    private String bussinessId;
    private OrderOutDateRemind orderOutDateRemind;

    /**
     * Encrypted forms of the password, filled in by the GET_SALT reply and sent with the pay or
     * quota request.
     */
    private String sinaPayPasswd, aesPayPasswd, sinaPayPasswd2, payPassword;

    /**
     * These static accessors give code holding an activity reference access to private fields.
     */
    public static InputText getPhoneNumInput(LibMerchantPayActivity activity) {
        return activity.phoneNumInput;
    }

    public static ArrayList<PayChannelDetail> getPayChannelDetails(LibMerchantPayActivity activity) {
        return activity.payChannelDetails;
    }

    public static int getSelectedIndex(LibMerchantPayActivity activity) {
        return activity.selectIndex;
    }

    /**
     * 选中支付渠道并刷新渠道相关的视图
     */
    public static void selectChannel(LibMerchantPayActivity activity, int index) {
        // The index is stored before the view refresh so that a later submitPay or salt reply uses
        // the newly picked channel.
        activity.selectIndex = index;
        activity.updateChannelView(index);
    }

    /**
     * Scans in list order and returns the first match, or 0 if none matches. Each position is
     * tested for the BINDEDKUAIJIE rule before the exact-code rule. Example: entry mode KUAIJIE
     * with [BALANCE, BINDEDKUAIJIE, KUAIJIE] returns 1; with [KUAIJIE, BINDEDKUAIJIE] it returns
     * 0, because position 0 already matches exactly.
     */
    private int findDefaultChannelIndex(ArrayList<PayChannelDetail> channelDtlList) {
        int index = 0;
        String payType = App.getInstance().getEntryInfo().getPayModeCode();
        boolean isKuaiJie = "KUAIJIE".equals(payType);
        for (int i = 0; i < channelDtlList.size(); i++) {
            if (isKuaiJie && "BINDEDKUAIJIE".equals(channelDtlList.get(i).getPayModeCode())) {
                index = i;
                break;
            }

            if (channelDtlList.get(i).getPayModeCode().equals(payType)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Member status and skip-password settings are copied into the global entry info first,
     * because needsPayPassword reads skipPayPassType from there when it decides on the password
     * field below.
     */
    private void applyChannelSelected(PayChannelSelectedRes payChannelSelectedRes) {
        App.getInstance().getEntryInfo().setMemberStatus(payChannelSelectedRes.body.memberStatus);
        App.getInstance().getEntryInfo().setWbNickName(payChannelSelectedRes.body.getWbNickName());
        App.getInstance().getEntryInfo().setBindedMobilePhoneNo(payChannelSelectedRes.body.getBindedMobilePhoneNo());
        App.getInstance().getEntryInfo().skipPayPassType = payChannelSelectedRes.body.getSkipPayPassType();
        App.getInstance().getEntryInfo().setSkipPayPassQuote(payChannelSelectedRes.body.getSkipPayPassQuote());

        payChannelDetails = PayTools.getPayChannelDetail(payChannelSelectedRes.body.payChannelList);
        phoneBankChannels = PayTools.getPhoneBankChannels(payChannelSelectedRes.body.payChannelList);
        needShowLimit = payChannelSelectedRes.body.getNeedShowLimit();
        // The default channel index must be set before any of the lookups below, since each reads
        // payChannelDetails.get(selectIndex).
        selectIndex = findDefaultChannelIndex(payChannelDetails);
        if (needsPayPassword(payChannelDetails.get(selectIndex).getPayModeCode())) {
            passwordInput.setVisibility(View.VISIBLE);
        } else {
            passwordInput.setVisibility(View.GONE);
        }

        // Only reveals the express-card mobile and code rows; a non-UNIONEXP default leaves them
        // in their layout state.
        if ("UNIONEXP".equals(payChannelDetails.get(selectIndex).getExpressType())) {
            mobileNumberInput.setText(payChannelDetails.get(selectIndex).getMobile());
            inputCodeNumberLayout.setVisibility(View.VISIBLE);
            mobileNumberInput.setVisibility(View.VISIBLE);
        }
        String userName = payChannelSelectedRes.body.getMemberName();
        // The user row is shown only for a non-null, non-empty member name; the balance row below
        // follows the same rule.
        if (userName != null && !"".equals(userName)) {
            findViewById(R.id.userL).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.userName)).setText(userName);
        } else {
            findViewById(R.id.userL).setVisibility(View.GONE);
        }
        String balance = payChannelSelectedRes.body.getBalance();

        if (balance != null && !"".equals(balance)) {
            findViewById(R.id.balanceL).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.balance)).setText(SpannableTool.meonyModify(balance, this));
        } else {
            findViewById(R.id.balanceL).setVisibility(View.GONE);
        }

        payWayText.setText(payChannelDetails.get(selectIndex).getChannelName());
        updateChannelNote(payChannelDetails.get(selectIndex).getPayModeCode());
        // 授信服务协议要根据选择的快捷支付类型决定是否显示
        updateCreditNote(payChannelSelectedRes.body.getNeedCreditAgreement(), payChannelDetails.get(selectIndex).getPayModeCode());

        // Runs last so that the password field visibility and channel data it reads are already
        // updated.
        autoSubmitIfReady();
    }

    /**
     * On success the reply is applied in a fixed order: success page info, optional token, order
     * body, expiry check, channel state, then the order summary. Only the RECV_APP_INFO path
     * passes fetchToken=true, so only that reply overwrites the global token here.
     */
    private void handleChannelSelected(PayChannelSelectedRes payChannelSelectedRes, boolean fetchToken) {
        if (payChannelSelectedRes.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
            successPageInfo = payChannelSelectedRes.body.getSuccessPageInfo();
            if (fetchToken) {
                App.getInstance().token = payChannelSelectedRes.body.getToken();
            }
            sdkOrderBody = payChannelSelectedRes.body;
            orderOutDateRemind.check(payChannelSelectedRes.body.getExpiredTime());
            applyChannelSelected(payChannelSelectedRes);
            orderInfoShow.setValue(payChannelSelectedRes.body);
        } else {
            // A failed channel reply leaves no channels to pay with, so the dialog carries the
            // BACK action.
            showDialogWithCallback(null, payChannelSelectedRes.head.getMsg(), BackAppConstant.BACK);
        }
    }

    private void updateCreditNote(String needCreditAgreement, String channelCode) {
        // The credit agreement row needs both conditions. Example: flag "1" with channel BALANCE
        // hides it; flag "1" with CREDIT shows it.
        if ("1".equals(needCreditAgreement) && "CREDIT".equals(channelCode)) {
            findViewById(R.id.creditNoteL).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.creditNoteL).setVisibility(View.GONE);
        }
    }

    private void updateChannelNote(String channelCode) {
        // UNIONPAY and KUAIJIE each get their own note text; every other channel code gets the
        // default note.
        TextView noteChannel = (TextView) findViewById(R.id.noteChannel);
        if ("UNIONPAY".equals(channelCode)) {
            noteChannel.setText(getString(R.string.lib_qick_netbank_note));
        } else if ("KUAIJIE".equals(channelCode)) {
            noteChannel.setText(getString(R.string.lib_qick_kuaijie_note));
        } else {
            noteChannel.setText(getString(R.string.lib_qick_default_note));
        }
    }

    /**
     * Must run after onCreate has created both CountDown objects, because it registers listeners
     * on them. numberCountDown gets a separate listener class, so onCountDownFinished here serves
     * only mobileCountDown. The credit checkbox starts checked.
     */
    private void bindListeners() {
        findViewById(R.id.notFlg).setOnClickListener(this);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        findViewById(R.id.payWayL).setOnClickListener(this);
        findViewById(R.id.merchant_pay_activity).setOnClickListener(this);
        numberCountDown.setListener(new CodeCountDownListener(this));
        mobileCountDown.setListener(this);
        phoneNumInput.addTextWatcher(new PhoneTextWatcher(this));
        phoneNumInput.setOnFocusChange(new PhoneFocusChangeListener(this));
        creditOpenCheckBox.setCheck_box(R.drawable.lib_check_box);
        creditOpenCheckBox.setCheck_box_checked(R.drawable.lib_check_box_checked);
        creditOpenCheckBox.setChecked(true);
    }

    /**
     * Returns true only for BALANCE, CREDIT or BINDEDKUAIJIE, and only while skipPayPassType is 0
     * or -2. Example: CREDIT with skipPayPassType 1 returns false, so the password field is
     * hidden.
     */
    private boolean needsPayPassword(String channelCode) {
        if ("BALANCE".equals(channelCode) || "CREDIT".equals(channelCode) || "BINDEDKUAIJIE".equals(channelCode)) {
            if (App.getInstance().getEntryInfo().skipPayPassType == 0 || App.getInstance().getEntryInfo().skipPayPassType == -2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a fresh request from the current screen state. needPasswd follows the password
     * field's visibility rather than re-checking the channel, and the password is trimmed.
     * validCode comes from the express-card code field; fillMerchantPayRes may replace it with the
     * credit SMS code.
     */
    private void submitPay() {
        merchantPayRes = new MerchantPayRes();
        merchantPayRes.select = selectIndex;
        if (passwordInput.getVisibility() == View.VISIBLE) {
            merchantPayRes.needPasswd = true;
        } else {
            merchantPayRes.needPasswd = false;
        }
        if (creditOpenCheckBox.isChecked()) {
            merchantPayRes.creditOpenChk = true;
        } else {
            merchantPayRes.creditOpenChk = false;
        }

        password = passwordInput.getText().trim();
        merchantPayRes.setNeedShowLimit(needShowLimit);
        merchantPayRes.setPasswordOriginal(password);
        merchantPayRes.setPayChannelDtlList(payChannelDetails);
        merchantPayRes.setPhoneBankChannels(phoneBankChannels);
        merchantPayRes.setProof(proof);
        merchantPayRes.setSdkOderBody(sdkOrderBody);
        validCode = smsCodeNumberInput.getText();
        merchantPayRes.setValidCode(validCode);
        fillMerchantPayRes(payChannelDetails.get(selectIndex));
        payNetReq.submit(merchantPayRes);
    }

    /**
     * Submits without a tap only when the selected channel's pay mode equals the entry pay mode,
     * the entry is marked auto, PayPerRequire reports ready, and either skipType is 1 or a
     * non-empty password is present. Example: entry KUAIJIE whose default resolved to
     * BINDEDKUAIJIE has differing codes, so it never auto-submits.
     */
    private void autoSubmitIfReady() {
        if (App.getInstance().getEntryInfo().getPayModeCode().equals(payChannelDetails.get(selectIndex).getPayModeCode()) && App.getInstance().getEntryInfo().isAuto()) {
            password = passwordInput.getText().trim();
            int skipType = App.getInstance().getEntryInfo().skipPayPassType;
            if (PayPerRequire.isReady()) {
                if (skipType == 1 || !"".equals(password)) {
                    submitPay();
                }
            }
        }
    }

    /**
     * Errors on the channel-list or app-info requests end in a FAILED dialog, because the screen
     * has nothing to pay with; all other operations use the base handling.
     */
    @Override
    public void showErrorByCode(String operationType, int error) {
        if (RequestInfo.PAY_CHANNEL_SELECTED.getOperationType().equals(operationType) || RequestInfo.RECV_APP_INFO.getOperationType().equals(operationType)) {
            showDialogWithCallback(null, getString(R.string.lib_system_busy), BackAppConstant.FAILED);
        } else {
            super.showErrorByCode(operationType, error);
        }
    }

    /**
     * The loading indicator is dismissed first for every reply, including operation types that no
     * branch below handles.
     */
    @Override
    public void onNetworkResult(String operationType, Object response) {
        dismissLoading();
        //支付首页
        if (RequestInfo.PAY_CHANNEL_SELECTED.getOperationType().equals(operationType)) {
            // The three channel-list style replies share one handler; only the app-info reply
            // takes the token from the reply.
            handleChannelSelected((PayChannelSelectedRes) response, false);
        } else if (RequestInfo.COMBINE_CREDIT_AND_PAY.getOperationType().equals(operationType)) {
            handleChannelSelected((PayChannelSelectedRes) response, false);
        } else if (RequestInfo.RECV_APP_INFO.getOperationType().equals(operationType)) {// 商户支付
            handleChannelSelected((PayChannelSelectedRes) response, true);
        } else if (RequestInfo.PAY_BINDED_KUAI_JIE.getOperationType().equals(operationType)) {
            DepositRes res = (DepositRes) response;
            if (res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
                // needValidSecurityProduct of 1 sends the user to a phone check with the bound
                // mobile instead of finishing payment.
                if (res.body.needValidSecurityProduct == 1) {
                    if ("Mobile".equals(res.body.getSecurityProduct())) {
                        Intent safetyPhoneCheckIntent = new Intent(LibMerchantPayActivity.this, LibSafetyPhoneCheckActivity.class);
                        safetyPhoneCheckIntent.putExtra("safetyPhoneCheckTitle", LibMerchantPayActivity.this
                                .getResources().getString(R.string.lib_checkstand));
                        safetyPhoneCheckIntent.putExtra("safetyPhoneNum", res.body.getBindedMobile());
                        startActivity(safetyPhoneCheckIntent);
                    } else if ("WeiboVS".equals(res.body.getSecurityProduct())) {
                    }
                } else {
                    // A success flag of "1" opens the success page; any other value starts an
                    // order status check through CheckOrder.
                    if ("1".equals(res.body.getSuccess())) {
                        Intent intent = new Intent(LibMerchantPayActivity.this, LibPaySuccessActivity.class);
                        intent.putExtra("successPageInfo", successPageInfo);
                        startActivity(intent);
                    } else {
                        new CheckOrder(LibMerchantPayActivity.this, new OrderCheckCallback(this)).startCheck();
                    }
                }
            } else {
                // On SKIP_TIME_OVER the new skipPayPassType from the reply is stored and the
                // password field is revealed, so the next submit carries a password.
                if (res.head.code == ResultNetworkInfo.SKIP_TIME_OVER.getValue()) {
                    App.getInstance().getEntryInfo().skipPayPassType = res.body.getSkipPayPassType();
                    passwordInput.setVisibility(View.VISIBLE);
                }
                showMessageDialog(null, res.head.getMsg());
            }
        } else if (RequestInfo.PAY_CREDIT.getOperationType().equals(operationType)) {
            // The credit reply signals success with the integer 1 on its body, unlike the string
            // "1" used by the quick-pay and express replies.
            PayCreditRes res = (PayCreditRes) response;
            if (res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
                if (res.getBody().getSuccess() == 1) {
                    Intent intent = new Intent(LibMerchantPayActivity.this, LibPaySuccessActivity.class);
                    intent.putExtra("successPageInfo", successPageInfo);
                    startActivity(intent);
                } else {
                    showMessageDialog(null, res.getBody().getSuccessMsg());
                }
            } else {
                if (res.head.code == ResultNetworkInfo.SKIP_TIME_OVER.getValue()) {
                    App.getInstance().getEntryInfo().skipPayPassType = res.getBody().getSkipPayPassType();
                    passwordInput.setVisibility(View.VISIBLE);
                }
                showMessageDialog(null, res.head.getMsg());
            }
        } else if (RequestInfo.PAY_BALANCE.getOperationType().equals(operationType)) {// 余额支付
            DepositRes res = (DepositRes) response;
            if (res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
                if (res.body.needValidSecurityProduct == 1) {
                    if ("Mobile".equals(res.body.getSecurityProduct())) {
                        Intent safetyPhoneCheckIntent = new Intent(LibMerchantPayActivity.this, LibSafetyPhoneCheckActivity.class);
                        safetyPhoneCheckIntent.putExtra("safetyPhoneCheckTitle", LibMerchantPayActivity.this
                                .getResources().getString(R.string.lib_checkstand));
                        safetyPhoneCheckIntent.putExtra("safetyPhoneNum", res.body.getBindedMobile());
                        startActivity(safetyPhoneCheckIntent);
                    } else if ("WeiboVS".equals(res.body.getSecurityProduct())) {
                    }
                } else {
                    // A successful balance payment that needs no security check goes straight to
                    // the success page, with no success flag to test.
                    Intent intent = new Intent(LibMerchantPayActivity.this, LibPaySuccessActivity.class);
                    intent.putExtra("successPageInfo", successPageInfo);
                    startActivity(intent);
                }
            } else {
                if (res.head.code == ResultNetworkInfo.SKIP_TIME_OVER.getValue()) {
                    App.getInstance().getEntryInfo().skipPayPassType = res.body.getSkipPayPassType();
                    passwordInput.setVisibility(View.VISIBLE);
                }
                showMessageDialog(null, res.head.getMsg());
            }
        } else if (RequestInfo.GET_SALT.getOperationType().equals(operationType)) {
            GetSaltRes res = (GetSaltRes) response;
            if (res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
                // The salt from the reply is the key for every password encryption below.
                String aesKey = res.body.getSalt();
                // An empty xuid leaves the three alternate password forms as empty strings;
                // payPassword is computed from the salt in both cases.
                if ("".equals(res.body.getXuid())) {
                    sinaPayPasswd = "";
                    sinaPayPasswd2 = "";
                    aesPayPasswd = "";
                } else {
                    // The two variants differ only in whether the xuid is appended before
                    // encryption.
                    sinaPayPasswd2 = PasswordEncryptor.encryptSina(password + "CjoaxmJZnjG3OkEi", aesKey);
                    sinaPayPasswd = PasswordEncryptor.encryptSina(password + "CjoaxmJZnjG3OkEi" + res.body.getXuid(), aesKey);
                    aesPayPasswd = PasswordEncryptor.encryptAes(password, aesKey);
                }
                payPassword = PasswordEncryptor.encryptPayPasswd(password, aesKey);

                merchantPayRes.setSinaPayPasswd(sinaPayPasswd);
                merchantPayRes.setSinaPayPasswd2(sinaPayPasswd2);
                merchantPayRes.setAesPayPasswd(aesPayPasswd);
                merchantPayRes.setPayPasswd(payPassword);
                // Channel fields are copied again into the same request, so the quota screen and
                // the payment calls see the current channel.
                fillMerchantPayRes(payChannelDetails.get(selectIndex));
                // With needShowLimit "1" the quota is queried first and needPasswd is cleared on
                // the request. Otherwise the request is dispatched by pay mode (BALANCE, CREDIT),
                // then by express type (UNIONEXP, DIRECT). A channel matching none of these sends
                // nothing.
                if ("1".equals(needShowLimit)) {
                    merchantPayRes.needPasswd = false;
                    payNetReq.getPayQuotaInfo(payChannelDetails.get(selectIndex).getPayModeCode(), payPassword, sinaPayPasswd, sinaPayPasswd2, aesPayPasswd);
                } else {
                    if ("BALANCE".equals(payChannelDetails.get(selectIndex).getPayModeCode())) {//余额支付
                        payNetReq.payBalance(payPassword, aesPayPasswd, sinaPayPasswd, sinaPayPasswd2, payChannelDetails.get(selectIndex));
                    } else if ("CREDIT".equals(payChannelDetails.get(selectIndex).getPayModeCode())) {
                        payNetReq.payCredit(payPassword, aesPayPasswd, sinaPayPasswd, sinaPayPasswd2, payChannelDetails.get(selectIndex));
                    } else if ("UNIONEXP".equals(payChannelDetails.get(selectIndex).getExpressType())) {
                        payNetReq.payUnionPayExpress(payChannelDetails.get(selectIndex), validCode, proof, payPassword, sinaPayPasswd, sinaPayPasswd2, aesPayPasswd);
                    } else if ("DIRECT".equals(payChannelDetails.get(selectIndex).getExpressType())) {//快捷
                        payNetReq.payKuaiJie(merchantPayRes);
                    }
                }
            } else {
                showMessageDialog(null, res.head.getMsg());
            }
        } else if (RequestInfo.PAY_UNION_PAY.getOperationType().equals(operationType)) {//普通版网银支付
            // bussinessId is saved before the launcher starts, because the outcome comes back
            // later through onActivityResult with request code 10.
            UnionPayRes res = (UnionPayRes) response;
            if (res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
                UnionPayParams unionPayParams = new UnionPayParams();
                unionPayParams.spId = res.body.getSpId();
                unionPayParams.sysProvide = res.body.getSysProvide();
                unionPayParams.payData = res.body.getPayData();
                bussinessId = res.body.getBussinessId();
                new UnionPayLauncher(this).pay(unionPayParams);
            } else {
                showMessageDialog(null, res.head.getMsg());
            }
        } else if (RequestInfo.SEND_DIRECT_VALID_SMS_CODE.getOperationType().equals(operationType)) {//获取快捷的获取验证码
            // Only a failed code request is reported; success needs no screen change here.
            BaseResult res = (BaseResult) response;
            if (res.head.code != ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
                showMessageDialog(null, res.head.getMsg());
            }
        } else if (RequestInfo.PAY_LKL.getOperationType().equals(operationType)) {
            // As with union pay, bussinessId is kept for the LKL result that comes back on request
            // code 9.
            LklPayRes res = (LklPayRes) response;
            if (res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
                bussinessId = res.getBody().getBussinessId();
                new LklPayProcessor().payByLakala(res.getBody(), this);
            } else {
                showMessageDialog(null, res.head.getMsg());
            }
        } else if (RequestInfo.PLACE_VCARD_ORDER.getOperationType().equals(operationType)) {
            // A placed order sets the success page and the global token, then reuses
            // handleChannelSelected to show the channels; a failure offers a confirm dialog
            // carrying BACK.
            PayChannelSelectedRes res = (PayChannelSelectedRes) response;
            if (res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) { //下单成功
                successPageInfo = res.body.getSuccessPageInfo();
                App.getInstance().token = res.body.getToken();
                handleChannelSelected(res, false);
            } else {
                showConfirmDialog(BackAppConstant.BACK, null, res.head.getMsg());
            }
        } else if (RequestInfo.SEND_UNIONPAY_VODE.getOperationType().equals(operationType)) {//获取快捷的获取验证码
            // On success only proof is stored; on failure submit is re-enabled after the message.
            SendUnionPayVcodeRes res = (SendUnionPayVcodeRes) response;
            if (res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
                proof = res.getBody().getProof();
            } else {
                showMessageDialog(null, res.head.getMsg());
                findViewById(R.id.submitBtn).setEnabled(true);
            }
        } else if (RequestInfo.PAY_UNION_PAY_EXPRESS.getOperationType().equals(operationType)) {
            PayUnionPayExpressRes res = (PayUnionPayExpressRes) response;
            if (res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
                if ("1".equals(res.getBody().getSuccess())) {
                    Intent intent = new Intent(LibMerchantPayActivity.this, LibPaySuccessActivity.class);
                    intent.putExtra("successPageInfo", successPageInfo);
                    startActivity(intent);
                } else {
                    new CheckOrder(LibMerchantPayActivity.this, new OrderCheckCallback(this)).startCheck();
                }
            } else {
                showMessageDialog(null, res.head.getMsg());
            }
        } else if (RequestInfo.GET_PAY_QUOTA_INFO.getOperationType().equals(operationType)) {
            // needShowLimit is set to "0" on the request so that a later resubmit skips the quota
            // step. hasLimit "1" opens the limit screen with the request; otherwise the request is
            // submitted directly.
            GetPayQuotaInfoRes res = (GetPayQuotaInfoRes) response;
            if (res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
                merchantPayRes.setNeedShowLimit("0"); //不再提示额度
                if ("1".equals(res.body.getHasLimit())) {
                    Intent intent = new Intent(this, LibTransferPayLimitActivity.class);
                    intent.putExtra("body", res.body);
                    intent.putExtra("merchantPayRes", merchantPayRes);
                    startActivity(intent);
                } else {
                    payNetReq.submit(merchantPayRes);
                }
            } else {
                showMessageDialog(null, res.head.getMsg());
            }
        }
    }

    /**
     * Copies channel, pay mode and express type into merchantPayRes and returns that same object.
     * It may run twice on one request (submitPay, then the salt reply) with the same effect.
     */
    private MerchantPayRes fillMerchantPayRes(PayChannelDetail channelDetail) {
        merchantPayRes.setChannelCode(channelDetail.getChannelCode());
        merchantPayRes.setPayModeCode(channelDetail.getPayModeCode());
        merchantPayRes.setExpressType(channelDetail.getExpressType());
        //只有授信支付才需要判断手机号是否需要填写验证码(可能为空)
        if ("1".equals(channelDetail.getCredit())) {
            // Example: channel mobile "A" and typed "B" set checkMobile, mobile "B" and the credit
            // SMS code. A typed value equal to "A", or an empty one, leaves the request unchanged.
            String mobile = phoneNumInput.getText();
            if (!mobile.equals(channelDetail.getMobile()) && !"".equals(mobile)) {
                merchantPayRes.checkMobile = true;
                merchantPayRes.setMobile(mobile);
                merchantPayRes.setValidCode(smsCodeInput.getText());//smsCodeInput和mobile属于授信支付
            }
        }
        return merchantPayRes;
    }

    /* 关闭输入法*/
    public void closeSoftInputs() {
        // Only the password and express-card mobile fields have their keyboard closed.
        closeSoftInput(passwordInput.getEditText());
        closeSoftInput(mobileNumberInput.getEditText());
    }

    /**
     * Resets channel-dependent views for the chosen index. The bank phone row is always hidden. A
     * UNIONEXP channel disables submit until a code has been requested; any other channel
     * re-enables it. It reads sdkOrderBody, so a channel reply must have been handled first.
     */
    private void updateChannelView(int index) {
        findViewById(R.id.bankPhoneL).setVisibility(View.GONE);
        if (needsPayPassword(payChannelDetails.get(index).getPayModeCode())) {
            passwordInput.setVisibility(View.VISIBLE);
        } else {
            passwordInput.setVisibility(View.GONE);
        }
        if ("UNIONEXP".equals(payChannelDetails.get(index).getExpressType())) {
            inputCodeNumberLayout.setVisibility(View.VISIBLE);
            mobileNumberInput.setVisibility(View.VISIBLE);
            mobileNumberInput.setText(payChannelDetails.get(index).getMobile());
            if (!codeNumberSent) {
                findViewById(R.id.submitBtn).setEnabled(false);
            }
        } else {
            inputCodeNumberLayout.setVisibility(View.GONE);
            mobileNumberInput.setVisibility(View.GONE);
            findViewById(R.id.submitBtn).setEnabled(true);
        }
        payWayText.setText(payChannelDetails.get(index).getChannelName());
        updateCreditNote(sdkOrderBody.getNeedCreditAgreement(), payChannelDetails.get(index).getPayModeCode());
        updateChannelNote(payChannelDetails.get(index).getPayModeCode());
    }

    /**
     * For activation and set-password returns, the password field is refilled from the entry's
     * skip password when the channel needs one. Auto-submit runs only if the result extra is true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case StaticVariable.REQUEST_CODE_ACTIVATE:
            case StaticVariable.REQUEST_CODE_SET_PAY_PASSWD:
                if (needsPayPassword(payChannelDetails.get(selectIndex).getPayModeCode())) {
                    passwordInput.setVisibility(View.VISIBLE);
                    passwordInput.setText(App.getInstance().getEntryInfo().getSkipPassword());
                } else {
                    passwordInput.setVisibility(View.GONE);
                }
                // The result extra defaults to false, so a missing extra or result never
                // auto-submits.
                boolean resultCheck = data != null && data.getBooleanExtra("result", false);
                if (resultCheck) {
                    autoSubmitIfReady();
                }
                break;
            case StaticVariable.REQUEST_CODE_SKIP_PASSWD:
                // A skip-password return needs extras; it then refills the field and tries
                // auto-submit without checking any result flag.
                if (data != null && data.getExtras() != null) {
                    if (needsPayPassword(payChannelDetails.get(selectIndex).getPayModeCode())) {
                        passwordInput.setText(App.getInstance().getEntryInfo().getSkipPassword());
                        passwordInput.setVisibility(View.VISIBLE);
                    } else {
                        passwordInput.setVisibility(View.GONE);
                    }
                    autoSubmitIfReady();
                }
                break;
            case 10:
                // Request codes 10 and 9 are passed, with the bussinessId saved from the matching
                // pay reply, to their result handlers.
                new UnionPayExpressResultHandler(this).onActivityResult(requestCode, resultCode, data, bussinessId);
                break;
            case 9:
                new LklPayResultHandler(this).onActivityResult(requestCode, resultCode, data, bussinessId);
                break;
            case StaticVariable.REQUEST_CODE_LOGIN:
            case StaticVariable.REQUEST_CODE_VERIFY_CODE:
                if (needsPayPassword(payChannelDetails.get(selectIndex).getPayModeCode())) {
                    // After login or code verification, the skip password is filled in only when
                    // the field is empty, so a password the user typed is kept.
                    if ("".equals(passwordInput.getText())) {//密码框没有重新刷过
                        passwordInput.setText(App.getInstance().getEntryInfo().getSkipPassword());
                    }
                    passwordInput.setVisibility(View.VISIBLE);
                } else {
                    passwordInput.setVisibility(View.GONE);
                }
                if (data != null && data.getBooleanExtra("result", false)) {
                    autoSubmitIfReady();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The keyboard is closed on every click, and every click is ignored until a channel list with
     * at least one entry has arrived.
     */
    @Override
    public void onClick(View view) {
        closeSoftInputs();
        if ((payChannelDetails == null) || (payChannelDetails.size() == 0)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.submitBtn) {
            submitPay();
        } else if (id == R.id.payWayL) {
            //支付方式
            PayChannelPicker picker = new PayChannelPicker(payChannelDetails);
            // The picker opens on the current channel; the picked index comes back through
            // PayChannelSelectListener.
            picker.setSelectedIndex(selectIndex);
            SingleChoiceDialog dialog = new SingleChoiceDialog(this, picker);
            dialog.setItemClickListener(new PayChannelSelectListener(this));
            dialog.showDialog();
        } else if (id == R.id.getCodeBtn) {
            // 发送短信验证码
            String mobile = phoneNumInput.getText();
            // Accepts the mobile stored on the channel as is; any other number must pass
            // FormatVerify.checkPhone before a code is sent.
            if (mobile.equals(payChannelDetails.get(selectIndex).getMobile()) || (FormatVerify.checkPhone(mobile))) {
                payNetReq.getMobileSmsCode(mobile, getHandler());
                findViewById(R.id.countDownL).setVisibility(View.VISIBLE);
                getCodeButton.setEnabled(false);
                getCodeButton.setTextColor(0xff999999);
                // Starts the 60-count timer built in onCreate; the button stays disabled until
                // onCountDownFinished.
                mobileCountDown.runTime(1000);
            } else {
                showMessageDialog(null, getResources().getString(R.string.lib_enter_mobile_number));
            }
        } else if (id == R.id.getCodeBtnNumber) {
            // 发送新快捷支付验证码
            codeNumberSent = true;
            // codeNumberSent is already set and submit is enabled right after the request is sent,
            // before the reply, so a failed reply does not block submit.
            payNetReq.sendUnionPayVcode(payChannelDetails.get(selectIndex), getHandler());
            findViewById(R.id.countDownNumber).setVisibility(View.VISIBLE);
            findViewById(R.id.submitBtn).setEnabled(true);
            getCodeNumberButton.setEnabled(false);
            getCodeNumberButton.setTextColor(0xff999999);
            numberCountDown.runTime(1000);
        } else if (id == R.id.notFlg) {
            // 服务协议
            AgreementTool.payChannelState(this);
        }
    }

    /**
     * Restores the mobile code button; the "60" in the reset label matches the CountDown(60)
     * created in onCreate.
     */
    @Override
    public void onCountDownFinished() {
        findViewById(R.id.countDownL).setVisibility(View.GONE);
        countNumText.setText("60" + getResources().getString(R.string.lib_seconds));
        getCodeButton.setEnabled(true);
        getCodeButton.setTextColor(0xff444444);
    }

    /**
     * Shows the remaining count in the mobile code countdown label.
     */
    @Override
    public void onCountDownRun(int total, int remain) {
        countNumText.setText(remain + getResources().getString(R.string.lib_seconds));
    }

    /**
     * Looks up views and creates both countdowns and PayNetReq before bindListeners, then loads
     * channels by pay type. MER_PAY uses the intent's channel reply or requests one; TRANSFER uses
     * the intent's reply directly; MER_PAY_APP requests app info; VPOS with a money extra places
     * an order. Any other type loads nothing, so clicks stay ignored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_merchant_pay_activity);
        passwordInput = (InputText) findViewById(R.id.password);
        phoneNumInput = (InputText) findViewById(R.id.phoneNumInput);
        mobileNumberInput = (InputText) findViewById(R.id.mobileNumber);
        smsCodeNumberInput = (InputText) findViewById(R.id.smsCodeInputNumber);
        // The express-card mobile is shown read-only; it is filled from the selected channel's
        // stored mobile.
        mobileNumberInput.setEditEnabled(false);
        smsCodeInput = (InputText) findViewById(R.id.smsCodeInput);
        creditOpenCheckBox = (MyCheckBox) findViewById(R.id.creditOpenChk);
        inputCodeNumberLayout = (RelativeLayout) findViewById(R.id.inPutCodeNumber);
        orderInfoShow = (OrderInforShow) findViewById(R.id.orderInfo);
        payWayText = (TextView) findViewById(R.id.payWay);
        TextView titleText = (TextView) findViewById(R.id.titleTxt);
        titleText.setText(getResources().getString(R.string.lib_checkstand));
        countNumText = (TextView) findViewById(R.id.countNum);
        countNumberText = (TextView) findViewById(R.id.countNumber);
        getCodeButton = (Button) findViewById(R.id.getCodeBtn);
        getCodeButton.setOnClickListener(this);
        mobileCountDown = new CountDown(60);
        getCodeNumberButton = (Button) findViewById(R.id.getCodeBtnNumber);
        getCodeNumberButton.setOnClickListener(this);
        numberCountDown = new CountDown(60);
        payNetReq = new PayNetReq(this, getHandler());
        orderOutDateRemind = new OrderOutDateRemind(this);
        // token and money are read only here and used only by the VPOS order request below.
        token = getIntent().getStringExtra("token");
        money = getIntent().getStringExtra("money");
        bindListeners();
        //支付首页,获取支付渠道
        if (App.getInstance().getEntryInfo().getPayInfo().type == PayTypeConstant.MER_PAY) {
            PayChannelSelectedRes payChannelSelectedRes = (PayChannelSelectedRes) getIntent().getSerializableExtra("payChannelSelectedRes");
            if (payChannelSelectedRes == null) {
                // needShowLimit is taken from the channel response once it arrives
                payNetReq.payChannelSelected();
            } else {
                handleChannelSelected(payChannelSelectedRes, false);
            }

        } else if (App.getInstance().getEntryInfo().getPayInfo().type == PayTypeConstant.TRANSFER) {
            PayChannelSelectedRes payChannelSelectedRes = (PayChannelSelectedRes) getIntent().getSerializableExtra("payChannelSelectedRes");
            handleChannelSelected(payChannelSelectedRes, false);
        } else if (App.getInstance().getEntryInfo().getPayInfo().type == PayTypeConstant.MER_PAY_APP) {// 商户支付首页转入
            payNetReq.recvAppInfo(App.getInstance().getEntryInfo().getPayInfo());
        } else if (App.getInstance().getEntryInfo().getPayInfo().type == PayTypeConstant.VPOS && money != null) {
            payNetReq.getConfirmVcardOrder(token, money);
        }
    }

    /**
     * Back is always consumed and replaced by a confirm dialog carrying BACK. The message names
     * the order type once an order body is loaded, and falls back to a generic text otherwise.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String msg;
            if (sdkOrderBody != null) {
                msg = sdkOrderBody.getOrderTypeName() + getString(R.string.lib_give_up);
            } else {
                msg = getString(R.string.lib_operate_not_finish);
            }
            showConfirmDialog(BackAppConstant.BACK, getString(R.string.lib_save_pay), msg);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Replaces the stored intent so later getIntent calls return the newest extras; onCreate does
     * not run again for it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Only delegates; nothing on this screen is refreshed on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
