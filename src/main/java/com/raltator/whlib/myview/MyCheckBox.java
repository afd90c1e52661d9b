/*
 * Two-state check box drawn as a Button background inside a layout inflated from lib_check_box.
 * Clicks on the layout and on the button go to CheckBoxClickToggler and CheckBoxToggleListener,
 * which are given this box. They reach its private state through static helpers such as
 * getChecked, setCheckedState, getButton and getCheckListenerOf. Both image ids start at 0, so
 * setCheck_box and setCheck_box_checked need to be called before a state is shown.
 */
package com.raltator.whlib.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.raltator.android.app.R;

import unnamed.BooleanCallback;
import unnamed.CheckBoxClickToggler;
import unnamed.CheckBoxToggleListener;

public class MyCheckBox extends RelativeLayout {

	private boolean checked; // 状态

	/**
	 * Drawable resource ids for the two states; both stay 0 until set.
	 */
	private int check_box = 0; // 默认图片
	private int check_box_checked = 0; // 选择图片

	// 按钮对象
	private Button button;

	public BooleanCallback getCheckListener() {
		return checkListener;
	}

	public static BooleanCallback getCheckListenerOf(MyCheckBox box) {
		return box.checkListener;
	}

	private BooleanCallback checkListener;

	public MyCheckBox(Context context) {
		super(context);
		initView();
	}

	public MyCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MyCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public void disable() {
		// Uses a fixed drawable and leaves checked unchanged, so a later setChecked call replaces
		// this image.
		button.setBackgroundResource(R.drawable.lib_check_box_not_check);
		button.setEnabled(false);
	}

	public int getCheck_box() {
		return check_box;
	}

	public int getCheck_box_checked() {
		return check_box_checked;
	}

	public boolean isChecked() {
		return checked;
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.lib_check_box, this, true);

		button = (Button) findViewById(R.id.checkBtn);

		bindListeners(); // 绑定监听事件
	}

	private void bindListeners() {
		this.setOnClickListener(new CheckBoxClickToggler(this));

		button.setOnClickListener(new CheckBoxToggleListener(this));
	}

	public void setCheckListener(BooleanCallback checkListener) {
		this.checkListener = checkListener;
	}

	public void setCheck_box(int check_box) {
		this.check_box = check_box;
		button.setBackgroundResource(check_box);
	}

	/**
	 * Unlike setCheck_box, this does not redraw; the image appears on the next setChecked(true).
	 */
	public void setCheck_box_checked(int check_box_checked) {
		this.check_box_checked = check_box_checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		if (checked) {
			button.setBackgroundResource(check_box_checked);
		} else {
			button.setBackgroundResource(check_box);
		}
	}

	public static boolean getChecked(MyCheckBox box) {
		return box.checked;
	}


	/**
	 * Changes only the field, not the button image, and returns the value passed in.
	 */
	public static boolean setCheckedState(MyCheckBox box, boolean checked) {
		box.checked = checked;
		return checked;
	}

	public static int getCheckedBg(MyCheckBox box) {
		return box.check_box_checked;
	}

	public static int getUncheckedBg(MyCheckBox box) {
		return box.check_box;
	}

	public static Button getButton(MyCheckBox box) {
		return box.button;
	}
}
