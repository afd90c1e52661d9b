/*
 * Shows the payment channel, fee, amount, per-transaction and daily limits, and remaining monthly
 * quota for a payment built from the "merchantPayRes" and "body" extras. Submit hands
 * merchantPayRes to PayNetReq. onNetworkResult branches on five operation types. Balance and bound
 * quick payment may lead to a phone security check, the success page or an order check. UnionPay
 * and Lakala responses start external payment flows and save bussinessId, which onActivityResult
 * later passes to the matching result handler. The fee link opens a web view with the fee prompt
 * URL.
 */
package com.raltator.whlib;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.DepositRes;
import com.raltator.whlib.data.GetPayQuotaInfoRes;
import com.raltator.whlib.data.LklPayRes;
import com.raltator.whlib.data.MerchantPayRes;
import com.raltator.whlib.data.PayChannelDetail;
import com.raltator.whlib.data.PayUnionPayExpressRes;
import com.raltator.whlib.data.UnionPayRes;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.tools.CheckOrder;
import com.raltator.whlib.tools.PayNetReq;

import java.util.ArrayList;

import unnamed.HtmlImageGetter;
import unnamed.OrderCheckCallback;
import unnamed.LklPayResultHandler;
import unnamed.LklPayProcessor;
import unnamed.UnionPayExpressResultHandler;
import unnamed.UnionPayLauncher;
import unnamed.UnionPayParams;

