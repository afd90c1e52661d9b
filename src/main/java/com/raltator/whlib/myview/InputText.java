/*
 * Composite text input inflated from lib_input_text: a label, an EditText, an optional side button
 * and a clear button. The attribute constructor reads custom attributes for label, hint,
 * backgrounds, input type, maximum length and button image, mapping names through ResMap and
 * MyInputType. Focus and text changes go to InputTextFocusListener and InputTextWatcher, which are
 * given this view. Those listeners reach its private state through static accessors such as
 * getLayout, getNormalBg and isClearable.
 */
package com.raltator.whlib.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.MyInputType;
import com.raltator.whlib.data.ResMap;

import unnamed.FocusChangeCallback;
import unnamed.InputTextFocusListener;
import unnamed.InputTextWatcher;
import unnamed.MyViewAttrs;

public class InputText extends RelativeLayout implements View.OnClickListener {

	/**
	 * Only stored here; the focus and text listeners read it through isClearable.
	 */
	private boolean clearable = false;
	private Button button;

	private EditText editText;
	private TextView label;

	private RelativeLayout layout; // 表示整个控件
	
	private Button clearButton;

	/**
	 * Defaults used when no background names are given as attributes; read through getNormalBg and
	 * getSelectBg.
	 */
	private int normalBg = R.drawable.lib_input_bg;
	private int selectBg = R.drawable.lib_input_select_bg;

	private FocusChangeCallback onFocusChange;
	/**
	 * Stays 0 unless a button image is set by attribute or by setBtnBg.
	 */
	private int btnBg = 0;

	public InputText(Context context) {
		super(context);
		initView();
	}

	public InputText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// initView must run before the attributes are read, since each attribute writes into views
		// it looks up.
		initView();

		TypedArray array = context.obtainStyledAttributes(attrs,
				MyViewAttrs.MyView);
		Boolean clear = array.getBoolean(MyViewAttrs.MyView_lib_clear, false);
		if (clear) {
			this.setClear(true);
		}
		String lableValue = array.getString(MyViewAttrs.MyView_lib_textLabel);
		if (lableValue != null && !"".equals(lableValue)) {
			label.setText(lableValue);
		}
		String hint = array.getString(MyViewAttrs.MyView_lib_hit);
		if (hint != null && !"".equals(hint)) {
			editText.setHint(hint);
		}
		
		if (array.getString(MyViewAttrs.MyView_lib_nomalBg) != null) {
			// valueOf throws IllegalArgumentException when the name is not a ResMap constant, so a
			// wrong name fails inflation.
			normalBg = ResMap.valueOf(array.getString(MyViewAttrs.MyView_lib_nomalBg)).getId();
		}
		if (array.getString(MyViewAttrs.MyView_lib_selectBg) != null) {
			selectBg = ResMap.valueOf(array.getString(MyViewAttrs.MyView_lib_selectBg)).getId();
		}
		
		String inputType = array.getString(MyViewAttrs.MyView_lib_inputTyped);
		if (inputType != null && !"".equals(inputType)) {
			// The string must be a MyInputType constant name; its getType() gives the EditText
			// input type.
			int type = MyInputType.valueOf(inputType).getType();
			editText.setInputType(type);
		}
		
		String maxLeng = array.getString(MyViewAttrs.MyView_lib_length);
		if (maxLeng != null && !"".equals(maxLeng)) {
			// Replaces any existing filters with one length limit; a non-numeric value throws
			// NumberFormatException. Example: "6" limits input to six characters.
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.parseInt(maxLeng)) });
		}
		
		String isBtnVisible = array.getString(MyViewAttrs.MyView_lib_inputBtn);
		// Only the exact string "visible" shows the button, and its image is read only in that
		// case.
		if ("visible".equals(isBtnVisible)) {
			button.setVisibility(View.VISIBLE);
			String btnImg = array.getString(MyViewAttrs.MyView_lib_btnBg);
			if (btnImg != null && !"".equals(btnImg)) {
				btnBg = ResMap.valueOf(btnImg).getId();
				button.setBackgroundResource(btnBg);
			}
		}
		// Returns the TypedArray for reuse; it must not be read after this.
		array.recycle();

	}

	public static EditText editTextOf(InputText text) {
		return text.editText;
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.lib_input_text, this, true);
		editText = (EditText) findViewById(R.id.editText);
		editText.setHintTextColor(0xFFBBBBBB);
		layout = (RelativeLayout) findViewById(R.id.layout);
		label = (TextView) findViewById(R.id.label);
		button = (Button) findViewById(R.id.btn);
		
		clearButton = (Button) findViewById(R.id.clearbtn);
		clearButton.setOnClickListener(this);

		// 添加监听器
		editText.setOnFocusChangeListener(new InputTextFocusListener(this));
		editText.addTextChangedListener(new InputTextWatcher(this));
	}

	public static int getSelectBg(InputText text) {
		return text.selectBg;
	}

	public static RelativeLayout getLayout(InputText text) {
		return text.layout;
	}

	public static int getNormalBg(InputText text) {
		return text.normalBg;
	}

	public static FocusChangeCallback getFocusListener(InputText text) {
		return text.onFocusChange;
	}

	public static boolean isClearable(InputText text) {
		return text.clearable;
	}

	public static Button getClearButton(InputText text) {
		return text.clearButton;
	}

	public void addTextWatcher(TextWatcher watcher) {
		if (editText != null)
			editText.addTextChangedListener(watcher);
	}

	public void setEditEnabled(boolean enabled) {
		if (editText != null) {
			editText.setEnabled(enabled);
			if (!enabled) {
				// Disabling hides the clear button and sets the disabled background; enabling
				// again restores neither.
				clearButton.setVisibility(View.GONE);
				layout.setBackgroundResource(R.drawable.lib_input_bg_dis);
			}
		}
	}

	public int getBtnBg() {
		return btnBg;
	}

	public EditText getEditText() {
		return editText;
	}

	public FocusChangeCallback getOnFocusChange() {
		return onFocusChange;
	}

	public int getSelectionStart() {
		return editText.getSelectionStart();
	}

	public String getText() {
		// Gives an empty string instead of null when the edit field is absent.
		return editText == null ? "" : editText.getEditableText().toString();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the clear button registers this listener, in initView.
		if (id == R.id.clearbtn) {
			editText.setText("");
		}
	}

	public void setBtnBg(int btnBg) {
		this.btnBg = btnBg;
		button.setBackgroundResource(btnBg);
	}

	public void setBtnClik(View.OnClickListener onClickListener) {
		button.setOnClickListener(onClickListener);
	}

	public void setBtnVisible(int visible) {
		button.setVisibility(visible);
	}

	public void setClear(boolean clear) {
		this.clearable = clear;
	}


	public void setSelectionAtEnd(String text){
		// Puts the cursor after the given text's length, so that text should match the field's
		// content; setSelection throws for a position past the end.
		int selectionEnd = text.length();
		editText.setSelection(selectionEnd);
	}
	
	public void setHitValue(String hitValue) {
		editText.setHint(hitValue);
	}

	public void setInputType(int type) {
		editText.setInputType(type);
	}

	public void setLabelText(String text) {
		label.setText(text);
	}

	public void setOnFocusChange(FocusChangeCallback onFocusChange) {
		this.onFocusChange = onFocusChange;
	}

	public void setSelection(int selectionEnd) {
		editText.setSelection(selectionEnd);
	}

	public void setSingleLine(Boolean value) {
		editText.setSingleLine(value);
	}

	public void setText(String text) {
		if (editText != null)
			editText.setText(text);
	}
	
}
