package com.raltator.whlib.data;

import android.text.InputType;

/**
 * Maps the lib_inputTyped attribute value to an EditText input type; each constant name is the
 * value used in layout XML.
 */
public enum MyInputType {

	text(InputType.TYPE_CLASS_TEXT),
	number(InputType.TYPE_CLASS_NUMBER),
	phone(InputType.TYPE_CLASS_PHONE),
	/**
	 * Class and variation bits are OR'ed. A variation applies only with its own class, as with the
	 * number password variation and TYPE_CLASS_NUMBER.
	 */
	password(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD),
	numberPassword(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD),
	/**
	 * TYPE_NUMBER_FLAG_DECIMAL allows one decimal point in numeric input.
	 */
	decimal(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

	private int type;

	MyInputType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
