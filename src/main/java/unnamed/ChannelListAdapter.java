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
import com.raltator.whlib.data.PayChannelDetail;

import java.util.ArrayList;

public class ChannelListAdapter extends BaseAdapter
{

    public ChannelListAdapter(Context context, ArrayList<PayChannelDetail> arraylist)
    {
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        channels = arraylist;
    }

    private void bindLogo(ImageView imageview, String s)
    {
        if("BALANCE".equals(s))
            imageview.setImageResource(R.drawable.lib_balance_logo);
        else
        if("UNIONPAY".equals(s))
            imageview.setImageResource(R.drawable.lib_unionpay_logo);
        else
        if("SHOUJIYINHANG".equals(s))
            imageview.setImageResource(R.drawable.lib_phone_bank_logo);
        else
        if("KUAIJIE".equals(s))
            imageview.setImageResource(R.drawable.lib_quickpay_logo);
    }

    @Override
    public int getCount()
    {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getItem(int i)
    {
        return channels == null ? null : channels.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
        {
            view = inflater.inflate(R.layout.lib_channel_list_item_mer_child, viewgroup, false);
            ChannelViewHolder2 channelviewholder2 = new ChannelViewHolder2(this);
            channelviewholder2.nameView = (TextView)view.findViewById(R.id.channel);
            channelviewholder2.container = (RelativeLayout)view.findViewById(R.id.childL);
            channelviewholder2.logoView = (ImageView)view.findViewById(R.id.logo);
            view.setTag(channelviewholder2);
        }
        ChannelViewHolder2 channelviewholder2_1 = (ChannelViewHolder2)view.getTag();
        channelviewholder2_1.nameView.setText(channels.get(i).getChannelName());
        channelviewholder2_1.logoView.setVisibility(0);
        bindLogo(channelviewholder2_1.logoView, channels.get(i).getPayModeCode());
        if(i == -1 + channels.size())
            channelviewholder2_1.container.setBackgroundResource(R.drawable.lib_white_title_radius_down_bg);
        else
        if(i == 0)
            channelviewholder2_1.container.setBackgroundResource(R.drawable.lib_top_radius_arrow_bg);
        else
            channelviewholder2_1.container.setBackgroundResource(R.drawable.lib_white_item_bg);
        return view;
    }

    private ArrayList<PayChannelDetail> channels;
    private LayoutInflater inflater;
}
