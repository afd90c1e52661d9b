package unnamed;

/**
 * Supplies the text and count of the items shown on a wheel.
 */
public interface WheelAdapter {

	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	int getItemCount();
	
	/**
	 * Gets a wheel item by index.
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	String getItem(int index);
	
	/**
	 * Gets the default item index.
	 * @return the default item index or -1
	 */
	int getDefaultIndex();
}
