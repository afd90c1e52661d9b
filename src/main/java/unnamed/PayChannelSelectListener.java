/*
 * Passes the clicked row's position to LibMerchantPayActivity.selectChannel for the activity given
 * at construction.
 */
package unnamed;

import com.raltator.whlib.LibMerchantPayActivity;

/**
 * 支付方式选择对话框的点击：选中所点的渠道
 */
public class PayChannelSelectListener implements ItemClickListener {
	final LibMerchantPayActivity activity;
	public PayChannelSelectListener(LibMerchantPayActivity activity){
		this.activity = activity;
	}
	@Override
	public void itemClickListenter(ChoiceModel m, int position) {
		LibMerchantPayActivity.selectChannel(activity, position);
	}
}
