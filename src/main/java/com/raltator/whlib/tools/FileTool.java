/*
 * Writes a string to a file and reads a file back as a string. Both address the file by
 * concatenating path and fileName directly, so path must end with its own separator. Errors are
 * logged rather than thrown: createFile gives up quietly, and getContent returns "". Both sides
 * use the platform's default charset.
 */
package com.raltator.whlib.tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * 创建文件，根据路径
 */
public class FileTool {
    private final static String TAG = "FileTool";

    /**
     * 根据路径创建文件
     * @param path path
     * @param content content
     * @param fileName fileName
     */
    public static void createFile(String path, String content, String fileName) {
        try {
            // No separator is inserted: "/data/x/" + "a.txt" names a.txt inside x, but "/data/x" +
            // "a.txt" names "/data/xa.txt".
            File newfile = new File(path + fileName);
            File parent = newfile.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                    new FileOutputStream(newfile));
            try {
                outputStreamWriter.write(content);
            } finally {
                // Closing in finally releases the file even when the write throws.
                outputStreamWriter.close();
            }
        } catch (Exception e) {
            LOG.e(TAG, e + "");
        }
    }

    /**
     * 获取文本内容
     * @param path path
     * @param fileName fileName
     * @return String
     */
    public static String getContent(String path, String fileName) {
        String res = "";
        try {
            File file = new File(path + fileName);
            // A missing file is not an error here; the result stays "".
            if (file.exists()) {
                FileInputStream inputStream = new FileInputStream(file);
                // Decoded once at the end, so a character split across two reads stays whole.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int len;
                try {
                    // read returns -1 at end of file, which stops the loop; a 1024-byte buffer is
                    // reused for each chunk.
                    while ((len = inputStream.read(b)) > 0)
                        bytes.write(b, 0, len);
                } finally {
                    inputStream.close();
                }
                res = bytes.toString();
            }
        } catch (Exception e) {
            LOG.e(TAG, e + "");
            // Any bytes read before a failure are discarded, so a caller sees either the whole
            // text or "".
            res = "";
        }
        return res;
    }
}
