/*
 * Downloads one plugin from a URL into dir as plugin.apk on the thread that runs this task. It
 * then posts message 1, carrying the finish listener, to the PluginCache handler.
 */
package unnamed;

import com.raltator.whlib.tools.LOG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class PluginDownloadTask
    implements Runnable
{

    PluginDownloadTask(PluginCache loader, FinishListener finishListener, String url, String dir)
    {
        this.loader = loader;
        this.finishListener = finishListener;
        this.url = url;
        this.dir = dir;
    }

    @Override
    public void run()
    {
        try
        {
            loader.finishListener = finishListener;
            URLConnection urlconnection = (new URL(url)).openConnection();
            urlconnection.connect();
            InputStream inputstream = urlconnection.getInputStream();
            if(inputstream == null)
                throw new RuntimeException("stream is null");
            FileOutputStream fileoutputstream = null;
            try
            {
                File file = new File(dir);
                if(!file.exists())
                    file.mkdirs();
                // dir is joined without a separator, so it must end with one: "/a/1.0/" gives
                // "/a/1.0/plugin.apk", but "/a/1.0" gives "/a/1.0plugin.apk".
                File file1 = new File(dir + "plugin.apk");
                fileoutputstream = new FileOutputStream(file1);
                byte buffer[] = new byte[1024];
                // Copies in 1 KiB chunks until read reports the end of the stream. Opening the
                // output stream replaces any existing plugin.apk.
                do
                {
                    int count = inputstream.read(buffer);
                    if(count <= 0)
                        break;
                    fileoutputstream.write(buffer, 0, count);
                } while(true);
            }
            finally
            {
                // Both streams are closed even when the copy throws.
                inputstream.close();
                if(fileoutputstream != null)
                    fileoutputstream.close();
            }
            // The listener goes with the message, so each download finishes its own.
            loader.handler.obtainMessage(1, finishListener).sendToTarget();
        }
        catch(Exception exception)
        {
            // A failed download posts the same message as a successful one, so finish() alone does
            // not tell whether the file is complete.
            loader.handler.obtainMessage(1, finishListener).sendToTarget();
            LOG.e("ClassLoaderCache", "" + exception);
        }
    }

    final PluginCache loader;
    final FinishListener finishListener;
    final String url;
    final String dir;
}
