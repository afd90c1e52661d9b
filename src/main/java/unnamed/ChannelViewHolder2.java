package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChannelViewHolder2
{

    final ChannelListAdapter adapter;
    public RelativeLayout container;
    public ImageView logoView;
    public TextView nameView;

    public ChannelViewHolder2(ChannelListAdapter channellistadapter)
    {
        adapter = channellistadapter;
    }
}
