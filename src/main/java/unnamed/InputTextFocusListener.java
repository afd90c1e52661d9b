package unnamed;

import android.view.View;

import com.raltator.whlib.myview.InputText;

public class InputTextFocusListener
    implements android.view.View.OnFocusChangeListener
{

    public InputTextFocusListener(InputText inputtext)
    {
        inputText = inputtext;
    }

    @Override
    public void onFocusChange(View view, boolean flag)
    {
        if(flag && InputText.editTextOf(inputText).isEnabled())
            InputText.getLayout(inputText).setBackgroundResource(InputText.getSelectBg(inputText));
        else
            InputText.getLayout(inputText).setBackgroundResource(InputText.getNormalBg(inputText));
        if(InputText.getFocusListener(inputText) != null && InputText.editTextOf(inputText).isEnabled())
            InputText.getFocusListener(inputText).onFocusChanged(view, flag);
    }

    final InputText inputText;
}
