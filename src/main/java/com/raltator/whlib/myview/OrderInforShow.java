/*
 * Order summary panel inflated from lib_orderinfor_show. setValue stores a response body and
 * copies its three label and value lines into the layout. It formats the amount through
 * SpannableTool and shows the pre-authorisation row only when the flag is "1". The arrow toggles
 * between a folded view and one that also shows the first and third labels and the merchant row.
 */
package com.raltator.whlib.myview;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.PayChannelSelectedRes;
import com.raltator.whlib.tools.SpannableTool;

public class OrderInforShow extends RelativeLayout implements View.OnClickListener {

	private int skipPayPassType;

	/**
	 * Only toggleUnfold changes it; false means the next click shows the extra rows.
	 */
	private boolean unfolded = false; // 是否已展开

	private TextView label1;
	private TextView label3;
	private LinearLayout merchantNameLayout;
	private PayChannelSelectedRes.Body body;

	public OrderInforShow(Context context,
			AttributeSet attrs) {
		// This attribute constructor is the only one, so the view is built from layout XML.
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.lib_orderinfor_show, this, true);

		ImageView imageView = (ImageView) findViewById(R.id.unfoldArrow);
		imageView.setOnClickListener(this); // 绑定监听事件
		
		label1 = (TextView) findViewById(R.id.label1);
		label3 = (TextView) findViewById(R.id.label3);
		merchantNameLayout = (LinearLayout) findViewById(R.id.merchantNameL);
	}

	private void bindData() {
		// body must be set before this runs; setValue is the only caller.
		skipPayPassType = body.getSkipPayPassType();

		TextView tv = (TextView) findViewById(R.id.goodsName);
		tv.setText(body.getLine1Value());
		tv = (TextView) findViewById(R.id.label1);
		tv.setText(body.getLine1Label());

		tv = (TextView) findViewById(R.id.merchantName);
		tv.setText(body.getLine2Value());

		tv = (TextView) findViewById(R.id.label2);
		tv.setText(body.getLine2Label());
		
		// 保持当前默认同样的单位颜色函数
		Spannable span = SpannableTool.orderMeonyMf(SpannableTool.getSpannableCtr(body.getLine3Value()));
	
		tv = (TextView) findViewById(R.id.sum);
		tv.setText(span);

		tv = (TextView) findViewById(R.id.label3);
		tv.setText(body.getLine3Label());

		// 预授权信息
		View preauthL = findViewById(R.id.preauthL);
		preauthL.setVisibility("1".equals(body.getPreauthFlag()) ? View.VISIBLE : View.GONE);
	}

	/** 切换 */
	private void toggleUnfold() {
		ImageView imageView = (ImageView) findViewById(R.id.unfoldArrow);

		// The arrow shows the next action: the unfold arrow while folded, the fold arrow while
		// unfolded.
		if (unfolded) { // 已展开
			label1.setVisibility(View.GONE);
			merchantNameLayout.setVisibility(View.GONE);
			label3.setVisibility(View.GONE);
			imageView.setImageResource(R.drawable.lib_unfold_arrow);
		} else {
			label1.setVisibility(View.VISIBLE);
			merchantNameLayout.setVisibility(View.VISIBLE);
			label3.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.lib_fold_arrow);
		}

		// Flipped after the views change, so it matches what is now shown.
		unfolded = !unfolded;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.unfoldArrow) {
			toggleUnfold();
		}
	}
	
	public void setValue(PayChannelSelectedRes.Body body) {
		this.body = body;
		bindData();
	}
}
