package unnamed;

import android.content.DialogInterface;

class LklConfirmClickListener
    implements android.content.DialogInterface.OnClickListener
{

    LklConfirmClickListener(LklPayProcessor lklpayprocessor)
    {
        processor = lklpayprocessor;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final LklPayProcessor processor;
}
