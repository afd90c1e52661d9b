/*
 * Choice model over a list of pay channel details that offers their channel names as items and
 * remembers the chosen index, which starts at 0.
 */
package unnamed;

import com.raltator.whlib.data.PayChannelDetail;

import java.util.ArrayList;

public class PayChannelPicker extends ChoiceModel {
	private ArrayList<PayChannelDetail> channels;
	private int selectedIndex;

	public PayChannelPicker(ArrayList<PayChannelDetail> channels) {
		this.channels = channels;
		this.selectedIndex = 0;
	}

	/**
	 * The index is stored as given, with no range check.
	 */
	public void setSelectedIndex(int newIndex) {
		selectedIndex = newIndex;
	}

	@Override
	public String[] getItems() {
		// A null list yields null rather than an empty array.
		if (channels == null) {
			return null;
		}
		int size = channels.size();
		String[] list = new String[size];
		for (int index = 0; index < size; ++index) {
			list[index] = channels.get(index).getChannelName();
		}
		return list;
	}

	@Override
	public int getSelectedIndex() {
		return selectedIndex;
	}
}
