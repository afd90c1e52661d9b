/*
 * Implements IHttpRequest by passing each call unchanged to the static methods of HttpUtils, so
 * instances keep no state. The overloads without the trailing flag call the interface methods with
 * isUsePrintJsonStringClean set to false. postStringEntity adds a string-body call that the
 * interface lacks, so it can only be reached through this class type.
 */
package com.sina.weibo.net.httpmethod;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.exception.WeiboIOException;

public class WeiboHttpRequest implements IHttpRequest {
    @Override
    public String openUrlString(Context context, String method, String url,
      Bundle params, Bundle headers, int power,
      boolean isUsePrintJsonStringClean) throws WeiboIOException, BackgroudForbiddenException {
        // Arguments pass through in the same order, and exceptions from HttpUtils propagate to the
        // caller.
        return HttpUtils.openUrlString(context,  method,  url,
               params,  headers,  power,isUsePrintJsonStringClean);
    }

    @Override
    public Object openUrlStrem(Context context, String method, String url,
            Bundle params, Bundle headers, int power, IHandleInputStream handle, boolean isUsePrintJsonStringClean) 
            throws WeiboIOException, BackgroudForbiddenException {
        // The interface name openUrlStrem maps to HttpUtils.openUrlStream.
        return HttpUtils.openUrlStream( context,  method,  url,
      params,  headers,power, handle,isUsePrintJsonStringClean);
    }

    @Override
    public Object openUrlHttpMessage(Context context, String method, String url,
            Bundle params, Bundle headers, int power, IHandleHttpMessage handleMessage, boolean isUsePrintJsonStringClean) 
            throws WeiboIOException, BackgroudForbiddenException {
        return HttpUtils.openUrlHttpMessage( context,  method,  url,
                params,  headers, power,  handleMessage, isUsePrintJsonStringClean);
    }
    
	/**
	 * Dispatches to the eight-argument method through virtual calls, so a subclass override of
	 * that method also changes this shorthand.
	 */
	public String openUrlString(final Context ct, final String method,
			final String url, final Bundle params, final Bundle headers,
			int power) throws WeiboIOException, BackgroudForbiddenException {
		return openUrlString(ct, method, url, params, headers, power, false);
	}

	public Object openUrlStrem(Context context, final String method,
			final String url, final Bundle params, final Bundle headers,
			int power, IHandleInputStream handle) throws WeiboIOException,
			BackgroudForbiddenException {
		// Same pattern: false is appended as the last argument.
		return openUrlStrem(context, method, url, params, headers, power,
				handle, false);
	}

	public Object openUrlHttpMessage(Context context, final String method,
			final String url, final Bundle params, final Bundle headers,
			int power, 
			IHandleHttpMessage handleMessage) throws WeiboIOException,
			BackgroudForbiddenException {
		// Same pattern: false is appended as the last argument.
		return openUrlHttpMessage(context, method, url, params, headers,
				power, handleMessage, false);
	}
    
    /**
     * putorpost is passed unchanged to HttpUtils, which always POSTs; isUsePrintJsonStringClean is
     * always false here.
     */
    public Object postStringEntity(Context context, String url, String body, Bundle headers, int putorpost, IHandleHttpMessage userHttpHandle) throws WeiboIOException, BackgroudForbiddenException {
        return HttpUtils.postStringEntity(context, url, body, headers, putorpost, userHttpHandle, false);
    }

	
}
