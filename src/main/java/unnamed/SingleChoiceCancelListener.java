/*
 * On cancel, reports the model and the index the model holds at that moment; clicks handled by
 * SingleChoiceClickListener do not update it.
 */
package unnamed;

import android.content.DialogInterface;

class SingleChoiceCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    SingleChoiceCancelListener(SingleChoiceDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface)
    {
        if(dialog.cancelListener != null)
            dialog.cancelListener.onCancelled(dialog.model, dialog.model.getSelectedIndex());
    }

    final SingleChoiceDialog dialog;
}
