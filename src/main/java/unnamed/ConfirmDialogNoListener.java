/*
 * Handles the negative button of a ConfirmDialog by calling its NoListener, when set, with a new
 * View built from the dialog's context.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class ConfirmDialogNoListener
    implements android.content.DialogInterface.OnClickListener
{

    ConfirmDialogNoListener(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        if(dialog.noListener != null)
            dialog.noListener.noListenter(new View(dialog.context));
    }

    final ConfirmDialog dialog;
}
