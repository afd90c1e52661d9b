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

    PluginDownloadTask(PluginCache pluginloader, FinishListener finishlistener, String s, String s1)
    {
        loader = pluginloader;
        finishListener = finishlistener;
        url = s;
        dir = s1;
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
                File file1 = new File((new StringBuilder()).append(dir).append("plugin.apk").toString());
                fileoutputstream = new FileOutputStream(file1);
                byte abyte0[] = new byte[1024];
                do
                {
                    int i = inputstream.read(abyte0);
                    if(i <= 0)
                        break;
                    fileoutputstream.write(abyte0, 0, i);
                } while(true);
            }
            finally
            {
                inputstream.close();
                if(fileoutputstream != null)
                    fileoutputstream.close();
            }
            // The listener goes with the message, so each download finishes its own.
            loader.handler.obtainMessage(1, finishListener).sendToTarget();
        }
        catch(Exception exception)
        {
            loader.handler.obtainMessage(1, finishListener).sendToTarget();
            LOG.e("ClassLoaderCache", (new StringBuilder()).append("").append(exception).toString());
        }
    }

    final PluginCache loader;
    final FinishListener finishListener;
    final String url;
    final String dir;
}
