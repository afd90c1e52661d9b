/*
 * Reads CPU and memory figures from Linux proc and sysfs files and from ActivityManager, and
 * returns them as display strings. getCpuModel and getCpuRate each reparse /proc/cpuinfo through
 * getCpuInfo and pick one of its two slots. getCurCpuFreq reads cpu0's current scaling frequency.
 * getAvailMemory and getUsedMemory format byte counts with Formatter. getCurCpuFreq falls back to
 * "N/A" and getUsedMemory to zero bytes when reading fails.
 */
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
        String path = "/proc/cpuinfo";
        String line = "";
        // Slot 0 holds the model text from the first line, slot 1 the value from the second line.
        // Both start empty so a partial read still returns strings.
        String[] cpuInfo = {"", ""};
        try {
            FileReader fr = new FileReader(path);
            BufferedReader reader = new BufferedReader(fr, 8192);
            line = reader.readLine();
            // Tokens from index 2 onward skip the field name and the colon. For example,
            // "Processor : AArch64 Processor rev 4" yields "AArch64 Processor rev 4 ", with a
            // trailing space.
            String[] tokens = line.split("\\s+");
            for (int i = 2; i < tokens.length; i++) {
                cpuInfo[0] = cpuInfo[0] + tokens[i] + " ";
            }
            line = reader.readLine();
            tokens = line.split("\\s+");
            // Only the third token is kept: "BogoMIPS : 38.40" gives "38.40".
            cpuInfo[1] += tokens[2];
            reader.close();
        } catch (IOException e) {
        }
        return cpuInfo;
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
        // Returned unchanged if the file is missing or cannot be read.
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
            // This is the raw number from the file, which Linux cpufreq gives in kHz.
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
        String path = "/proc/meminfo";
        String text = "";
        try {
            FileReader fr = new FileReader(path);
            BufferedReader reader = new BufferedReader(fr, 8192);
            // The first line of /proc/meminfo is the total ("MemTotal:  1882148 kB"); used memory
            // is that less what is available.
            try {
                text = reader.readLine();
            } finally {
                reader.close();
            }
            String[] parts = text.split(":");
            // For "MemTotal:  1882148 kB", the digits are 1882148; times 1024 that is 1927319552
            // bytes.
            long total = Long.parseLong(parts[1].replaceAll("[^0-9]", "")) * 1024;
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
            // Used memory is the total minus what ActivityManager reports as available, formatted
            // as readable size text.
            text = Formatter.formatFileSize(context, total - mi.availMem);

        } catch (Exception e) {
            // On a read or parse error this returns the formatted text for zero bytes.
            text = Formatter.formatFileSize(context, 0);

        }
        return text;
    }
}
