/*
 * One-method click callback that receives the clicked View.
 */
package unnamed;

import android.view.View;

public interface ClickListener
{

    public abstract void onClick(View view);
}
