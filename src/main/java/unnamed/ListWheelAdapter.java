/*
 * Adapts a list of card records to the wheel, showing each record's info field; a null list
 * reports zero items and no default is selected.
 */
package unnamed;

import com.raltator.whlib.data.AddDirectCardInfo;

import java.util.ArrayList;

/**
 * 基于 ArrayList&lt;AddDirectCardInfo&gt; 的{@link WheelAdapter}实现
 */
public class ListWheelAdapter implements WheelAdapter{

	// items
	private ArrayList<AddDirectCardInfo> infos;

	public ListWheelAdapter(ArrayList<AddDirectCardInfo> infos) {
		this.infos = infos;
	}

	@Override
	public int getItemCount() {
		return infos != null ? infos.size() : 0;
	}

	@Override
	public String getItem(int index) {
		// No bounds check here: a bad index throws.
		return infos.get(index).info;
	}

	@Override
	public int getDefaultIndex() {
		return -1;
	}
}
