package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.raltator.android.app.R;

public class MessageDialog extends Dialog
{

    public MessageDialog(Context context1)
    {
        super(context1, R.style.lib_dialog);
        context = context1;
    }

    public MessageDialog(Context context1, int i)
    {
        super(context1, i);
        context = context1;
    }

    public void setCancelCallback(CancelCallback cancelcallback)
    {
        cancelCallback = cancelcallback;
    }

    public void setConfirmCallback(ClickListener clicklistener)
    {
        confirmCallback = clicklistener;
    }

    public void setDialogTitle(String s)
    {
        if(s == null || "".equals(s))
            s = "\u63D0\u9192";
        title = s;
    }

    public void setMessage(String s)
    {
        message = s;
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
