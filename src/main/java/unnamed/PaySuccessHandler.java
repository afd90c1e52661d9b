/*
 * Handler on the pay success screen that, on message 1, sends a success result broadcast carrying
 * the code list string taken from msg.obj.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.raltator.whlib.LibPaySuccessActivity;
import com.raltator.whlib.data.BackAppConstant;

public class PaySuccessHandler extends Handler {
	final LibPaySuccessActivity activity;

	public PaySuccessHandler(LibPaySuccessActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String codeList = (String)msg.obj;
			// An empty code list sends nothing; a null obj is not equal to "", so a null list is
			// still sent.
			if(!"".equals(codeList)){
				activity.sendResultBroadcast(BackAppConstant.SUCC, codeList);
			}
			break;
		}
	}
}
