/*
 * Closes a SingleChoiceDialog's alert 200 ms after this task starts running.
 */
package unnamed;

class DismissTask
    implements Runnable
{

    DismissTask(SingleChoiceDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        // An interrupted sleep is ignored, and the dismiss still runs.
        try
        {
            Thread.sleep(200L);
        }
        catch(Exception exception) { }
        dialog.dialog.dismiss();
    }

    final SingleChoiceDialog dialog;
}