public class LibTransferPayLimitActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Quota figures shown on screen. Its fee prompt URL is opened by the fee link.
     */
    private GetPayQuotaInfoRes.Body quotaInfo;
    private MerchantPayRes merchantPayRes;
    private TextView payWayView;
    private TextView payWayValueView;
    private TextView payAmountView;
    private TextView feesView;
    private TextView limitNumView;
    private TextView totalMoneyView;
    private TextView note1View;
    private PayNetReq payNetReq;
    /**
     * Set by the UnionPay and Lakala success branches and read by onActivityResult; it stays null
     * if no such response arrived first.
     */
    private String bussinessId;

    Html.ImageGetter imageGetter = new HtmlImageGetter(LibTransferPayLimitActivity.this);



    @Override
    public void onNetworkResult(String operationType, Object result) {
        // Loading is dismissed first for every operation type, including ones no branch matches.
        dismissLoading();
        if(RequestInfo.PAY_BALANCE.getOperationType().equals(operationType)){
            DepositRes depositRes = (DepositRes) result;
            if(depositRes.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()){
                // A value of 1 diverts to security verification. Only "Mobile" starts an activity,
                // so any other product leaves the user on this screen with nothing shown.
                if(depositRes.body.needValidSecurityProduct == 1) {
                    if("Mobile".equals(depositRes.body.getSecurityProduct())) {
                        Intent intent = new Intent(this, LibSafetyPhoneCheckActivity.class);
                        intent.putExtra("safetyPhoneCheckTitle", getResources().getString(R.string.lib_checkstand));
                        intent.putExtra("safetyPhoneNum", depositRes.body.getBindedMobile());
                        startActivity(intent);
                    } else if("WeiboVS".equals(depositRes.body.getSecurityProduct())) {
                        //暂无
                    }
                } else {
                    // Uses the static successPageInfo stored by LibTransferAffirmActivity on its
                    // successful transfer response. Unlike the bound quick-payment branch, no
                    // success flag is checked here.
                    Intent intent = new Intent(this,LibPaySuccessActivity.class);
                    intent.putExtra("successPageInfo", LibMerchantPayActivity.successPageInfo);
                    startActivity(intent);
                }
            } else {
                showMessageDialog(null ,depositRes.head.getMsg());
            }

        } else if(RequestInfo.PAY_UNION_PAY.getOperationType().equals(operationType)) {
            UnionPayRes unionPayRes = (UnionPayRes) result;
            if(unionPayRes.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
                // Copies the three payment fields from the response into the launcher parameters
                // before starting the UnionPay flow.
                UnionPayParams params = new UnionPayParams();
                params.spId = unionPayRes.body.getSpId();
                params.sysProvide = unionPayRes.body.getSysProvide();
                params.payData = unionPayRes.body.getPayData();
                bussinessId = unionPayRes.body.getBussinessId();
                UnionPayLauncher launcher = new UnionPayLauncher(this);
                launcher.pay(params);
            } else {
                showMessageDialog(null ,unionPayRes.head.getMsg());
            }
        } else if(RequestInfo.PAY_LKL.getOperationType().equals(operationType)) {
            LklPayRes lklPayRes = (LklPayRes) result;
            if(lklPayRes.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()){
                // The business id is saved before the Lakala flow starts so that the
                // request-code-9 result can be matched to it.
                bussinessId = lklPayRes.getBody().getBussinessId();
                LklPayProcessor payProcessor = new LklPayProcessor();
                payProcessor.payByLakala(lklPayRes.getBody(),this);

            } else {
                showMessageDialog(null ,lklPayRes.head.getMsg());
            }

        } else if(RequestInfo.PAY_UNION_PAY_EXPRESS.getOperationType().equals(operationType)) {
            PayUnionPayExpressRes res = (PayUnionPayExpressRes) result;
            if(res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
                // Only "1" counts as an immediate success; any other value starts an order check
                // through OrderCheckCallback.
                if("1".equals(res.getBody().getSuccess())) {
                    Intent intent = new Intent(this,LibPaySuccessActivity.class);
                    intent.putExtra("successPageInfo", LibMerchantPayActivity.successPageInfo);
                    startActivity(intent);
                } else {
                    CheckOrder checkOrder = new CheckOrder(this, new OrderCheckCallback(this));
                    checkOrder.startCheck();
                }
            } else {
                showMessageDialog(null ,res.head.getMsg());
            }
        } else if(RequestInfo.PAY_BINDED_KUAI_JIE.getOperationType().equals(operationType)) {
            DepositRes res = (DepositRes) result;
            if(res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()){
                // Security verification takes precedence over the success flag, which is read only
                // when no verification is needed.
                if(res.body.needValidSecurityProduct == 1) {
                    if("Mobile".equals(res.body.getSecurityProduct())) {
                        Intent intent = new Intent(this, LibSafetyPhoneCheckActivity.class);
                        intent.putExtra("safetyPhoneCheckTitle", getResources().getString(R.string.lib_checkstand));
                        intent.putExtra("safetyPhoneNum", res.body.getBindedMobile());
                        startActivity(intent);
                    } else if("WeiboVS".equals(res.body.getSecurityProduct())) {
                        //暂无
                    }
                } else if("1".equals(res.body.getSuccess())){
                    Intent intent = new Intent(this,LibPaySuccessActivity.class);
                    intent.putExtra("successPageInfo", LibMerchantPayActivity.successPageInfo);
                    startActivity(intent);
                } else {
                    CheckOrder checkOrder = new CheckOrder(this, new OrderCheckCallback(this));
                    checkOrder.startCheck();
                }
            } else {
                // On a skip-time-over failure the new skipPayPassType is copied into App's entry
                // info before the message is shown, so the failure response must still carry a
                // body.
                if(res.head.code == ResultNetworkInfo.SKIP_TIME_OVER.getValue()) {
                    App.getInstance().getEntryInfo().skipPayPassType = res.body.getSkipPayPassType();
                }
                showMessageDialog(null ,res.head.getMsg());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 goes to the Lakala handler, 10 to the express handler; other codes are
        // ignored. Both rely on bussinessId set by an earlier response.
        switch (requestCode) {
            case 9:
                LklPayResultHandler payResultHandler = new LklPayResultHandler(this);
                payResultHandler.onActivityResult(requestCode, resultCode, data, bussinessId);
                break;
            case 10:
                UnionPayExpressResultHandler unionPayExpressResultHandler = new UnionPayExpressResultHandler(this);
                unionPayExpressResultHandler.onActivityResult(requestCode, resultCode, data, bussinessId);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitBtn:
                // PayNetReq receives getHandler() in onCreate, and responses arrive in
                // onNetworkResult.
                payNetReq.submit(merchantPayRes);
                break;
            // Opens the fee prompt URL from the quota info in LibWebViewActivity under the
            // transfer-fees title.
            case R.id.servicFees:
                Intent intent = new Intent(this, LibWebViewActivity.class);
                intent.putExtra("url", quotaInfo.getFeePromptUrl());
                intent.putExtra("title", getString(R.string.lib_transfer_fees));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_transfer_pay_limit_activity);
        // Both extras are required: onCreate dereferences them without null checks.
        merchantPayRes = (MerchantPayRes) getIntent().getSerializableExtra("merchantPayRes");
        quotaInfo = (GetPayQuotaInfoRes.Body) getIntent().getSerializableExtra("body");

        payWayView = (TextView) findViewById(R.id.payWay);
        payWayValueView = (TextView) findViewById(R.id.payWayValue);
        payAmountView = (TextView) findViewById(R.id.payAmount);
        totalMoneyView = (TextView) findViewById(R.id.totalMoney);
        feesView = (TextView) findViewById(R.id.fees);
        limitNumView = (TextView) findViewById(R.id.limitNum);
        note1View = (TextView) findViewById(R.id.note1);

        // merchantPayRes.select indexes the channel list, so it must be a valid position or get
        // throws IndexOutOfBoundsException.
        ArrayList<PayChannelDetail> payChannelDetaiList = merchantPayRes.getPayChannelDtlList();

        // The pay-mode name is shown only when it differs from the channel name; otherwise
        // payWayValue keeps its layout text.
        if(!payChannelDetaiList.get(merchantPayRes.select).getChannelName().equals(payChannelDetaiList.get(merchantPayRes.select).getPayModeName())){
            payWayValueView.setText(payChannelDetaiList.get(merchantPayRes.select).getPayModeName());
        }

        payWayView.setText(payChannelDetaiList.get(merchantPayRes.select).getChannelName());
        feesView.setText(quotaInfo.getFee());
        payAmountView.setText(quotaInfo.getOrderAmount());
        limitNumView.setText(
                getString(R.string.lib_sign_limit) + quotaInfo.getSingleMax() + getString(R.string.lib_today_limit_number) +
                        quotaInfo.getTimesLeftPerDay() + getString(R.string.lib_number_of_times)
        );
        String note1 = null;
        // Certified "1" and "0" choose different prefixes before the remaining monthly quota and
        // "元" text. Any other value leaves note1 null, so the view shows empty text.
        if("1".equals(quotaInfo.getCertified())) {
            note1 = getString(R.string.lib_transfe_certified) + quotaInfo.getQuotaLeftPerMonth() + getString(R.string.lib_yuan);
        } else if("0".equals(quotaInfo.getCertified())) {
            note1 = getString(R.string.lib_transfen_note_certified) + quotaInfo.getQuotaLeftPerMonth() + getString(R.string.lib_yuan);
        }
        note1View.setText(note1);
        note1View.setMovementMethod(LinkMovementMethod.getInstance());
        totalMoneyView.setText(quotaInfo.getTotalMoney());
        payNetReq = new PayNetReq(this,getHandler());
        findViewById(R.id.submitBtn).setOnClickListener(this);
        findViewById(R.id.servicFees).setOnClickListener(this);
        // A daily count at or below zero, such as "0", disables submit. A null or unparseable
        // count is caught, and the button stays enabled.
        try {
            float timesLeftPerDay = Float.parseFloat(quotaInfo.getTimesLeftPerDay());
            if(timesLeftPerDay <= 0) {
                findViewById(R.id.submitBtn).setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
