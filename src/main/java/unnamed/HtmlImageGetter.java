/*
 * Supplies images to Html on the transfer limit screen, reading each img source as a numeric
 * drawable resource id.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.raltator.whlib.LibTransferPayLimitActivity;

public class HtmlImageGetter implements Html.ImageGetter {
	 final LibTransferPayLimitActivity activity;
	 
	 public HtmlImageGetter(LibTransferPayLimitActivity activity){
		 this.activity = activity;
	 }
	 
    @Override
    public Drawable getDrawable(String source) {
		// A source that is not a decimal integer throws NumberFormatException here; the bounds set
		// below let Html draw the image at its natural size.
		int id = Integer.parseInt(source);
		// 根据id获取图片
		Drawable d = activity.getResources().getDrawable(id);
		// 设置图片的大小
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
    }
}
