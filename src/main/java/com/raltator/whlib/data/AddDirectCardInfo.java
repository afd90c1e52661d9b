/*
 * Builds the list of card choices shown to the user from a list of pay channels. Only channels
 * whose pay mode code is "KUAIJIE" are read. Each of their detail rows can add a debit entry, a
 * credit entry or both, tagged with that row's channel code.
 */
package com.raltator.whlib.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 添加快捷卡(储蓄卡、信用卡)
 * 
 */
public class AddDirectCardInfo implements Serializable {

	private static final long serialVersionUID = -3442453252958372825L;

	public static final String DEBIT = "储蓄卡";
	public static final String CREDIT = "信用卡";

	/** 显示给用户看 */
	public String info = "";
	/** 是否信用卡 */
	public boolean isCredit = false;
	/** 银行卡渠道 **/
	public String channelCode;

	/**
	 * 获取显示给用户的卡列表
	 */
	public static ArrayList<AddDirectCardInfo> getInfo(
			ArrayList<PayChannel> infos) {

		// The result is always a new list and never null. It is empty when infos is null or when
		// nothing matches.
		ArrayList<AddDirectCardInfo> cards = new ArrayList<AddDirectCardInfo>();

		if (infos != null) {
			for (int i = 0; i < infos.size(); i++) {
				// Calling equals on the literal lets a channel with a null pay mode code be
				// skipped instead of throwing.
				if ("KUAIJIE".equals(infos.get(i).getPayModeCode())) {
					ArrayList<PayChannelDetail> payChannelDtlList = infos
							.get(i).payChannelDtlList;
					if (payChannelDtlList != null) {
						for (PayChannelDetail payChannelDetail : payChannelDtlList) {
							// The debit and credit checks are independent. A detail row with both
							// flags set to "1" adds two cards with the same channel code, debit
							// first, and only the second one has isCredit true.
							if ("1".equals(payChannelDetail.getDebit())) {
								AddDirectCardInfo card = new AddDirectCardInfo();
								card.info = payChannelDetail.getChannelName() + "-"
										+ "" + "储蓄卡";
								card.channelCode = payChannelDetail
										.getChannelCode();
								cards.add(card);
							}
							if ("1".equals(payChannelDetail.getCredit())) {
								AddDirectCardInfo card = new AddDirectCardInfo();
								card.info = payChannelDetail.getChannelName()
										+ "-" + "信用卡";
								card.isCredit = true;
								card.channelCode = payChannelDetail
										.getChannelCode();
								cards.add(card);
							}
						}
					}
				}
			}
		}

		return cards;
	}

}
