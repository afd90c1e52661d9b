package com.sina.weibo.exception;

import java.io.IOException;

/**
 * Network failure while talking to the server.
 */
public class WeiboIOException extends IOException {

    private static final long serialVersionUID = 1L;

    /**
     * Wraps any IOException so callers catch a single network failure type.
     */
    public WeiboIOException(Throwable cause) {
        super(cause);
    }
}
