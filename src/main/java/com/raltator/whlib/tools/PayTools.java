/*
 * Flattens pay channels into a list of channel details for display, and adds small view and
 * version helpers. getPayChannelDetail walks the channels in order. KUAIJIE and SHOUJIYINHANG each
 * become one detail built from the mode itself. The other accepted modes go through channelDetail,
 * which expands the channel's own detail list or falls back to one detail built from the mode.
 * getPhoneBankChannels, setNoteSize and compareVersion stand alone.
 */
package com.raltator.whlib.tools;

import android.util.TypedValue;
import android.widget.TextView;

import com.raltator.whlib.data.PayChannel;
import com.raltator.whlib.data.PayChannelDetail;

import java.util.ArrayList;

public class PayTools {

	/**
	 * Appends to payChannelCodes and returns that same list. Each existing detail of channel i is
	 * stamped with the channel's mode code and name, so those detail objects are changed in place
	 * and stay shared with the channel. A null or empty detail list instead yields one new detail
	 * whose channel code and name copy the mode's.
	 */
	public static ArrayList<PayChannelDetail> channelDetail(ArrayList<PayChannelDetail> payChannelCodes,
			ArrayList<PayChannel> payChannel, int i) {
		if (payChannel.get(i).payChannelDtlList != null && payChannel.get(i).payChannelDtlList.size() != 0) {
			for (int j = 0; j < payChannel.get(i).payChannelDtlList.size(); j++) {
				payChannel.get(i).payChannelDtlList.get(j).setPayModeCode(payChannel.get(i).getPayModeCode());
				payChannel.get(i).payChannelDtlList.get(j).setPayModeName(payChannel.get(i).getPayModeName());
				payChannelCodes.add(payChannel.get(i).payChannelDtlList.get(j));
			}
		} else {
			PayChannelDetail payChannelDetail = new PayChannelDetail();
			payChannelDetail.setPayModeCode(payChannel.get(i).getPayModeCode());
			payChannelDetail.setPayModeName(payChannel.get(i).getPayModeName());
			payChannelDetail.setChannelCode(payChannel.get(i).getPayModeCode());
			payChannelDetail.setChannelName(payChannel.get(i).getPayModeName());
			payChannelCodes.add(payChannelDetail);
		}
		return payChannelCodes;
	}

	/**
	 * 解析出支付通道明细
	 */
	public static ArrayList<PayChannelDetail> getPayChannelDetail(ArrayList<PayChannel> payChannels) {
		ArrayList<PayChannelDetail> channelCodes = new ArrayList<PayChannelDetail>();
		// Modes other than the seven listed codes are dropped. Output order follows the input
		// order.
		for (int i = 0; i < payChannels.size(); i++) {
			// 快捷
			if ("KUAIJIE".equals(payChannels.get(i).getPayModeCode())) {
				PayChannelDetail payChannelDetail = new PayChannelDetail();
				payChannelDetail.setPayModeCode(payChannels.get(i).getPayModeCode());
				payChannelDetail.setPayModeName(payChannels.get(i).getPayModeName());
				payChannelDetail.setChannelCode(payChannels.get(i).getPayModeCode());
				payChannelDetail.setChannelName(payChannels.get(i).getPayModeName());
				channelCodes.add(payChannelDetail);
			} // 手机银行
			else if ("SHOUJIYINHANG".equals(payChannels.get(i).getPayModeCode())) {
				PayChannelDetail payChannelDetail = new PayChannelDetail();
				payChannelDetail.setPayModeCode(payChannels.get(i).getPayModeCode());
				payChannelDetail.setPayModeName(payChannels.get(i).getPayModeName());
				payChannelDetail.setChannelCode(payChannels.get(i).getPayModeCode());
				payChannelDetail.setChannelName(payChannels.get(i).getPayModeName());
				channelCodes.add(payChannelDetail);
			}
			// 银联
			else if ("UNIONPAY".equals(payChannels.get(i).getPayModeCode())) {
				// Reassigning the list is harmless because channelDetail returns the list it was
				// given.
				channelCodes = channelDetail(channelCodes, payChannels, i);
			} // 余额
			else if ("BALANCE".equals(payChannels.get(i).getPayModeCode())) {
				channelCodes = channelDetail(channelCodes, payChannels, i);

			} // 绑定快捷
			else if ("BINDEDKUAIJIE".equals(payChannels.get(i).getPayModeCode())) {
				channelCodes = channelDetail(channelCodes, payChannels, i);
			} // 信用支付、拉卡拉刷卡
			else if ("CREDIT".equals(payChannels.get(i).getPayModeCode()) || "POSCARD".equals(payChannels.get(i).getPayModeCode())) {
				channelCodes = channelDetail(channelCodes, payChannels, i);
			}
		}
		return channelCodes;
	}
    /**
     * 取出手机银行通道
     */
    public static ArrayList<PayChannel> getPhoneBankChannels(ArrayList<PayChannel> channels) {
        // The result is empty when no channel has mode SHOUJIYINHANG. Otherwise it holds only the
        // first such channel, because the break skips any later match.
        ArrayList<PayChannel> phoneBankChannels = new ArrayList<PayChannel>();
        for (int i = 0; i < channels.size(); i++) {
            if ("SHOUJIYINHANG".equals(channels.get(i).getPayModeCode())) {
                phoneBankChannels = new ArrayList<PayChannel>();
                phoneBankChannels.add(channels.get(i));
                break;
            }
        }
        return phoneBankChannels;
    }
	/**
	 * 设置控件字体大小
	 */
	public static void setNoteSize(ArrayList<TextView> objs) {
		for (int i = 0; i < objs.size(); i++) {
			// Sets 14 scaled pixels on every view, so the size follows the user's font scale
			// setting.
			objs.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); 
		}
	}

	/**
	 * Compares two dotted versions part by part as numbers, a missing part counting as 0: below,
	 * at or above zero as a is older than, the same as or newer than b.
	 */
	public static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// Example: "1.2" against "1.10" gives 2 - 10 = -8 at the second part, so "1.2" is
			// older. "1.0" against "1" pads the missing part with 0 and returns 0. A part that is
			// not a plain integer makes parseInt throw NumberFormatException.
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

}
