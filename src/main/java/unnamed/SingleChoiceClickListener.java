/*
 * Passes the clicked position to the item click listener, if one is set, and then schedules the
 * dialog's delayed dismiss in every case.
 */
package unnamed;

import android.content.DialogInterface;

class SingleChoiceClickListener
    implements android.content.DialogInterface.OnClickListener
{

    SingleChoiceClickListener(SingleChoiceDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        if(dialog.itemClickListener != null)
            dialog.itemClickListener.itemClickListenter(dialog.model, which);
        dialog.scheduleDismiss();
    }

    final SingleChoiceDialog dialog;
}
