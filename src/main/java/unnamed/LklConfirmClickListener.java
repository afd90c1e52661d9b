/*
 * Dialog button listener that just dismisses its dialog; it holds the LklPayProcessor passed in.
 */
package unnamed;

import android.content.DialogInterface;

class LklConfirmClickListener
    implements android.content.DialogInterface.OnClickListener
{

    LklConfirmClickListener(LklPayProcessor processor)
    {
        this.processor = processor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    final LklPayProcessor processor;
}
