/*
 * Shows a transfer confirmation screen for the TransferInfoRes.Body passed in the "transferInfo"
 * extra. onCreate calls fillViews, which fills the profile, amount and fee views and uses
 * walletCreated, payeeMobileNeeded and forceSecretCode to decide which inputs appear and which are
 * required. A submit click runs validateAndSubmit, which checks the secret code and payee mobile,
 * disables the button and posts the request. onNetworkResult then opens LibMerchantPayActivity, or
 * re-enables the button and shows the server message. Static accessors let outside code holding
 * the activity reach the inputs and change the required flags; payeeMobile is reset from
 * transferInfo in onResume and after a failed response.
 */
package com.raltator.whlib;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.PayChannelSelectedRes;
import com.raltator.whlib.data.TransferInfoRes;
import com.raltator.whlib.data.WBVerifiendType;
import com.raltator.whlib.myview.InputText;
import com.raltator.whlib.myview.MyCheckBox;
import com.raltator.whlib.myview.NetworkImageView;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.network.SNetworkProxy;
import com.raltator.whlib.tools.FormatVerify;

import java.util.HashMap;

import unnamed.SecretCodeCheckListener;
import unnamed.PayeeMobileCheckListener;

public class LibTransferAffirmActivity extends BaseActivity implements View.OnClickListener{
    //必须参数
    private TransferInfoRes.Body transferInfo;
    //选填参数
    private boolean secretCodeRequired = true;
    private boolean payeeMobileRequired = true;

    private RelativeLayout functionLayout;

    //viewinfo
    private InputText anhaoInput;
    private MyCheckBox secretCodeCheckBox;
    private MyCheckBox payeeMobileCheckBox;
    private String secretCode;
    private String payeeMobile;
    private int walletState;
    private int payeeMobileMode;
    private int secretCodeMode;

    private InputText phoneInput;


