/*
 * Wraps an AlertDialog that lists a ChoiceModel's items as radio choices. Clicks go to
 * SingleChoiceClickListener, which starts a DismissTask to close the dialog after a delay; cancels
 * go to SingleChoiceCancelListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public class SingleChoiceDialog
{

    public SingleChoiceDialog(Context context, ChoiceModel model)
    {
        this.model = model;
        // The items and the initially checked index are read once, when the dialog is built here,
        // so later changes to the model do not affect it.
        items = model.getItems();
        this.context = context;
        buildDialog();
    }

    private void buildDialog()
    {
        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setSingleChoiceItems(items, model.getSelectedIndex(), new SingleChoiceClickListener(this));
        dialogBuilder.setOnCancelListener(new SingleChoiceCancelListener(this));
        dialog = dialogBuilder.create();
    }

    public void scheduleDismiss()
    {
        (new Thread(new DismissTask(this))).start();
    }

    public void setItemClickListener(ItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public void showDialog()
    {
        dialog.show();
    }

    CancelListener cancelListener;
    AlertDialog dialog;
    private AlertDialog.Builder dialogBuilder;
    ItemClickListener itemClickListener;
    private Context context;
    private String items[];
    ChoiceModel model;
}
