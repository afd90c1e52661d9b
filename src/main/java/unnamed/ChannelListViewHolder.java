/*
 * Caches the container, logo and name views of one channel row, so getView can rebind them without
 * repeating findViewById lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChannelListViewHolder
{

    final ChannelListAdapter adapter;
    public RelativeLayout container;
    public ImageView logoView;
    public TextView nameView;

    public ChannelListViewHolder(ChannelListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
