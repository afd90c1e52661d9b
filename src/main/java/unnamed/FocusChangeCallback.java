/*
 * Receives focus gains and losses forwarded from an enabled InputText field.
 */
package unnamed;

import android.view.View;

public interface FocusChangeCallback
{

    public abstract void onFocusChanged(View view, boolean hasFocus);
}
