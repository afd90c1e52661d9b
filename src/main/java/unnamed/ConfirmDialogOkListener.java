/*
 * Handles the positive button of a ConfirmDialog by passing a new View built from the dialog's
 * context to its OkListener; nothing happens when none is set.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class ConfirmDialogOkListener
    implements android.content.DialogInterface.OnClickListener
{

    ConfirmDialogOkListener(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        if(dialog.okListener != null)
            dialog.okListener.okListenter(new View(dialog.context));
    }

    final ConfirmDialog dialog;
}
