package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.raltator.android.app.R;

public class ConfirmDialog extends Dialog
{

    public ConfirmDialog(Context context1)
    {
        super(context1, R.style.lib_dialog);
        context = context1;
    }

    public ConfirmDialog(Context context1, int i)
    {
        super(context1, i);
        context = context1;
    }

    public void setNoListener(NoListener nolistener)
    {
        noListener = nolistener;
    }

    public void setOkListener(OkListener oklistener)
    {
        okListener = oklistener;
    }

    public void setTitleText(String s)
    {
        title = s;
    }

    public void setMessageText(String s)
    {
        message = s;
    }

    public void setOkText(String s)
    {
        okText = s;
    }

    public void setNoText(String s)
    {
        noText = s;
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
        if(message != null)
            builder.setMessage(message);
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
