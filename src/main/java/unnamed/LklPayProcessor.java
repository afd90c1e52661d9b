/*
 * Hands an order from the server response to an external payment app. payByLakala scans installed
 * packages for the target package name; if found, it pads the amount to two decimals, converts
 * yuan to fen, copies the order fields into a Bundle and starts the app's activity for a result.
 * Otherwise it only shows a notice dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.raltator.whlib.data.LklPayRes;

import java.math.BigDecimal;
import java.util.List;

/**
 * 辅助拉卡拉支付
 */
public class LklPayProcessor {

	/**
	 * 元转换成分<br/>
	 * 拉卡拉支付需将元转换为分, eg, 0.35元，转换以后应为35分
	 *
	 * @param value 以元为单位的字符串值
	 * @return 以分为单位的字符串值
	 */
	private String toFen(String value) {
		// Exact decimal arithmetic, so "1.17" becomes 117; any fraction below one fen is dropped.
		return String.valueOf(new BigDecimal(value).multiply(new BigDecimal(100)).intValue());
	}

	/**
	 * 拉卡拉是否已经安装
	 */
	private boolean isLakalaInstalled(Context context) {
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
		// The name is compared without regard to case; an empty package list gives false.
		boolean installed = false;
		for (int i = 0; i < packageInfo.size(); i++) {
			PackageInfo info = packageInfo.get(i);
			if (info.packageName.equalsIgnoreCase("com.lakala.android")) {
				installed = true;
				break;
			}
		}

		return installed;
	}

	/**
	 * 格式化支付信息
	 *
	 * @param amount 原支付金额.eg,1.00
	 */
	private String formatAmount(String amount) {
		String formattedAmount = "";
		// Examples: "1" becomes "1.00", "1.5" becomes "1.50" and "1.25" becomes "1.2500", since
		// any other count of decimals gets "00" appended; toFen ignores trailing zeros, giving
		// 100, 150 and 125.
		int index = amount.lastIndexOf(".");
		if (index != -1) {
			String after = amount.substring(index + 1);
			if (after.length() == 1) {
				formattedAmount = amount + "0";
			} else {
				formattedAmount = amount + "00";
			}
		} else {
			formattedAmount = amount + ".00";
		}
		return formattedAmount;
	}

	public void payByLakala(LklPayRes.Body body, final Activity activity) {
		if (isLakalaInstalled(activity)) {
			Intent intent = new Intent();

			String pkg = "com.lakala.android";
			String cls = "com.lakala.android.payplatform.PayByLakalaActivity";
			// An explicit component sends the intent straight to that one activity instead of
			// resolving it.
			intent.setComponent(new ComponentName(pkg, cls));

			Bundle bundle = new Bundle();
			String amount = formatAmount(body.getAmount());

			// 转成分
			amount = toFen(amount);

			bundle.putString("ver", body.getVer());
			bundle.putString("merId", body.getMerId());
			bundle.putString("orderId", body.getOrderId());
			bundle.putString("amount", amount);
			bundle.putString("time", body.getTime());
			bundle.putString("minCode", body.getMinCode());
			bundle.putString("macType", body.getMacType());
			bundle.putString("mac", body.getMac());
			bundle.putString("expriredtime", body.getExpriredtime());
			bundle.putString("desc", body.getDesc());
			bundle.putString("randnum", body.getRandnum());
			bundle.putString("productName", body.getProductName());

			// All order fields travel inside one Bundle under the payInformation extra.
			intent.putExtra("payInformation", bundle);

			// The result returns with request code 9, which LklPayResultHandler handles.
			activity.startActivityForResult(intent, 9);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");
			builder.setMessage("还没有安装拉卡拉设备，请到官网安装");
			builder.setPositiveButton("确认", new LklConfirmClickListener(this));

			builder.show();
		}
	}

}
