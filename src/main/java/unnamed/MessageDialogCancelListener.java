/*
 * Runs a MessageDialog's cancel callback, if set, when the alert is cancelled rather than
 * confirmed, passing a new View from the dialog's context.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class MessageDialogCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    MessageDialogCancelListener(MessageDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        if(dialog.cancelCallback != null)
            dialog.cancelCallback.onCancelled(new View(dialog.context));
    }

    final MessageDialog dialog;
}
