/*
 * Callbacks that receive the outgoing request and the raw response, with the response hook
 * producing the caller's result object.
 */
package com.sina.weibo.net.httpmethod;

import java.io.IOException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

public interface IHandleHttpMessage {

    public Object onRecvHttpResponse(HttpResponse hResp) throws IOException;
    public void onRecvHttpRequst(HttpRequest httpRequest);
}
