/*
 * Calls finish() on the FinishListener carried in a message with code 1, on the handler's thread;
 * other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class PluginFinishHandler extends Handler
{

    PluginFinishHandler(PluginCache loader)
    {
        super();
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            return;

        case 1:
            ((FinishListener) message.obj).finish();
            return;
        }
    }

    final PluginCache loader;
}
