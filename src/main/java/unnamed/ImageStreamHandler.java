/*
 * Turns an image response stream into a bitmap, caches the raw bytes under the URL, and posts the
 * bitmap to the view's download handler.
 */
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

    ImageStreamHandler(ImageLoadTask task)
    {
        this.task = task;
    }

    @Override
    public Object onRecvInputStream(InputStream input)
        throws IOException
    {
        byte data[] = task.view.readStream(input);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Only bytes that decode to a bitmap are cached. The message is sent either way, so a
        // failed decode delivers a null bitmap.
        if(bitmap != null)
            CacheManager.getInstance().put(task.url, data);
        Message message = new Message();
        message.what = 10001;
        message.obj = bitmap;
        task.view.downloadHandler.sendMessage(message);
        return bitmap;
    }

    final ImageLoadTask task;
}
