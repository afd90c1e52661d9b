/*
 * Forwards a press of the MessageDialog's confirm button to its confirm callback, when one is set,
 * with a fresh View created from the dialog's context.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class MessageDialogConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    MessageDialogConfirmListener(MessageDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        if(dialog.confirmCallback != null)
            dialog.confirmCallback.onClick(new View(dialog.context));
    }

    final MessageDialog dialog;
}
