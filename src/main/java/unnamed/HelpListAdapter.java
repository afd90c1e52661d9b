package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.HelpData;

import java.util.ArrayList;

public class HelpListAdapter extends BaseAdapter
{

    @Override
    public int getCount()
    {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup)
    {
        if(view == null)
        {
            view = inflater.inflate(R.layout.lib_help_list_item, viewgroup, false);
            HelpViewHolder helpviewholder = new HelpViewHolder(this);
            helpviewholder.titleView = (TextView)view.findViewById(R.id.title);
            helpviewholder.contentView = (TextView)view.findViewById(R.id.content);
            view.setTag(helpviewholder);
        }
        HelpViewHolder helpviewholder1 = (HelpViewHolder)view.getTag();
        if("".equals(items.get(position).title))
            helpviewholder1.titleView.setVisibility(8);
        else
            helpviewholder1.titleView.setVisibility(0);
        helpviewholder1.titleView.setText(items.get(position).title);
        helpviewholder1.contentView.setText(items.get(position).content);
        return view;
    }

    public HelpListAdapter(Context context, ArrayList<HelpData.Body> arraylist)
    {
        items = arraylist;
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    private ArrayList<HelpData.Body> items;
    private LayoutInflater inflater;
}
