/*
 * Receives the number picked from the phone book and writes it into the transfer screen's phone
 * number input, replacing any text already there.
 */
package unnamed;

import com.raltator.whlib.LibTransferActivity;
import com.raltator.whlib.tools.PhoneBook;

public class PhoneNumberReplyListener implements
		PhoneBook.GetPhoneNum {
	final LibTransferActivity activity;
	public PhoneNumberReplyListener(LibTransferActivity activity){
		this.activity = activity;
	}
	@Override
	public void reply(String num) {
			LibTransferActivity.getPhoneNumInput(activity).setText(num);
	}
}
