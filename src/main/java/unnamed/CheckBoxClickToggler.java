/*
 * Click handler for a MyCheckBox. It flips the checked state, switches the button background to
 * match, and tells the box's check listener the new state when one is set.
 */
package unnamed;

import android.view.View;

import com.raltator.whlib.myview.MyCheckBox;

public class CheckBoxClickToggler
    implements android.view.View.OnClickListener
{

    public CheckBoxClickToggler(MyCheckBox checkBox)
    {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view)
    {
        // The state is written first, so every read below sees the value after the flip.
        MyCheckBox.setCheckedState(checkBox, !MyCheckBox.getChecked(checkBox));
        if(MyCheckBox.getChecked(checkBox))
            MyCheckBox.getButton(checkBox).setBackgroundResource(MyCheckBox.getCheckedBg(checkBox));
        else
            MyCheckBox.getButton(checkBox).setBackgroundResource(MyCheckBox.getUncheckedBg(checkBox));
        if(MyCheckBox.getCheckListenerOf(checkBox) != null)
            MyCheckBox.getCheckListenerOf(checkBox).onToggle(MyCheckBox.getChecked(checkBox));
    }

    final MyCheckBox checkBox;
}
