/*
 * Reports a cancelled single-choice dialog with its model and the model's selected index.
 */
package unnamed;

public interface CancelListener
{

    public abstract void onCancelled(ChoiceModel model, int selectedIndex);
}
