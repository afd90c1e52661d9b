/*
 * Runnable that fetches one image URL for a NetworkImageView with a GET request. It hands the
 * response stream to ImageStreamHandler, which decodes the image, caches it and delivers it to the
 * view.
 */
package unnamed;

import android.os.Bundle;

import com.sina.weibo.net.httpmethod.WeiboHttpRequest;
import com.raltator.whlib.App;
import com.raltator.whlib.myview.NetworkImageView;
import com.raltator.whlib.tools.LOG;

public class ImageLoadTask
    implements Runnable
{

    public ImageLoadTask(NetworkImageView view, String url)
    {
        this.view = view;
        this.url = url;
    }

    @Override
    public void run()
    {
        try
        {
            WeiboHttpRequest request = new WeiboHttpRequest();
            Bundle bundle = new Bundle();
            // The app's cookie is sent only when it is present and non-empty; the Accept header
            // always asks for an image type.
            String cookie = App.getInstance().getCookie();
            if(cookie != null && !"".equals(cookie))
                bundle.putString("Cookie", cookie);
            bundle.putString("Accept", "image/*");
            request.openUrlStrem(view.getContext(), "GET", url, null, bundle, 904, new ImageStreamHandler(this));
            return;
        }
        catch(Exception exception)
        {
            // A thrown exception is only logged, so the view receives no bitmap and no message.
            LOG.e("NetworkImageView", "" + exception);
        }
    }

    final NetworkImageView view;
    final String url;
}
