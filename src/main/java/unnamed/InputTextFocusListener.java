/*
 * Switches an InputText's background between its selected and normal drawables as the edit field
 * gains or loses focus, and relays each change to the field's focus callback.
 */
package unnamed;

import android.view.View;

import com.raltator.whlib.myview.InputText;

public class InputTextFocusListener
    implements android.view.View.OnFocusChangeListener
{

    public InputTextFocusListener(InputText inputText)
    {
        this.inputText = inputText;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // A disabled field always shows the normal background and never forwards focus changes,
        // even when it gains focus.
        if(hasFocus && InputText.editTextOf(inputText).isEnabled())
            InputText.getLayout(inputText).setBackgroundResource(InputText.getSelectBg(inputText));
        else
            InputText.getLayout(inputText).setBackgroundResource(InputText.getNormalBg(inputText));
        if(InputText.getFocusListener(inputText) != null && InputText.editTextOf(inputText).isEnabled())
            InputText.getFocusListener(inputText).onFocusChanged(view, hasFocus);
    }

    final InputText inputText;
}
