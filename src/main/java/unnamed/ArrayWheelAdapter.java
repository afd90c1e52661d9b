/*
 * Exposes an array to the wheel as text by calling toString on each element; the one-argument
 * constructor passes -1, meaning no default item.
 */
package unnamed;

public class ArrayWheelAdapter<T> implements WheelAdapter{

	// items
    private T items[];
    // default index
    private int defaultIndex;


	public ArrayWheelAdapter(T items[]) {
        this(items, -1);
    }

	// Constructor
    public ArrayWheelAdapter(T items[], int defaultIndex) {
        this.items = items;
        this.defaultIndex = defaultIndex;
    }


	@Override
	public int getItemCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        // Out-of-range indexes yield null instead of throwing.
        return null;
	}

	@Override
	public int getDefaultIndex() {
		return defaultIndex;
	}
}
