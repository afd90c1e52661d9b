/*
 * Shows help entries as list rows, each with a title and content text taken from a HelpData.Body.
 * A row view is inflated once and then reused, with its two text views kept in a HelpViewHolder
 * set as the view tag. A null item list counts as empty.
 */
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
    public View getView(int position, View view, ViewGroup parent)
    {
        // Inflation and view lookups happen only for a fresh row, because a recycled row already
        // holds its holder.
        if(view == null)
        {
            view = inflater.inflate(R.layout.lib_help_list_item, parent, false);
            HelpViewHolder holder = new HelpViewHolder(this);
            holder.titleView = (TextView)view.findViewById(R.id.title);
            holder.contentView = (TextView)view.findViewById(R.id.content);
            view.setTag(holder);
        }
        HelpViewHolder holder = (HelpViewHolder)view.getTag();
        // Only an exactly empty title hides the title view. Visibility is set both ways on every
        // bind, because a reused row may have been hidden for an earlier item.
        if("".equals(items.get(position).title))
            holder.titleView.setVisibility(View.GONE);
        else
            holder.titleView.setVisibility(View.VISIBLE);
        holder.titleView.setText(items.get(position).title);
        holder.contentView.setText(items.get(position).content);
        return view;
    }

    public HelpListAdapter(Context context, ArrayList<HelpData.Body> items)
    {
        this.items = items;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private ArrayList<HelpData.Body> items;
    private LayoutInflater inflater;
}
