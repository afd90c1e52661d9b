package com.raltator.whlib.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class CpuInfo {
    private final static String TAG = "ClassLoaderCache";

    /**
     * 获取cpu型号和速度
     * @return cpuInfo
     */
    private static String[] getCpuInfo() {
        String str1 = "/proc/cpuinfo";
        String str2 = "";
        // If the file cannot be read, both entries stay "", so callers get empty strings and never
        // null.
        String[] arrayOfString = {"", ""};
        try {
            FileReader fr = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
            str2 = localBufferedReader.readLine();
            // Keeps from the third whitespace token on, each followed by a space; "Processor :
            // ARMv7 rev 2" gives "ARMv7 rev 2 ".
            String[] arrayOfString1 = str2.split("\\s+");
            for (int i = 2; i < arrayOfString1.length; i++) {
                arrayOfString[0] = arrayOfString[0] + arrayOfString1[i] + " ";
            }
            str2 = localBufferedReader.readLine();
            arrayOfString1 = str2.split("\\s+");
            // Only the third token of the second line is taken as the rate.
            arrayOfString[1] += arrayOfString1[2];
            localBufferedReader.close();
        } catch (IOException e) {
        }
        return arrayOfString;
    }

    public static String getCpuRate() {
        return getCpuInfo()[1];
    }

    public static String getCpuModel() {
        return getCpuInfo()[0];
    }

    /**
     * 获取cpu当前频率
     * @return cpuFreq
     */
    public static String getCurCpuFreq() {
        String result = "N/A";
        try {
            FileReader fr = new FileReader(
                    "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            BufferedReader br = new BufferedReader(fr);
            String text;
            try {
                text = br.readLine();
            } finally {
                br.close();
            }
            // The value is returned exactly as the file holds it, with no unit conversion; "N/A"
            // means it could not be read.
            result = text.trim();
        } catch (FileNotFoundException e) {
            LOG.e(TAG, e + "");
        } catch (IOException e) {
            LOG.e(TAG, e + "");
        }
        return result;
    }

    public static String getAvailMemory(Context context) {// 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return Formatter.formatFileSize(context, mi.availMem);
    }

    public static String getUsedMemory(Context context) {
        String str1 = "/proc/meminfo";
        String str2 = "";
        try {
            FileReader fr = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
            // The first line of /proc/meminfo is the total ("MemTotal:  1882148 kB"); used memory
            // is that less what is available.
            try {
                str2 = localBufferedReader.readLine();
            } finally {
                localBufferedReader.close();
            }
            String[] arrayOfString = str2.split(":");
            long total = Long.parseLong(arrayOfString[1].replaceAll("[^0-9]", "")) * 1024;
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
            str2 = Formatter.formatFileSize(context, total - mi.availMem);

        } catch (Exception e) {
            // On a read or parse error this returns the formatted text for zero bytes.
            str2 = Formatter.formatFileSize(context, 0);

        }
        return str2;
    }
}
