package unnamed;

import android.os.Bundle;

import com.sina.weibo.net.httpmethod.WeiboHttpRequest;
import com.raltator.whlib.App;
import com.raltator.whlib.myview.NetworkImageView;
import com.raltator.whlib.tools.LOG;

public class ImageLoadTask
    implements Runnable
{

    public ImageLoadTask(NetworkImageView networkimageview, String s)
    {
        view = networkimageview;
        url = s;
    }

    @Override
    public void run()
    {
        try
        {
            WeiboHttpRequest weibohttprequest = new WeiboHttpRequest();
            Bundle bundle = new Bundle();
            String s = App.getInstance().getChannel();
            if(s != null && !"".equals(s))
                bundle.putString("Cookie", s);
            bundle.putString("Accept", "image/*");
            weibohttprequest.openUrlStrem(view.getContext(), "GET", url, null, bundle, 904, new ImageStreamHandler(this));
            return;
        }
        catch(Exception exception)
        {
            LOG.e("NetworkImageView", (new StringBuilder()).append("").append(exception).toString());
        }
    }

    final NetworkImageView view;
    final String url;
}
