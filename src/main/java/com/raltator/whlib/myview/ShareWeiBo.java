/*
 * A compound view for a Weibo share option. It inflates a layout holding a custom check box and a
 * text field, and gives the box its two drawables and a checked start state. The check listener
 * gets a reference to this view and reaches the field through the static getEditText accessor.
 * Callers read the checked state and the text, or replace the text.
 */
package com.raltator.whlib.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.raltator.android.app.R;

import unnamed.ShareWeiboVisibilityListener;

//分享微博
public class ShareWeiBo extends RelativeLayout {
	private MyCheckBox checkBox;
	private EditText editText;

	public ShareWeiBo(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ShareWeiBo(Context context) {
		super(context);
		initView();
	}

	// gives the visibility listener access to the input field
	public static EditText getEditText(ShareWeiBo shareWeiBo) {
		return shareWeiBo.editText;
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.lib_share_weibo, this, true);
		checkBox = (MyCheckBox) findViewById(R.id.visibleChA);
		editText = (EditText) findViewById(R.id.editText);
		checkBox.setCheck_box(R.drawable.lib_check_box);
		checkBox.setCheck_box_checked(R.drawable.lib_check_box_checked);
		// The listener is attached only after this call, so this initial check does not reach
		// ShareWeiboVisibilityListener.
		checkBox.setChecked(true);

		checkBox.setCheckListener(new ShareWeiboVisibilityListener(this));
	}

	/**
	 * 获取分享微博选中状态
	 * 
	 * @return
	 */
	public boolean isShareChecked() {
		return checkBox.isChecked();
	}

	/**
	 * 获取分享微博的内容
	 * 
	 * @return
	 */
	public String getShareContent() {
		return editText.getText().toString();
	}

	/**
	 * 更新分享微博内容
	 * 
	 * @param content
	 */
	public void setShareContent(String content) {
		editText.setText(content);
		// Puts the cursor after the new text. content must be non-null because its length is read.
		editText.setSelection(content.length());
	}
}