    /**
     * Builds "关注" + followCnt + " | 粉丝" + fansCnt, with the labels in blue and the counts in gray.
     * For "15"/"15" the text is "关注15 | 粉丝15" (11 chars): 0-2 blue, 2-7 gray ("15 | "), 7-9 blue
     * ("粉丝"), 9-11 gray.
     */
    private SpannableString buildFollowInfo(String fansCnt,String followCnt){
        //关注15 | 粉丝15
        String followStr = "关注";
        String fansStr = "| 粉丝";
        SpannableString spannableString = new SpannableString(followStr + followCnt + " " + fansStr + fansCnt);
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(0x00,0x72,0xba)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(0x44,0x44,0x44)), 2, 2 + followCnt.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(0x00,0x72,0xba)), 2 + followCnt.length() + 3, 2 + followCnt.length() + 1 + fansStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(0x44,0x44,0x44)), 2 + followCnt.length() + 1 + fansStr.length(), 2 + followCnt.length() + 1 + fansStr.length() + fansCnt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  spannableString;
    }

    /**
     * Wraps the remark in parentheses, with gray brackets and a blue body. For "abc" the text is
     * "(abc)": 0-1 gray, 1-4 blue, 4-5 gray.
     */
    private SpannableString buildRemarkSpan(String weiboRemark){
        String bracketedRemark = "("+weiboRemark+")";
        SpannableString spannableString = new SpannableString(bracketedRemark);
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(0x44,0x44,0x44)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(0x00,0x72,0xba)), 1, weiboRemark.length()+1 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(0x44,0x44,0x44)), weiboRemark.length() + 1, bracketedRemark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Appends "元" and colors the number with lib_yellow_eca723 and the unit dark gray. For "12.50"
     * the text is "12.50元": 0-5 number color, 5-6 unit color.
     */
    private SpannableString buildAmountSpan(String amount){
        String amountStr = amount + "元";
        SpannableString spannableString = new SpannableString(amountStr);
        spannableString.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.lib_yellow_eca723)), 0, amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(0x32,0x32,0x32)), amount.length(), amountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void fillViews(){
        NetworkImageView networkImageView = (NetworkImageView) findViewById(R.id.portraitImg);
        networkImageView.loadImage(transferInfo.getWbImg());
        ((TextView) findViewById(R.id.nickname)).setText(transferInfo.getWbNickName());
        // parseInt throws NumberFormatException on a null or non-numeric verified type. A number
        // that matches no WBVerifiendType branch leaves vipFlg as the layout set it.
        int wbVipType = Integer.parseInt(transferInfo.getWbVerifiedType());
        ImageView vip = (ImageView) findViewById(R.id.vipFlg);
        if (wbVipType == WBVerifiendType.NO_V.getType()){
            vip.setImageBitmap(null);
        }else if (wbVipType == WBVerifiendType.BLUE_V.getType()){
            vip.setImageResource(R.drawable.lib_t_blue_v);
        }else if (wbVipType == WBVerifiendType.RED_V.getType()){
            vip.setImageResource(R.drawable.lib_t_red_v);
        }else if (wbVipType == WBVerifiendType.YELLOW_V.getType()){
            vip.setImageResource(R.drawable.lib_t_yellow_v);
        }

        TextView remark = (TextView) findViewById(R.id.remark);
        String wbRemark = transferInfo.getWbRemarks();
        // The remark view becomes visible only for a non-empty, non-null remark; otherwise it
        // keeps its layout visibility.
        if (!"".equals(wbRemark) && wbRemark != null){
            remark.setVisibility(View.VISIBLE);
            remark.setText(buildRemarkSpan(wbRemark));
        }

        //收款原因
        String payReason = transferInfo.getPayReason();
        if (!"".equals(payReason) && payReason != null){
            findViewById(R.id.reasonL).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.reason)).setText(payReason);
        }
        String gender = transferInfo.getGender();
        ImageView genderImage = (ImageView) findViewById(R.id.genderFlg);
        // Only "1" selects the man flag; every other number selects the woman flag, and a
        // non-numeric gender throws.
        if (Integer.parseInt(gender) == 1){
            genderImage.setImageResource(R.drawable.lib_man_flg);
        }else {
            genderImage.setImageResource(R.drawable.lib_woman_flg);
        }
        ((TextView)findViewById(R.id.fens)).setText(buildFollowInfo(transferInfo.getFansCnt(), transferInfo.getFollowCnt()));
        ((TextView)findViewById(R.id.locale)).setText(transferInfo.getLocation());
        //加v 用户 advertise 如果null 用 wb_desc
        TextView post = (TextView)findViewById(R.id.post);
        // A non-empty verified description takes precedence. Otherwise the profile description is
        // used, and the view is hidden when both are empty.
        String verifiedDesc = transferInfo.getVerifiedDesc();
        if (verifiedDesc == null || "".equals(verifiedDesc)){
            String description = transferInfo.getWbDescription();
            if (description != null && !"".equals(description)){
                post.setText(description);
            }else {
                post.setVisibility(View.GONE);
            }
        }else {
            post.setText(verifiedDesc);
        }

        TextView preNicknameView = (TextView)findViewById(R.id.preNickname);
        String nickname = transferInfo.getWbNickName2();
        // The literal string "null" counts as missing, as do null and "".
        if (nickname == null || "null".equals(nickname) || "".equals(nickname)){
            findViewById(R.id.preNicknameL).setVisibility(View.GONE);
        }else {
            preNicknameView.setText(nickname);
        }
        ((TextView)findViewById(R.id.amount)).setText(buildAmountSpan(transferInfo.getAmount()));

        String fee = transferInfo.getFee();
        TextView feeTextView = (TextView)findViewById(R.id.fee);
        // The fee row is hidden for null, "", "null" or exactly "0.00"; a value such as "0" would
        // still be shown.
        if (fee == null || "0.00".equals(fee) || "null".equals(fee) || "".equals(fee)){
            feeTextView.setVisibility(View.GONE);
            findViewById(R.id.feeLabel).setVisibility(View.GONE);
        }else {
            feeTextView.setText(buildAmountSpan(fee));
        }

        //输入框初始化
        anhaoInput =(InputText) findViewById(R.id.receivableAnhao);
        phoneInput = (InputText) findViewById(R.id.otherPhone);

        // 手机号不可改
        final TextView phoneNumView = (TextView) findViewById(R.id.phoneNum);
        // A mobile supplied by the server is shown read-only. Because payeeMobile is then
        // non-empty, validateAndSubmit never reads phoneInput.
        payeeMobile = transferInfo.getMobile();
        if(payeeMobile == null || "".equals(payeeMobile)) {
            phoneNumView.setVisibility(View.GONE);
            findViewById(R.id.phoneNumLabel).setVisibility(View.GONE);
        }else {
            phoneNumView.setText(payeeMobile);
        }

        functionLayout = (RelativeLayout) findViewById(R.id.nctionRelativeLayout);

        //勾选框
        secretCodeCheckBox = (MyCheckBox) findViewById(R.id.secretCodeChk);
        payeeMobileCheckBox = (MyCheckBox) findViewById(R.id.payeeMobileChk);
        secretCodeCheckBox.setCheck_box(R.drawable.lib_check_box);
        secretCodeCheckBox.setCheck_box_checked(R.drawable.lib_check_box_checked);
        secretCodeCheckBox.setCheckListener(new SecretCodeCheckListener(LibTransferAffirmActivity.this));

        payeeMobileCheckBox.setCheck_box(R.drawable.lib_check_box);
        payeeMobileCheckBox.setCheck_box_checked(R.drawable.lib_check_box_checked);
        // The mobile checkbox starts checked. The secret-code checkbox keeps its layout state
        // unless configureInputs changes it.
        payeeMobileCheckBox.setChecked(true);
        payeeMobileCheckBox.setCheckListener(new PayeeMobileCheckListener(LibTransferAffirmActivity.this));

        if(walletState == 0) {
            configureInputs();
        } else {
            functionLayout.setVisibility(View.GONE);
        }

        //控制显示
        walletState = transferInfo.walletCreated;
        // walletState comes from walletCreated. A value of 0 configures the inputs; any other
        // value hides the whole input block, and validateAndSubmit skips all input checks.
        if(walletState == 0) {
            configureInputs();
        } else {
            functionLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Requires anhaoInput, phoneInput and secretCodeCheckBox to have been looked up, so it runs
     * only from fillViews after those assignments.
     */
    private void configureInputs() {
        payeeMobileMode = transferInfo.payeeMobileNeeded;
        // When payeeMobileMode is 0 the views are hidden and the mobile is not required.
        if(payeeMobileMode == 0) {
            phoneInput.setVisibility(View.GONE);
            findViewById(R.id.phoneNction).setVisibility(View.GONE);
            payeeMobileRequired = false;
        }
        // forceSecretCode 0 hides the secret-code input and makes it optional. A value of 1 locks
        // the checkbox and makes the code required. Any other value keeps the default required
        // flag and leaves the views enabled.
        secretCodeMode = transferInfo.forceSecretCode;
        if(secretCodeMode == 0) {
            secretCodeCheckBox.setChecked(false);
            anhaoInput.setVisibility(View.GONE);
            findViewById(R.id.anhaoNote).setVisibility(View.GONE);
            secretCodeRequired = false;
        } else if(secretCodeMode == 1) {
            secretCodeCheckBox.disable();
            findViewById(R.id.anhaoNction).setEnabled(false);
            secretCodeRequired = true;
        }
    }


    /**
     * Static accessors give outside code, given the activity instance, access to private inputs
     * and flags. The setters return the status they store.
     */
    public static InputText getAnhaoInput(LibTransferAffirmActivity context){
        return context.anhaoInput;
    }

    public static boolean setSecretCodeRequired(LibTransferAffirmActivity context, boolean status){
        context.secretCodeRequired = status;
        return status;
    }

    public static boolean setPayeeMobileRequired(LibTransferAffirmActivity context, boolean status){
        context.payeeMobileRequired = status;
        return status;
    }
    public static InputText getPhoneInput(LibTransferAffirmActivity context){
        return context.phoneInput;
    }

    public static MyCheckBox getPayeeMobileCheckBox(LibTransferAffirmActivity context){
        return context.payeeMobileCheckBox;
    }

    /**
     * Secret code and payee mobile are added only while their required flags are set. The response
     * is parsed as PayChannelSelectedRes and handled in onNetworkResult under the same operation
     * type.
     */
    private void requestTransfer(){
        showLoading(getResources().getString(R.string.lib_login_wait_note));
        SNetworkProxy sNetworkProxy = new SNetworkProxy(getHandler());
        HashMap<String,String> paramMap = App.getInstance().buildRequestParams(this);
        if(secretCodeRequired)paramMap.put("secretCode",secretCode);
        if(payeeMobileRequired) paramMap.put("payeeMobile",payeeMobile);
        paramMap.put("operationType", RequestInfo.REQUEST_TRANSFER.getOperationType());
        sNetworkProxy.postRequest(this, "https://api.wallet.example/msdk/safepay", RequestInfo.REQUEST_TRANSFER.getOperationType(), paramMap, PayChannelSelectedRes.class);
    }

    private void validateAndSubmit() {
        // Validation runs only when the wallet is not yet created, which is also the only case
        // where the inputs are visible.
        if(walletState == 0) {
            secretCode = anhaoInput.getText();
            // Checks run in this order: empty, then FormatVerify.format, then length, so a
            // 21-character code passes the first two checks and is then rejected.
            if(secretCodeRequired) {
                if("".equals(secretCode)) {
                    showMessageDialog(null, getResources().getString(R.string.lib_please_input_anhao));
                    return;
                } else if(!FormatVerify.format(secretCode)){
                    showMessageDialog(null, getResources().getString(R.string.lib_anhao_punctuation));
                    return;
                } else if(secretCode.length() > 20){
                    showMessageDialog(null, getResources().getString(R.string.lib_anhao_20));
                    return;
                }
            }
            // The typed mobile is used only when the server gave none and the field is required.
            if((payeeMobile == null || "".equals(payeeMobile)) && payeeMobileRequired) {
                payeeMobile = phoneInput.getText();
                if("".equals(payeeMobile)) {
                    showMessageDialog(null, getResources().getString(R.string.lib_enter_mobile_number));
                    return;
                }
                if (!FormatVerify.checkPhone(payeeMobile)){
                    showMessageDialog(null, getResources().getString(R.string.lib_phone_err));
                    // The invalid value is cleared so that the next submit reads the input again
                    // instead of reusing it.
                    payeeMobile = "";
                    return;
                }
            }
        }
        // The button is disabled before sending; a failed response enables it again.
        findViewById(R.id.submitBtn).setEnabled(false);
        requestTransfer();
    }

    @Override
    public void onNetworkResult(String operationType, Object result) {
        dismissLoading();
        // On success the button stays disabled. successPageInfo is stored in a static field that
        // LibTransferPayLimitActivity later reads, and the returned token replaces the one held by
        // App.
        if(RequestInfo.REQUEST_TRANSFER.getOperationType().equals(operationType)){
            PayChannelSelectedRes payChannelSelectedRes = (PayChannelSelectedRes)result;
            if(payChannelSelectedRes.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
                LibMerchantPayActivity.successPageInfo = payChannelSelectedRes.body.getSuccessPageInfo();
                App.getInstance().token = payChannelSelectedRes.body.getToken();
                Intent intent = new Intent(this,LibMerchantPayActivity.class);
                intent.putExtra("payChannelSelectedRes", payChannelSelectedRes);
                startActivity(intent);
            } else {
                // A typed mobile is read again on the next submit.
                payeeMobile = transferInfo.getMobile();
                // Re-enabling lets the user correct the inputs and submit again.
                findViewById(R.id.submitBtn).setEnabled(true);
                showMessageDialog(null ,payChannelSelectedRes.head.getMsg());
            }
        }

    }

    public void closeKeyboards() {
        closeSoftInput(anhaoInput.getEditText());
        closeSoftInput(phoneInput.getEditText());
    }

    @Override
    public void onClick(View v) {
            // Both soft keyboards are closed for every clicked view before the id is dispatched.
            closeKeyboards();
        switch (v.getId()) {
            case R.id.submitBtn:
                validateAndSubmit();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_transfer_affirm_activity);
        // The extra must be present, because fillViews and onResume dereference transferInfo
        // without a null check.
        transferInfo = (TransferInfoRes.Body) getIntent().getSerializableExtra("transferInfo");
        findViewById(R.id.submitBtn).setOnClickListener(this);
        // Runs after setContentView, so every findViewById lookup in fillViews resolves against
        // this layout.
        fillViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Discards any mobile kept from a previous validation so that each return to the screen
        // starts from the server value.
        payeeMobile = transferInfo.getMobile();
    }
}
