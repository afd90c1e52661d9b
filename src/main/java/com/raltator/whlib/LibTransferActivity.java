package com.raltator.whlib;

import android.content.Intent;

import com.raltator.whlib.myview.InputText;
import com.raltator.whlib.tools.PhoneBook;

import unnamed.PhoneNumberReplyListener;

/**
 * 转账入口页面(支付类型 4)
 */
public class LibTransferActivity extends BaseActivity {

	private InputText phoneNumInput;
	private PhoneBook phoneBook = new PhoneBook();
	/** 转账理由列表当前选中的位置 */
	private int pendingCode;
	private InputText reasonInput;

	public static InputText getPhoneNumInput(LibTransferActivity activity) {
		return activity.phoneNumInput;
	}

	public static PhoneBook getPhoneBook(LibTransferActivity activity) {
		return activity.phoneBook;
	}

	public static int getPendingCode(LibTransferActivity activity) {
		return activity.pendingCode;
	}

	public static void setPendingCode(LibTransferActivity activity, int pendingCode) {
		activity.pendingCode = pendingCode;
	}

	public static InputText getReasonInput(LibTransferActivity activity) {
		return activity.reasonInput;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 从通讯录选中联系人后回填手机号
		if (requestCode == PhoneBook.PICK_CONTACT && resultCode == RESULT_OK) {
			phoneBook.getPhoneNum(this, data, new PhoneNumberReplyListener(this));
		}
	}
}
