/*
 * Builds colored text for amounts. getSpannableCtr splits a string marked with <amount>…</amount>
 * tags into segments, giving amount text one color and the rest another. orderMeonyMf joins the
 * segments, fills in each segment's start and end, and sets a color span per segment. meonyModify
 * colors a plain amount followed by the currency word from resources.
 */
package com.raltator.whlib.tools;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.raltator.android.app.R;

import java.util.ArrayList;

public class SpannableTool {

	/**
	 * One colored piece of text. Color, text and length are set while splitting. Start and end are
	 * offsets in the joined string and are set only by orderMeonyMf.
	 */
	public static class SpannableCtr {
		public int color;
		public int start;
		public int end;
		public int length;
		public String text;
	}

	public static ArrayList<SpannableTool.SpannableCtr> getSpannableCtr(String text) {
		ArrayList<SpannableTool.SpannableCtr> segments = new ArrayList<SpannableTool.SpannableCtr>();
		// Each pass consumes the text up to the end of one closing tag. Example: "Pay
		// <amount>5.00</amount> now" yields "Pay " in the plain color, then "5.00" in the amount
		// color, then " now" in the plain color once no tag remains. The tags themselves are
		// dropped, and empty input gives an empty list.
		while (text.length() > 0) {
			int startIndex = text.indexOf("<amount>");
			int endIndex = text.indexOf("</amount>");
			if (startIndex > 0) {
				SpannableTool.SpannableCtr segment = new SpannableTool.SpannableCtr();
				segment.color = 0xFF323232;
				segment.text = String.valueOf(text.subSequence(0, startIndex));
				segment.length = segment.text.length();
				segments.add(segment);
				startIndex += "<amount>".length();
				segment = new SpannableTool.SpannableCtr();
				segment.color = 0xFFECA723;
				segment.text = String.valueOf(text.subSequence(startIndex, endIndex));
				segment.length = segment.text.length();
				segments.add(segment);
				endIndex += "</amount>".length();
				text = text.substring(endIndex);
			} else if (startIndex == 0) {
				startIndex += "<amount>".length();
				SpannableTool.SpannableCtr segment = new SpannableTool.SpannableCtr();
				segment.color = 0xFFECA723;
				segment.text = String.valueOf(text.subSequence(startIndex, endIndex));
				segment.length = segment.text.length();
				segments.add(segment);
				endIndex += "</amount>".length();
				text = text.substring(endIndex);
			} else {
				SpannableTool.SpannableCtr segment = new SpannableTool.SpannableCtr();
				segment.color = 0xFF323232;
				segment.text = text;
				segment.length = segment.text.length();
				segments.add(segment);
				break;
			}

		}
		return segments;
	}

	//0.00元
	public static SpannableString meonyModify(String meony, Context mc) {
		String s = meony + mc.getString(R.string.lib_yuan);
		SpannableString ss = new SpannableString(s);
		ss.setSpan(new ForegroundColorSpan(0xFFECA723), 0, meony.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Only the first character after the amount gets the plain color; any further characters
		// of the resource string carry no span.
		ss.setSpan(new ForegroundColorSpan(0xFF323232), meony.length(),
				meony.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	// 按各段颜色拼接成带颜色的文本
	public static SpannableString orderMeonyMf(ArrayList<SpannableTool.SpannableCtr> segments) {
		String totalS = "";
		for (int i = 0; i < segments.size(); i++) {
			// Offsets are written back into the segment objects, so the caller's list is changed.
			segments.get(i).start = totalS.length();
			totalS += segments.get(i).text;
			segments.get(i).end = totalS.length();
		}
		SpannableString ss = new SpannableString(totalS);
		for (int i = 0; i < segments.size(); i++) {
			ss.setSpan(new ForegroundColorSpan(segments.get(i).color), segments.get(i).start,
					segments.get(i).end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}
}
