/*
 * Callback for a cancelled message dialog; it receives a freshly created View.
 */
package unnamed;

import android.view.View;

public interface CancelCallback
{

    public abstract void onCancelled(View view);
}
