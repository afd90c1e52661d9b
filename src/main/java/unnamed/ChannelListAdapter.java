/*
 * Feeds a list view with one row per PayChannelDetail, showing the channel name, a logo chosen
 * from its pay-mode code, and a background that depends on where the row sits in the list. A row
 * view is inflated only when none is passed in, and its child views are cached in a
 * ChannelListViewHolder stored as the view tag. A null channel list counts as empty.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.ChannelConstant;
import com.raltator.whlib.data.PayChannelDetail;

import java.util.ArrayList;

public class ChannelListAdapter extends BaseAdapter
{

    public ChannelListAdapter(Context context, ArrayList<PayChannelDetail> channels)
    {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.channels = channels;
    }

    /**
     * Maps four known pay-mode codes to logo drawables; a code that matches none of them leaves
     * the image view unchanged.
     */
    private void bindLogo(ImageView logoView, String payModeCode)
    {
        if(ChannelConstant.BALANCE.equals(payModeCode))
            logoView.setImageResource(R.drawable.lib_balance_logo);
        else
        if(ChannelConstant.UNION_PAY.equals(payModeCode))
            logoView.setImageResource(R.drawable.lib_unionpay_logo);
        else
        if(ChannelConstant.SHOU_JI_YING_HANG.equals(payModeCode))
            logoView.setImageResource(R.drawable.lib_phone_bank_logo);
        else
        if(ChannelConstant.KUAIJIE.equals(payModeCode))
            logoView.setImageResource(R.drawable.lib_quickpay_logo);
    }

    @Override
    public int getCount()
    {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getItem(int position)
    {
        return channels == null ? null : channels.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // Only a new view needs inflating and lookups, because a view passed back in already
        // carries its holder in the tag.
        if(view == null)
        {
            view = inflater.inflate(R.layout.lib_channel_list_item_mer_child, parent, false);
            ChannelListViewHolder holder = new ChannelListViewHolder(this);
            holder.nameView = (TextView)view.findViewById(R.id.channel);
            holder.container = (RelativeLayout)view.findViewById(R.id.childL);
            holder.logoView = (ImageView)view.findViewById(R.id.logo);
            view.setTag(holder);
        }
        ChannelListViewHolder holder = (ChannelListViewHolder)view.getTag();
        holder.nameView.setText(channels.get(position).getChannelName());
        // Visibility is reset on every bind because the same row view can be reused for another
        // position.
        holder.logoView.setVisibility(View.VISIBLE);
        bindLogo(holder.logoView, channels.get(position).getPayModeCode());
        // The last-row check runs first, so a one-item list gets the bottom-rounded background.
        // With three channels, rows 0, 1 and 2 get the top, middle and bottom backgrounds.
        if(position == channels.size() - 1)
            holder.container.setBackgroundResource(R.drawable.lib_white_title_radius_down_bg);
        else
        if(position == 0)
            holder.container.setBackgroundResource(R.drawable.lib_top_radius_arrow_bg);
        else
            holder.container.setBackgroundResource(R.drawable.lib_white_item_bg);
        return view;
    }

    private ArrayList<PayChannelDetail> channels;
    private LayoutInflater inflater;
}
