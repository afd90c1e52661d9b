/*
 * Resumes the cashier start once PatchManger reports that the patch step is done.
 */
package unnamed;

import com.raltator.whlib.LibCashierActivity;
import com.raltator.whlib.data.PayInfo;
import com.raltator.whlib.dynamic.engine.PatchManger;

/**
 * 补丁处理结束后继续收银台启动流程：用宿主传入的订单信息和 token 换取商户订单信息
 */
public class CashierPatchEndCallback implements PatchManger.PatchEnd {
	final LibCashierActivity activity;
	public CashierPatchEndCallback(LibCashierActivity activity) {
		this.activity = activity;
	}
	@Override
	public void patchEnd() {
		PayInfo payInfo = LibCashierActivity.getEntryInfo(activity).getPayInfo();
		// signMsg and token are read from the entry info when patching ends, not when this
		// callback is built.
		LibCashierActivity.requestMerchantInfoFrom(activity, payInfo.signMsg, payInfo.token);
	}
}
