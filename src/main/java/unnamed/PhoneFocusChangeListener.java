package unnamed;

import android.view.View;

import com.raltator.android.app.R;
import com.raltator.whlib.LibMerchantPayActivity;
import com.raltator.whlib.data.PayChannelDetail;

/**
 * Like PhoneTextWatcher, on a focus change: shows the code-entry row only while the typed phone
 * number is non-empty and differs from the mobile of the selected pay channel.
 */
public class PhoneFocusChangeListener implements FocusChangeCallback {
	final LibMerchantPayActivity activity;
	public PhoneFocusChangeListener(LibMerchantPayActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFocusChanged(View view, boolean hasFocus) {
		String inputPhoneNum = LibMerchantPayActivity.getPhoneNumInput(activity).getText().trim();
		if(!"".equals(inputPhoneNum)){
			PayChannelDetail detail = LibMerchantPayActivity.getPayChannelDetails(activity).get(LibMerchantPayActivity.getSelectedIndex(activity));
			if(detail.getMobile().equals(inputPhoneNum)){
				activity.findViewById(R.id.inPutCodeL).setVisibility(View.GONE);
			}else {
				activity.findViewById(R.id.inPutCodeL).setVisibility(View.VISIBLE);
			}
		}else {
			activity.findViewById(R.id.inPutCodeL).setVisibility(View.GONE);
		}
	}
}
