/*
 * Expandable list adapter for pay channels: each group is a PayChannel shown by its pay mode name,
 * and its children are the entries of its payChannelDtlList, shown by channel name. Rows are
 * inflated once and reused through a ChannelViewHolder kept in the view tag. Backgrounds are
 * chosen by position, so the first group row and the last row of the whole list get rounded
 * shapes. Group and child ids are their plain positions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.PayChannel;

import java.util.ArrayList;

public class PayChannelExpandableAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	/**
	 * A null list makes getGroupCount return 0 and getGroup return null.
	 */
	private ArrayList<PayChannel> groups;

	public PayChannelExpandableAdapter(Context context, ArrayList<PayChannel> groups) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.groups = groups;
	}
	

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((groups == null) || (groups.get(groupPosition) == null)) ? null
				: groups.get(groupPosition).payChannelDtlList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Only a new row is inflated and given a holder; a recycled convertView already carries
		// its holder as its tag, so the findViewById lookups run once per row view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lib_channel_list_item_mer_child,
					parent, false);
		
			ChannelViewHolder holder = new ChannelViewHolder(this);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			holder.channelText = (TextView) convertView.findViewById(R.id.channel);
			// Child holders fill childLayout and leave parentLayout null; group holders do the
			// opposite.
			holder.childLayout = (RelativeLayout) convertView.findViewById(R.id.childL);
			convertView.setTag(holder);
		}
		ChannelViewHolder holder = (ChannelViewHolder) convertView.getTag();

		holder.channelText.setText(groups.get(groupPosition).payChannelDtlList.get(
				childPosition).getChannelName());
		// Only the last child of the last group gets the rounded-bottom background, e.g. with 3
		// groups and 2 children in group 2, that is child 1 of group 2. Both branches set a
		// background because a reused row may still carry the other one.
		if(groupPosition == groups.size()-1 && childPosition == groups.get(groupPosition).payChannelDtlList.size()-1){
			holder.childLayout.setBackgroundResource(R.drawable.lib_white_title_radius_down_bg);
		}else {
			holder.childLayout.setBackgroundResource(R.drawable.lib_white_item_bg);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null detail list counts as zero children.
		return ((groups == null) || (groups.get(groupPosition).payChannelDtlList == null)) ? 0
				: groups.get(groupPosition).payChannelDtlList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return (groups == null) ? null : groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return (groups == null) ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lib_channel_list_item_mer, parent, false);
			ChannelViewHolder holder = new ChannelViewHolder(this);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			holder.channelText = (TextView) convertView.findViewById(R.id.channel);
			holder.parentLayout = (RelativeLayout) convertView.findViewById(R.id.channelParentL);
			convertView.setTag(holder);
		}
		ChannelViewHolder holder = (ChannelViewHolder) convertView.getTag();
		// The first group always gets the rounded blue top, even when it is also the last. The
		// last group gets the rounded white bottom only when it has no children, since otherwise
		// its last child row closes the list.
		if(groupPosition == 0){
			holder.parentLayout.setBackgroundResource(R.drawable.lib_blue_title_radius_top);
		}else if(groupPosition == getGroupCount() - 1 && (groups.get(groupPosition).payChannelDtlList == null || groups.get(groupPosition).payChannelDtlList.size() == 0)){
			holder.parentLayout.setBackgroundResource(R.drawable.lib_white_title_radius_down_bg);
		}else {
			holder.parentLayout.setBackgroundResource(R.drawable.lib_blue_item_bg);
		}
		
		holder.channelText.setText(groups.get(groupPosition).getPayModeName());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they stay stable only while the group and child lists keep their
		// order.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
