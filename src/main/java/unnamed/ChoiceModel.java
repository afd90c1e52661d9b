/*
 * Abstract source of the item labels and the initially selected index for a single-choice dialog.
 */
package unnamed;

public abstract class ChoiceModel
{

    public abstract String[] getItems();

    public abstract int getSelectedIndex();
}
