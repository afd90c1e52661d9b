/*
 * Callback for the negative button of a ConfirmDialog, receiving a new View.
 */
package unnamed;

import android.view.View;

public interface NoListener
{

    public abstract void noListenter(View view);
}
