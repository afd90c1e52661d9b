/*
 * Lets an activity pick a contact from the system address book and get back one phone number.
 * startPhoneBook launches the contact picker under request code PICK_CONTACT. The activity then
 * passes the returned intent to getPhoneNum, which reads the contact's numbers through
 * getContactPhone. A single number is replied at once, several are offered in a single-choice
 * dialog, and none gives an empty string.
 */
package com.raltator.whlib.tools;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;

import com.raltator.whlib.BaseActivity;

import java.util.ArrayList;

import unnamed.ArrayChoiceModel;
import unnamed.ChoiceModel;
import unnamed.ItemClickListener;
import unnamed.SingleChoiceDialog;

public class PhoneBook {

	/**
	 * The request code the caller must match in its activity result before it calls getPhoneNum.
	 */
	public static final int PICK_CONTACT = 90000;

	/**
	 * 回传选中的手机号码
	 */
	public interface GetPhoneNum {
		/**
		 * @param phone 手机号码
		 */
		public void reply(String phone);
	}

	/**
	 * 获取联系人电话
	 */
	private ArrayList<String> getContactPhone(BaseActivity ct, Cursor cursor) {

		// Stays null when the contact has no phone number; getPhoneNum treats null the same as an
		// empty list.
		ArrayList<String> phoneLists = null;
		int phoneCount = cursor.getInt(cursor.getColumnIndex(PhoneLookup.HAS_PHONE_NUMBER));

		// 如果有电话
		if (phoneCount > 0) {

			// 获得联系人的ID号
			String contactId = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts._ID));

			// 获得联系人的电话号码列
			Cursor phonesCursor = ct.getContentResolver().query(
					Phone.CONTENT_URI,
					null,
					Phone.CONTACT_ID + " = ?", new String[] { contactId },
					null);
			phoneLists = new ArrayList<String>();
			if (phonesCursor.moveToFirst()) {
				do {
					String phoneNumber = phonesCursor
							.getString(phonesCursor
									.getColumnIndex(Phone.NUMBER));
					// Every "-" and every "+86" is removed from each number before it is
					// collected.
					phoneLists.add(phoneNumber.replace("-", "").replace("+86", ""));
				} while (phonesCursor.moveToNext());
			}
			if(!phonesCursor.isClosed()){
				phonesCursor.close();
			}
		}

		return phoneLists;
	}

	/**
	 * -选中联系人的处理
	 */
	public void getPhoneNum(final BaseActivity ct, Intent data,
			final GetPhoneNum phoneNum) {

		Uri contactData = data.getData();
		Cursor cursor = ct.managedQuery(contactData, null, null, null,
				null);

		// The cursor points at the picked contact row; when it is empty, nothing is replied.
		if (cursor.moveToFirst()) {
			final ArrayList<String> contactPhone = getContactPhone(ct, cursor);
			if (contactPhone != null && contactPhone.size() > 0) {
				if (contactPhone.size() == 1) {
					if (phoneNum != null) {
						phoneNum.reply(contactPhone.get(0));
					}
				} else {
					// 多个号码时弹出列表供选择
					SingleChoiceDialog dialog = new SingleChoiceDialog(ct,
							new ArrayChoiceModel(contactPhone.toArray(new String[0])));
					dialog.setItemClickListener(new ItemClickListener() {

						@Override
						public void itemClickListenter(ChoiceModel item, int position) {
							// Marks the clicked row as selected in the dialog's model, then
							// replies with the number at the same position.
							ArrayChoiceModel bd = (ArrayChoiceModel) item;
							bd.setSelectedIndex(position);
							if (phoneNum != null) {
								phoneNum.reply(contactPhone.get(position));
							}
						}
					});

					dialog.showDialog();
				}
			} else {
				if (phoneNum != null) {
					phoneNum.reply("");
				}
			}
		}
	}

	/**
	 * 调起通讯录
	 */
	public void startPhoneBook(BaseActivity ct) {

		Intent intent = new Intent(Intent.ACTION_PICK,
				Contacts.CONTENT_URI);
		ct.startActivityForResult(intent, PICK_CONTACT);
	}
}
