package com.sina.weibo.net.httpmethod;

/**
 * Thrown when a request is not allowed to run in the background.
 */
public class BackgroudForbiddenException extends Exception {

    /**
     * No constructor is declared, so it carries no message or cause.
     */
    private static final long serialVersionUID = 1L;
}
