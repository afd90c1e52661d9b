/*
 * After every edit, shows an InputText's clear button only while clearing is allowed, the field is
 * enabled and it holds at least one character.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.raltator.whlib.myview.InputText;

public class InputTextWatcher
    implements TextWatcher
{

    public InputTextWatcher(InputText inputText)
    {
        this.inputText = inputText;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // If any condition fails, the button is set to GONE and takes no layout space. For
        // example, deleting the last character hides it.
        if(InputText.isClearable(inputText) && InputText.editTextOf(inputText).isEnabled() && InputText.editTextOf(inputText).getText().length() > 0)
            InputText.getClearButton(inputText).setVisibility(View.VISIBLE);
        else
            InputText.getClearButton(inputText).setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    final InputText inputText;
}
