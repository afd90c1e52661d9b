package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.sina.weibo.net.httpmethod.IHandleInputStream;

import java.io.IOException;
import java.io.InputStream;

class ImageStreamHandler
    implements IHandleInputStream
{

    ImageStreamHandler(ImageLoadTask imageloadtask)
    {
        task = imageloadtask;
    }

    @Override
    public Object onRecvInputStream(InputStream inputstream)
        throws IOException
    {
        byte abyte0[] = task.view.readStream(inputstream);
        Bitmap bitmap = BitmapFactory.decodeByteArray(abyte0, 0, abyte0.length);
        if(bitmap != null)
            CacheManager.getInstance().put(task.url, abyte0);
        Message message = new Message();
        message.what = 10001;
        message.obj = bitmap;
        task.view.downloadHandler.sendMessage(message);
        return bitmap;
    }

    final ImageLoadTask task;
}
