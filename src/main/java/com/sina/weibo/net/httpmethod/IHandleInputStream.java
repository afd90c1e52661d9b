package com.sina.weibo.net.httpmethod;

import java.io.IOException;
import java.io.InputStream;

/**
 * Callback that reads the response body; the value it returns is handed back to the caller.
 */
public interface IHandleInputStream {

    /**
     * The stream is open only during this call; the connection closes once it returns.
     */
    public Object onRecvInputStream(InputStream inputStream) throws IOException;
}
