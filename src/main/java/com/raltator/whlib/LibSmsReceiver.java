/*
 * Joins the parts of each received SMS and passes the first standalone run of 6 to 8 digits to the
 * callback. Nothing is delivered when no callback is set or no such run exists.
 */
package com.raltator.whlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.TextCallback;

/**
 * 短信接收器：从收到的短信中取出验证码(6~8 位数字，同 FormatVerify.checkSmsCode)并交给回调。
 */
public class LibSmsReceiver extends BroadcastReceiver {

	/**
	 * The lookarounds reject runs touching other digits. For example, "code 1234567 sent" yields
	 * "1234567", while "12345678901" yields no match rather than its first eight digits.
	 */
	private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)\\d{6,8}(?!\\d)");

	private TextCallback codeCallback;

	public void setCodeCallback(TextCallback codeCallback) {
		this.codeCallback = codeCallback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (messages == null) {
			return;
		}
		// 长短信分成多段，拼接后再找验证码
		StringBuilder body = new StringBuilder();
		for (SmsMessage message : messages) {
			// Null parts or bodies are skipped, so one unreadable part does not drop the rest of
			// the text.
			if (message != null && message.getMessageBody() != null) {
				body.append(message.getMessageBody());
			}
		}
		Matcher matcher = CODE_PATTERN.matcher(body);
		if (matcher.find() && codeCallback != null) {
			// Only the first match is delivered, even if the text holds several codes.
			codeCallback.onText(matcher.group());
		}
	}
}
