/*
 * Applies a downloaded bitmap to a NetworkImageView on the thread this handler was created on.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.raltator.whlib.myview.NetworkImageView;

public class ImageHandler extends Handler
{

    public ImageHandler(NetworkImageView imageView)
    {
        this.imageView = imageView;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        // Sets the bitmap from the message, which can be null, then sends an empty message with
        // the same code to the view's own handler if it has one. Other codes are ignored.
        case 10001: 
            imageView.setImageBitmap((Bitmap)message.obj);
            if(NetworkImageView.getHandler(imageView) != null)
                NetworkImageView.getHandler(imageView).sendEmptyMessage(10001);
            break;
        }
    }

    final NetworkImageView imageView;
}
