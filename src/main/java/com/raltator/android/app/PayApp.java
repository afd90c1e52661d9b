/*
 * Keeps the application object in a static field, set in onCreate, and installs the crash handler
 * right after. getUuid returns a device id cached in a file on external storage. If the file has
 * none, it falls back to ANDROID_ID, then to a random value, and it writes the id back only when
 * the file had none.
 */
package com.raltator.android.app;

import android.app.Application;
import android.os.Environment;

import com.raltator.android.app.statistics.ExceptionHandler;
import com.raltator.whlib.tools.FileTool;

import java.math.BigInteger;
import java.security.SecureRandom;

public class PayApp extends Application {

    /**
     * Null until onCreate runs; getInstance returns whatever is stored here.
     */
    private static PayApp instance;

    public static PayApp getInstance() {
        return instance;
    }

    /**
     * 获取当前设备 id
     */
    public String getUuid() {
        String pathUrl = Environment.getExternalStorageDirectory()
                + "https://pay.example/msdk/safepay";

        String id = FileTool.getContent(pathUrl, "uuid.txt");
        boolean isExist = true;
        if (id == null || "".equals(id)) {

            isExist = false;

            // 如果前面没有获取到有效的 ID 信息，调用 android_id
            id = android.provider.Settings.Secure.getString(
                    this.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        }

        // 对于某些特殊厂商或 android_id 不合法的情况，使用 SecureRandom 类
        if (id == null || id.equals("9774d56d682e549c") || id.length() < 15){
            SecureRandom random = new SecureRandom();
            // 64 random bits printed as hex: at most 16 digits, fewer when the top bits are zero.
            id = new BigInteger(64, random).toString(16);
        }

        // Written only when the file gave no id; an id read from the file is never rewritten here.
        if (!isExist) {
            FileTool.createFile(pathUrl, id, "uuid.txt");
        }

        // The "a" prefix is added on each return and is not stored in the file.
        return "a" + id;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before ExceptionHandler.init, whose initInfo calls
        // PayApp.getInstance().getUuid().
        instance = this;

        ExceptionHandler.getInstance().init(getApplicationContext());
    }
}
