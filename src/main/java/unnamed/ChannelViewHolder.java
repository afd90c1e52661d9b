/*
 * Caches the views of one pay channel list row; the adapter stores it as the row's tag and reads
 * it back when the row is reused.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChannelViewHolder {
	public ImageView arrow;
	public TextView channelText;
	public RelativeLayout parentLayout;
	public RelativeLayout childLayout;
	final PayChannelExpandableAdapter adapter;

	public ChannelViewHolder(PayChannelExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}
