package unnamed;

import com.raltator.whlib.myview.ShareWeiBo;

public class ShareWeiboVisibilityListener
    implements BooleanCallback
{

    public ShareWeiboVisibilityListener(ShareWeiBo shareweibo)
    {
        shareView = shareweibo;
    }

    @Override
    public void onToggle(boolean flag)
    {
        if(flag)
            ShareWeiBo.getEditText(shareView).setVisibility(0);
        else
            ShareWeiBo.getEditText(shareView).setVisibility(8);
    }

    final ShareWeiBo shareView;
}
