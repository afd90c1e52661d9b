/*
 * Yes/no confirmation prompt whose title, message, button labels and listeners are set before
 * show(). show() does not display this Dialog itself. Each call builds and shows a new AlertDialog
 * from the stored values, and its buttons hand off to ConfirmDialogOkListener and
 * ConfirmDialogNoListener. Those read the listener fields when a button is pressed, so listeners
 * set after show() still take effect.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.raltator.android.app.R;

public class ConfirmDialog extends Dialog
{

    public ConfirmDialog(Context context)
    {
        super(context, R.style.lib_dialog);
        this.context = context;
    }

    public ConfirmDialog(Context context, int themeResId)
    {
        super(context, themeResId);
        this.context = context;
    }

    public void setNoListener(NoListener noListener)
    {
        this.noListener = noListener;
    }

    public void setOkListener(OkListener okListener)
    {
        this.okListener = okListener;
    }

    public void setTitleText(String title)
    {
        this.title = title;
    }

    public void setMessageText(String message)
    {
        this.message = message;
    }

    public void setOkText(String okText)
    {
        this.okText = okText;
    }

    public void setNoText(String noText)
    {
        this.noText = noText;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public void show()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null message leaves the alert without message text; an empty one is passed through
        // unchanged.
        if(message != null)
            builder.setMessage(message);
        // A null or empty title, yes label or no label is replaced by a built-in default and
        // written back to its field, so later show() calls reuse that default.
        if(title == null || "".equals(title))
            title = "\u63D0\u9192";
        builder.setTitle(title);
        if(okText == null || "".equals(okText))
            okText = "\u662F";
        if(noText == null || "".equals(noText))
            noText = "\u5426";
        builder.setPositiveButton(okText, new ConfirmDialogOkListener(this)).setNegativeButton(noText, new ConfirmDialogNoListener(this));
        builder.show();
    }

    Context context;
    private String message;
    private String noText;
    NoListener noListener;
    private String okText;
    OkListener okListener;
    private String title;
}
