/*
 * Keeps one help row's title and content views so they are looked up only once.
 */
package unnamed;

import android.widget.TextView;

public class HelpViewHolder
{

    final HelpListAdapter adapter;
    public TextView contentView;
    public TextView titleView;

    public HelpViewHolder(HelpListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
