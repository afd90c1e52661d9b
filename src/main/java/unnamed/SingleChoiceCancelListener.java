package unnamed;

import android.content.DialogInterface;

class SingleChoiceCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    SingleChoiceCancelListener(PayChannelDialog paychanneldialog)
    {
        dialog = paychanneldialog;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        if(dialog.cancelListener != null)
            dialog.cancelListener.onCancelled(dialog.model, dialog.model.getSelectedIndex());
    }

    final PayChannelDialog dialog;
}
