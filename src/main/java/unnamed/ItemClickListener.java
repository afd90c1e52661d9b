/*
 * Told which item position was clicked in a single-choice dialog, along with its model.
 */
package unnamed;

public interface ItemClickListener
{

    public abstract void itemClickListenter(ChoiceModel model, int position);
}
