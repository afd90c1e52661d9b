/*
 * Shows a ShareWeiBo's edit text when told the option is checked, and sets it to GONE, taking no
 * layout space, when it is unchecked.
 */
package unnamed;

import android.view.View;

import com.raltator.whlib.myview.ShareWeiBo;

public class ShareWeiboVisibilityListener
    implements BooleanCallback
{

    public ShareWeiboVisibilityListener(ShareWeiBo shareView)
    {
        this.shareView = shareView;
    }

    @Override
    public void onToggle(boolean checked)
    {
        if(checked)
            ShareWeiBo.getEditText(shareView).setVisibility(View.VISIBLE);
        else
            ShareWeiBo.getEditText(shareView).setVisibility(View.GONE);
    }

    final ShareWeiBo shareView;
}
