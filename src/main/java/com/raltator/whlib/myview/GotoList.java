/*
 * Vertical list of link rows built from a list of Links. initView() must be called first: it
 * stores the handler and links, then adds one row per link with an arrow icon and text. Each row
 * uses its list index as its view id. A click reads that id back, maps the link's url to a channel
 * code and posts it to the handler as a message with what set to 1.
 */
package com.raltator.whlib.myview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.PayChannelSelectedRes.Links;

import java.util.ArrayList;

/** 
 * 链接跳转列表，点击后发送对应的channelCode
 */
public class GotoList extends LinearLayout implements View.OnClickListener {
	private Handler handler;
	private ArrayList<Links> links;
	public GotoList(Context context) {
		super(context);
	}

	public GotoList(Context context, AttributeSet attrs) {
		super(context, attrs);	
	}
	
	/**
	 * id is an index into links; only urls "1" to "5" get a code, and any other url sends an empty
	 * string. Example: a row whose url is "3" sends "10000003".
	 */
	public void	sendChannelCode(int id){
		Message msg = new Message();
		msg.what = 1;
		String url = links.get(id).getUrl();
		String channelCode = "";
		//获取channelCode
		if("1".equals(url)){
			channelCode = "10000001";
		}else if("2".equals(url)){
			channelCode = "10000002";
		}else if("3".equals(url)){
			channelCode = "10000003";
		}else if("4".equals(url)){
			channelCode = "10000004";
		}else if("5".equals(url)){
			channelCode = "10000005";
		}
		msg.obj = channelCode;
		handler.sendMessage(msg);
	}
	
	public void	initView(Context context,ArrayList<Links> links,Handler handler){
		this.handler = handler;
		this.links = links;
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(VERTICAL);
		container.setPadding(10,10, 10, 10);
		LinearLayout[] linearLayout = new LinearLayout[links.size()];
		ImageView[] img = new ImageView[links.size()];	
		TextView[] text = new TextView[links.size()];	
		for (int i = 0; i < links.size(); i++) {
			linearLayout[i] = new LinearLayout(context);
			img[i] = new ImageView(context);
			img[i].setImageResource(R.drawable.lib_link_arrow);
			text[i] = new TextView(context);
			text[i].setText(links.get(i).getText());
			text[i].setPadding(10, 0, 0, 0);
			text[i].setTextColor(0xFF2081BF);
			img[i].setPadding(0, 10, 0, 0);
			text[i].setTextSize(16.0f);
			linearLayout[i].addView(img[i]);
			linearLayout[i].addView(text[i]);
			// The index doubles as the view id, so onClick finds the link without a lookup table.
			linearLayout[i].setId(i);
			linearLayout[i].setOnClickListener(this);
			linearLayout[i].setPadding(0, 20, 0, 0);
			container.addView(linearLayout[i]);
		}
		// Each call adds a new container, so calling initView twice shows the rows twice.
		addView(container);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		sendChannelCode(i);
	}
}
