/*
 * Shows the payment channels passed in the intent as a two-level list whose groups are expanded
 * and cannot be collapsed. Tapping a child entry copies its group's pay-mode code and name onto
 * that child and submits it through PayNetReq as a net-bank payment. The reply comes back through
 * onNetworkResult. On a success code it opens LibMerchantFormActivity with the returned URL, type
 * and business id; on any other code it shows the server's message in a dialog and stays on this
 * page.
 */
package com.raltator.whlib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.DepositRes;
import com.raltator.whlib.data.PayChannel;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.tools.PayNetReq;

import java.util.ArrayList;

import unnamed.PayChannelExpandableAdapter;

/**
 * 网银类支付方式界面
 */
public class LibMerchantPhoneBankActivity extends BaseActivity implements
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

	/**
	 * 网银支付列表
	 */
	private ExpandableListView channelList;

	private PayChannelExpandableAdapter adapter;

	private ArrayList<PayChannel> payChannels;

	private TextView noDataNote;

	private PayNetReq payNetReq;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_merchant_phone_bank_activity);
		// The extra may be missing, so payChannels can be null here; updateNoDataNote handles that
		// case by showing the no-data note.
		payChannels = (ArrayList<PayChannel>) getIntent().getSerializableExtra(
				"phoneBankChannels");

		channelList = (ExpandableListView) findViewById(R.id.channelList);
		channelList.setOnChildClickListener(this);
		channelList.setOnGroupClickListener(this);
		channelList.setGroupIndicator(null);

		noDataNote = (TextView) findViewById(R.id.noDataNote);

		// The adapter is built on the same payChannels list, so the group and child positions that
		// onChildClick receives index straight into payChannels and its payChannelDtlList.
		adapter = new PayChannelExpandableAdapter(this, payChannels);
		channelList.setAdapter(adapter);
		// Each group is expanded once here. Because onGroupClick consumes every group click, the
		// groups stay expanded after this.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			channelList.expandGroup(i);
		}
		updateNoDataNote();
		// Results of payNetReq requests are delivered through the base class handler to
		// onNetworkResult below.
		payNetReq = new PayNetReq(this, getHandler());
	}

	/**
	 * 没有数据时显示无数据提示
	 */
	private void updateNoDataNote() {
		if (payChannels == null || payChannels.size() == 0) {
			noDataNote.setVisibility(View.VISIBLE);
		} else {
			noDataNote.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true marks the click as handled, so the list never toggles the group's
		// expansion.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Only the child object is passed to payThird, so it first receives its group's pay-mode
		// code and name here.
		payChannels.get(groupPosition).payChannelDtlList.get(childPosition)
				.setPayModeCode(
						payChannels.get(groupPosition).getPayModeCode());
		payChannels.get(groupPosition).payChannelDtlList.get(childPosition)
				.setPayModeName(
						payChannels.get(groupPosition).getPayModeName());
		// The operation type sent here is the same value onNetworkResult compares against to
		// recognise this reply.
		payNetReq.payThird(getString(R.string.lib_net_bank_wait_note),
				payChannels.get(groupPosition).payChannelDtlList
						.get(childPosition),
				RequestInfo.PAY_NET_BANK.getOperationType(), DepositRes.class);
		return false;
	}

	@Override
	public void onNetworkResult(String operationType, Object result) {
		// The loading indicator is dismissed for every reply, before the operation type is
		// checked.
		dismissLoading();
		if (RequestInfo.PAY_NET_BANK.getOperationType().equals(operationType)) {
			DepositRes depositRes = (DepositRes) result;
			// For example, any code other than RESULT_SUCCESS leaves the user on this list and
			// shows head.getMsg() in a dialog.
			if (depositRes.head.code == ResultNetworkInfo.RESULT_SUCCESS
					.getValue()) {
				Intent intent = new Intent(this, LibMerchantFormActivity.class);
				intent.putExtra("url", depositRes.body.getUrl());
				intent.putExtra("type", depositRes.body.getType());
				intent.putExtra("bussiness_id",
						depositRes.body.getBussinessId());
				startActivity(intent);
			} else {
				showMessageDialog(null, depositRes.head.getMsg());
			}
		}
	}
}
