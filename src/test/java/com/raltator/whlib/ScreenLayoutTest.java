/*
 * Each test builds one screen or view straight from its inputs, with no server. It makes the
 * payment screen from a parsed QR response placed in its Intent, an input field from an empty
 * attribute set, and help list rows from two items. Each then reads back what the layout shows.
 */
package com.raltator.whlib;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.FixedAmountQrCodeRes;
import com.raltator.whlib.data.HelpData;
import com.raltator.whlib.data.parse.ParseComm;
import com.raltator.whlib.myview.InputText;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HelpListAdapter;

/** The build and its resources hold: an existing screen opens with its layout from a caller's Intent. */
@RunWith(RobolectricTestRunner.class)
public class ScreenLayoutTest {

	@Test
	public void paymentScreenShowsTheQrPayee() throws Exception {
		// needIptAmt "0" with amount 20.00 describes a fixed-amount code, so the screen must show
		// 20.00 and hide the amount entry (GONE).
		FixedAmountQrCodeRes res = (FixedAmountQrCodeRes) ParseComm.parse(new JSONObject(
				"{\"head\":{\"code\":0},\"body\":{\"wbNickName\":\"小红\",\"needIptAmt\":\"0\",\"amount\":\"20.00\",\"location\":\"北京\"}}"),
				FixedAmountQrCodeRes.class);
		Intent intent = new Intent().putExtra("fixedAmountQrCodeRes", res).putExtra("token", "QRFIXED");
		LibPaymentActivity screen = Robolectric.buildActivity(LibPaymentActivity.class, intent).setup().get();
		assertEquals("小红", ((TextView) screen.findViewById(R.id.nickeName)).getText().toString());
		assertEquals("20.00", ((TextView) screen.findViewById(R.id.amount)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.monkeyEditext).getVisibility());
	}

	@Test
	public void inputTextDeclaredWithoutBackgroundsKeepsItsOwn() {
		// An attribute set with no attributes names neither background, so both getters must
		// return the field's default drawables.
		InputText text = new InputText(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
		assertEquals(R.drawable.lib_input_bg, InputText.getNormalBg(text));
		assertEquals(R.drawable.lib_input_select_bg, InputText.getSelectBg(text));
	}

	@Test
	public void helpItemShowsItsTitleOnlyWhenItHasOne() {
		HelpData.Body titled = new HelpData.Body(), untitled = new HelpData.Body();
		titled.title = "如何付款";
		// An empty title counts as no title: row 0 must show its title view and row 1 must hide
		// it.
		untitled.title = "";
		HelpListAdapter adapter = new HelpListAdapter(RuntimeEnvironment.getApplication(),
				new ArrayList<HelpData.Body>(Arrays.asList(titled, untitled)));
		assertEquals(View.VISIBLE, adapter.getView(0, null, null).findViewById(R.id.title).getVisibility());
		assertEquals(View.GONE, adapter.getView(1, null, null).findViewById(R.id.title).getVisibility());
	}
}
