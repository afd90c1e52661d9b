/*
 * Sets out one HTTP call, built from a method, url, params and headers, in three result forms. The
 * first returns the response text. The second returns an object produced by an IHandleInputStream,
 * and the third one produced by an IHandleHttpMessage. Each form may throw WeiboIOException or
 * BackgroudForbiddenException.
 */
package com.sina.weibo.net.httpmethod;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.exception.WeiboIOException;

public interface IHttpRequest {

    public String openUrlString(
            Context context,
            String method,
            String url,
            Bundle params,
            Bundle headers,
            int power,
            boolean isUsePrintJsonStringClean) throws WeiboIOException, BackgroudForbiddenException;

    public Object openUrlStrem(Context context, String method, String url, Bundle params, 
            Bundle headers, int power, IHandleInputStream handle, boolean isUsePrintJsonStringClean) 
            throws WeiboIOException, BackgroudForbiddenException;
    
    public Object openUrlHttpMessage(Context context, String method, String url, Bundle params, 
            Bundle headers, int power, IHandleHttpMessage handleMessage, boolean isUsePrintJsonStringClean) 
            throws WeiboIOException, BackgroudForbiddenException;
    
}
