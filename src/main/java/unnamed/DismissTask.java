package unnamed;

class DismissTask
    implements Runnable
{

    DismissTask(PayChannelDialog paychanneldialog)
    {
        dialog = paychanneldialog;
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(200L);
        }
        catch(Exception exception) { }
        dialog.dialog.dismiss();
    }

    final PayChannelDialog dialog;
}
