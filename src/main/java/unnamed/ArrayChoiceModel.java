/*
 * Supplies a fixed array of item labels and a settable selected index as the model for a
 * single-choice dialog.
 */
package unnamed;

public class ArrayChoiceModel extends ChoiceModel
{

    private String items[];
    /**
     * Starts at 0 and is never range-checked, so the first item is preselected until
     * setSelectedIndex is called.
     */
    private int selectedIndex;

    public ArrayChoiceModel(String items[])
    {
        this.items = items;
    }

    public void setSelectedIndex(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public String[] getItems()
    {
        return items;
    }

    @Override
    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public String getItem(int index)
    {
        return items[index];
    }
}
