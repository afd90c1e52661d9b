package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.raltator.whlib.myview.InputText;

public class InputTextWatcher
    implements TextWatcher
{

    public InputTextWatcher(InputText inputtext)
    {
        inputText = inputtext;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        if(InputText.isClearable(inputText) && InputText.editTextOf(inputText).isEnabled() && InputText.editTextOf(inputText).getText().length() > 0)
            InputText.getClearButton(inputText).setVisibility(0);
        else
            InputText.getClearButton(inputText).setVisibility(8);
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    final InputText inputText;
}
