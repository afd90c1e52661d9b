/*
 * Handles plugin patches: it requests the patch list, downloads a plugin file, picks the newest
 * version directory, hashes files and deletes plugin directories. It is a lazily created singleton
 * that owns a PluginFinishHandler. downloadPlugin either runs a PluginDownloadTask on a new thread
 * or, for a non-network URL, posts to that handler at once. In both cases finish() runs on the
 * handler's thread.
 */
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

    /**
     * A Handler made without a Looper binds to the current thread, so the first getInstance call
     * must come from a thread that has one.
     */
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

    /**
     * Returns an open stream that the caller must close, or null when the file is missing or
     * cannot be opened.
     */
    public InputStream openFileStream(String path)
    {
        File file = new File(path);
        InputStream inputstream = null;
        try
        {
            if(file.exists())
                inputstream = new FileInputStream(path);
        }
        catch(FileNotFoundException e)
        {
            LOG.e("ClassLoaderCache", "" + e);
            inputstream = null;
        }
        return inputstream;
    }

    /**
     * Masks each byte to 0..255 and writes it as two lowercase hex digits, zero-padded. The bytes
     * {10, -1} give "0a" and "ff", so the result is "0aff", twice the input length.
     */
    public String toHex(byte bytes[])
    {
        StringBuffer stringbuffer = new StringBuffer(bytes.length);
        int i = bytes.length;
        for(int j = 0; j < i; j++)
        {
            String hex = Integer.toHexString(bytes[j] & 0xff);
            if(hex.length() == 1)
                stringbuffer = stringbuffer.append("0").append(hex);
            else
                stringbuffer = stringbuffer.append(hex);
        }

        return String.valueOf(stringbuffer);
    }

    public void cleanupPluginDirs(Context context)
    {
        // Removes the LoaderConfig plugin path, a temp folder on external storage and the private
        // outdex directory.
        File file = new File(LoaderConfig.PLUGIN_PATH);
        getInstance().deleteRecursively(file);
        File file1 = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.raltator.android.app/" + "plugin_temp/");
        getInstance().deleteRecursively(file1);
        File file2 = context.getDir("outdex", Context.MODE_PRIVATE);
        getInstance().deleteRecursively(file2);
    }

    public void requestPatches(Context context, Handler replyHandler)
    {
        // Adds the patch operation type and a dexClassLoader patch type to the app's common
        // parameters. The reply comes back through replyHandler, with GetPatchsRes given as the
        // response class.
        SNetworkProxy proxy = new SNetworkProxy(replyHandler);
        HashMap<String, String> params = App.getInstance().buildRequestParams(context);
        params.put("operationType", RequestInfo.GET_PATCHS.getOperationType());
        params.put("patchType", "dexClassLoader");
        proxy.postRequest(context, "https://pay.example/msdk/safepay", RequestInfo.GET_PATCHS.getOperationType(), params, GetPatchsRes.class);
    }

    // Blocks the page behind the waiting dialog while a patch is checked and downloaded
    public void lockPage(BaseActivity activity)
    {
        activity.showLoading(activity.getString(R.string.lib_wait_note));
    }

    public void storePayKey(Context context, String s)
    {
        // Stores s behind a fixed prefix as the preference hash code and commits it at once.
        UserPrefs userprefs = UserPrefs.getInstance(context);
        userprefs.setHashCode((new StringBuilder()).append("0c7b50").append(s).toString());
        userprefs.commit();
    }

    /**
     * Deletes depth first, because File.delete cannot remove a non-empty directory. A path that is
     * neither a file nor a directory, such as a missing one, is left alone.
     */
    public void deleteRecursively(File file)
    {
        if(file.isFile())
        {
            file.delete();
        } else
        {
            if(file.isDirectory())
            {
                File children[] = file.listFiles();
                if(children == null || children.length == 0)
                {
                    file.delete();
                    return;
                }
                for(int i = 0; i < children.length; i++)
                    deleteRecursively(children[i]);

                file.delete();
            }
        }
    }

    public void downloadPlugin(String url, String dir, FinishListener listener)
    {
        // isNetworkUrl accepts http and https URLs. For anything else, nothing is downloaded, but
        // the listener is still stored and posted, so it gets finish() just as it would after a
        // download.
        if(URLUtil.isNetworkUrl(url))
        {
            Thread thread = new Thread(new PluginDownloadTask(this, listener, url, dir));
            thread.start();
            return;
        } else
        {
            finishListener = listener;
            handler.obtainMessage(1, listener).sendToTarget();
            return;
        }
    }

    // Returns the name of the sub-directory with the highest version, compared part by part, or "-1" if none
    public String findLatestVersionDir(String parentDir)
    {
        String latest = "-1";
        File file = new File(parentDir);
        if(file.exists())
        {
            File versionDirs[] = file.listFiles();
            if(versionDirs != null && versionDirs.length > 0)
            {
                latest = "-1";
                for(int i = 0; i < versionDirs.length; i++)
                {
                    // Dots are stripped before the digit test, so 1.2.0 tests as 120 and is
                    // compared, while a name like beta is skipped. Plain files in the directory
                    // are tested too.
                    String digits = versionDirs[i].getName().replaceAll("\\.", "");
                    if(isNumeric(digits) && PayTools.compareVersion(latest, versionDirs[i].getName()) < 0)
                        latest = versionDirs[i].getName();
                }
            }
        }
        return latest;
    }

    public boolean isNumeric(String text)
    {
        // Matches zero or more ASCII digits, so an empty string also counts: "120" and "" are
        // true, and "12a" is false.
        return Pattern.compile("[0-9]*").matcher(text).matches();
    }

    /**
     * Returns the 40-character lowercase hex SHA-1 of the file, reading it in 10 MiB chunks until
     * read returns -1. A missing file gives "", and a file that exists but cannot be opened throws
     * to the caller.
     */
    public String computeSha1(String path)
        throws IOException
    {
        File file = new File(path);
        if(file.exists())
        {
            FileInputStream fileinputstream = new FileInputStream(file);
            try
            {
                MessageDigest messagedigest = MessageDigest.getInstance("SHA-1");
                byte buffer[] = new byte[10485760];
                do
                {
                    int count = fileinputstream.read(buffer);
                    if(count > 0)
                        messagedigest.update(buffer, 0, count);
                    else
                        return toHex(messagedigest.digest());
                } while(true);
            }
            catch(Exception exception)
            {
                // Errors during hashing are only logged; the stream is still closed and "" is
                // returned.
                LOG.e("ClassLoaderCache", "" + exception);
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
