package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.webkit.URLUtil;

import com.raltator.android.app.R;
import com.raltator.whlib.App;
import com.raltator.whlib.BaseActivity;
import com.raltator.whlib.data.GetPatchsRes;
import com.raltator.whlib.dynamic.engine.LoaderConfig;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.SNetworkProxy;
import com.raltator.whlib.tools.LOG;
import com.raltator.whlib.tools.PayTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.regex.Pattern;

public class PluginCache extends BaseCache
{

    private PluginCache()
    {
        handler = new PluginFinishHandler(this);
    }

    public static PluginCache getInstance()
    {
        if(instance == null)
            instance = new PluginCache();
        return instance;
    }

    public InputStream openFileStream(String s)
    {
        File file = new File(s);
        InputStream inputstream = null;
        try
        {
            if(file.exists())
                inputstream = new FileInputStream(s);
        }
        catch(FileNotFoundException filenotfoundexception)
        {
            LOG.e("ClassLoaderCache", (new StringBuilder()).append("").append(filenotfoundexception).toString());
            inputstream = null;
        }
        return inputstream;
    }

    public String toHex(byte abyte0[])
    {
        StringBuffer stringbuffer = new StringBuffer(abyte0.length);
        int i = abyte0.length;
        for(int j = 0; j < i; j++)
        {
            String s = Integer.toHexString(abyte0[j] & 0xff);
            if(s.length() == 1)
                stringbuffer = stringbuffer.append("0").append(s);
            else
                stringbuffer = stringbuffer.append(s);
        }

        return String.valueOf(stringbuffer);
    }

    public void cleanupPluginDirs(Context context)
    {
        File file = new File(LoaderConfig.PLUGIN_PATH);
        getInstance().deleteRecursively(file);
        File file1 = new File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append("/Android/data/com.raltator.android.app/").append("plugin_temp/").toString());
        getInstance().deleteRecursively(file1);
        File file2 = context.getDir("outdex", 0);
        getInstance().deleteRecursively(file2);
    }

    public void requestPatches(Context context, Handler handler1)
    {
        SNetworkProxy snetworkproxy = new SNetworkProxy(handler1);
        HashMap<String, String> hashmap = App.getInstance().buildRequestParams(context);
        hashmap.put("operationType", RequestInfo.GET_PATCHS.getOperationType());
        hashmap.put("patchType", "dexClassLoader");
        snetworkproxy.postRequest(context, "https://pay.example/msdk/safepay", RequestInfo.GET_PATCHS.getOperationType(), hashmap, GetPatchsRes.class);
    }

    // Blocks the page behind the waiting dialog while a patch is checked and downloaded
    public void lockPage(BaseActivity baseactivity)
    {
        baseactivity.showLoading(baseactivity.getString(R.string.lib_wait_note));
    }

    public void storePayKey(Context context, String s)
    {
        UserPrefs userprefs = UserPrefs.getInstance(context);
        userprefs.setHashCode((new StringBuilder()).append("0c7b50").append(s).toString());
        userprefs.commit();
    }

    public void deleteRecursively(File file)
    {
        if(file.isFile())
        {
            file.delete();
        } else
        {
            if(file.isDirectory())
            {
                File afile[] = file.listFiles();
                if(afile == null || afile.length == 0)
                {
                    file.delete();
                    return;
                }
                for(int i = 0; i < afile.length; i++)
                    deleteRecursively(afile[i]);

                file.delete();
            }
        }
    }

    public void downloadPlugin(String s, String s1, FinishListener finishlistener)
    {
        if(URLUtil.isNetworkUrl(s))
        {
            Thread thread = new Thread(new PluginDownloadTask(this, finishlistener, s, s1));
            thread.start();
            return;
        } else
        {
            finishListener = finishlistener;
            handler.obtainMessage(1, finishlistener).sendToTarget();
            return;
        }
    }

    // Returns the name of the sub-directory with the highest version, compared part by part, or "-1" if none
    public String findLatestVersionDir(String s)
    {
        String s1 = "-1";
        File file = new File(s);
        if(file.exists())
        {
            File afile[] = file.listFiles();
            if(afile != null && afile.length > 0)
            {
                s1 = "-1";
                for(int i = 0; i < afile.length; i++)
                {
                    String s2 = afile[i].getName().replaceAll("\\.", "");
                    if(isNumeric(s2) && PayTools.compareVersion(s1, afile[i].getName()) < 0)
                        s1 = afile[i].getName();
                }
            }
        }
        return s1;
    }

    public boolean isNumeric(String s)
    {
        return Pattern.compile("[0-9]*").matcher(s).matches();
    }

    public String computeSha1(String s)
        throws IOException
    {
        File file = new File(s);
        if(file.exists())
        {
            FileInputStream fileinputstream = new FileInputStream(file);
            try
            {
                MessageDigest messagedigest = MessageDigest.getInstance("SHA-1");
                byte abyte0[] = new byte[10485760];
                do
                {
                    int i = fileinputstream.read(abyte0);
                    if(i > 0)
                        messagedigest.update(abyte0, 0, i);
                    else
                        return toHex(messagedigest.digest());
                } while(true);
            }
            catch(Exception exception)
            {
                LOG.e("ClassLoaderCache", (new StringBuilder()).append("").append(exception).toString());
            }
            finally
            {
                fileinputstream.close();
            }
        }
        return "";
    }

    private static PluginCache instance;
    FinishListener finishListener;
    Handler handler;
}
