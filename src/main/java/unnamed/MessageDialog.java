/*
 * One-button message prompt configured with a title, a message and callbacks before show(). Each
 * show() call builds and shows a new AlertDialog instead of this Dialog. The confirm button is
 * routed to MessageDialogConfirmListener, and cancellation to MessageDialogCancelListener. Both
 * listeners read the callback fields when they fire, so callbacks set after show() still apply.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.raltator.android.app.R;

public class MessageDialog extends Dialog
{

    public MessageDialog(Context context)
    {
        super(context, R.style.lib_dialog);
        this.context = context;
    }

    public MessageDialog(Context context, int themeResId)
    {
        super(context, themeResId);
        this.context = context;
    }

    public void setCancelCallback(CancelCallback cancelCallback)
    {
        this.cancelCallback = cancelCallback;
    }

    public void setConfirmCallback(ClickListener confirmCallback)
    {
        this.confirmCallback = confirmCallback;
    }

    public void setDialogTitle(String title)
    {
        // A null or empty title is replaced by a built-in default here, and show() applies the
        // same rule when no title was ever set.
        if(title == null || "".equals(title))
            title = "\u63D0\u9192";
        this.title = title;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public void show()
    {
        builder = new AlertDialog.Builder(context);
        if(message != null)
            builder.setMessage(message);
        if(title == null || "".equals(title))
            title = "\u63D0\u9192";
        builder.setTitle(title);
        // buttonText is assigned only here, where a null value becomes a built-in label that later
        // calls keep.
        if(buttonText == null || "".equals(buttonText))
            buttonText = "\u786E\u8BA4";
        builder.setPositiveButton(buttonText, new MessageDialogConfirmListener(this)).setOnCancelListener(new MessageDialogCancelListener(this));
        builder.show();
    }

    private AlertDialog.Builder builder;
    CancelCallback cancelCallback;
    private String buttonText;
    Context context;
    ClickListener confirmCallback;
    private String message;
    private String title;
}
