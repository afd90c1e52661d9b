package unnamed;

import android.content.DialogInterface;

class SingleChoiceClickListener
    implements android.content.DialogInterface.OnClickListener
{

    SingleChoiceClickListener(PayChannelDialog paychanneldialog)
    {
        dialog = paychanneldialog;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        if(dialog.itemClickListener != null)
            dialog.itemClickListener.itemClickListenter(dialog.model, i);
        dialog.scheduleDismiss();
    }

    final PayChannelDialog dialog;
}
