/*
 * Callback for the positive button of a ConfirmDialog, receiving a new View.
 */
package unnamed;

import android.view.View;

public interface OkListener
{

    public abstract void okListenter(View view);
}
