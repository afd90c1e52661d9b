/*
 * Sends one HTTP request per call and returns the body as text, or whatever a stream or message
 * handler makes of the response. Each public method makes its own client with newClient and runs a
 * request built by buildRequest (postStringEntity builds a raw POST instead). The client is closed
 * in finally, so nothing is pooled between calls. When the pay.server system property is set,
 * serverUrl rewrites every request URL to that base. IOExceptions raised inside the try are
 * wrapped in WeiboIOException, and https connections go through TlsSocketFactory with host name
 * checking.
 */
package com.sina.weibo.net.httpmethod;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.exception.WeiboIOException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Sends requests with Apache HttpClient. The second parameter of the openUrl* methods is the HTTP
 * method ("GET" or "POST") and the third the URL, as IHttpRequest orders them; params go into the
 * query for GET and into a form body for POST, headers are added as they are.
 */
public class HttpUtils {

    /**
     * The body must be read inside the try, because finally closes the client and its connection;
     * EntityUtils falls back to UTF-8 only when the response names no charset.
     */
    public static String openUrlString(Context context, String method, String url,
            Bundle params, Bundle headers, int power, boolean isUsePrintJsonStringClean)
            throws WeiboIOException {
        CloseableHttpClient client = newClient();
        try {
            CloseableHttpResponse response = client.execute(buildRequest(url, method, params, headers));
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (IOException e) {
            throw new WeiboIOException(e);
        } finally {
            close(client);
        }
    }

    /**
     * handle has to finish with the stream before it returns, since the client is closed right
     * after; its return value goes back to the caller unchanged.
     */
    public static Object openUrlStream(Context context, String method, String url,
            Bundle params, Bundle headers, int power, IHandleInputStream handle,
            boolean isUsePrintJsonStringClean) throws WeiboIOException {
        CloseableHttpClient client = newClient();
        try {
            CloseableHttpResponse response = client.execute(buildRequest(url, method, params, headers));
            return handle.onRecvInputStream(response.getEntity().getContent());
        } catch (IOException e) {
            throw new WeiboIOException(e);
        } finally {
            close(client);
        }
    }

    /**
     * The handler gets the built request before it is sent, so it can still change it, and then
     * the response; it must read the body before returning.
     */
    public static Object openUrlHttpMessage(Context context, String method, String url,
            Bundle params, Bundle headers, int power, IHandleHttpMessage handleMessage,
            boolean isUsePrintJsonStringClean) throws WeiboIOException {
        CloseableHttpClient client = newClient();
        try {
            HttpRequestBase request = buildRequest(url, method, params, headers);
            handleMessage.onRecvHttpRequst(request);
            return handleMessage.onRecvHttpResponse(client.execute(request));
        } catch (IOException e) {
            throw new WeiboIOException(e);
        } finally {
            close(client);
        }
    }

    /**
     * POSTs body as it is, with the given headers (Content-Type included).
     */
    public static Object postStringEntity(Context context, String url, String body,
            Bundle headers, int putorpost, IHandleHttpMessage userHttpHandle,
            boolean isUsePrintJsonStringClean) throws WeiboIOException {
        CloseableHttpClient client = newClient();
        try {
            // Unlike buildRequest, no params are form-encoded here: the string body is sent as it
            // is, after the headers are set.
            HttpPost request = new HttpPost(serverUrl(url));
            addHeaders(request, headers);
            // StringEntity declares text/plain in UTF-8, but HttpClient adds the entity's
            // Content-Type only when the request has none, so a Content-Type in headers wins.
            request.setEntity(new StringEntity(body, "UTF-8"));
            userHttpHandle.onRecvHttpRequst(request);
            return userHttpHandle.onRecvHttpResponse(client.execute(request));
        } catch (IOException e) {
            throw new WeiboIOException(e);
        } finally {
            close(client);
        }
    }

    /**
     * When the system property pay.server is set (e.g. "http://127.0.0.1:8089"), the request goes
     * to that base plus the URL's own path and query; otherwise the URL is used as written.
     */
    private static String serverUrl(String url) {
        // Example: a URL with path /2/pay and query a=1 becomes the base followed by /2/pay?a=1;
        // the URL's scheme, host, port and fragment are dropped, and escapes stay raw; a base
        // ending in / gives a double slash.
        String server = System.getProperty("pay.server");
        if (server == null || "".equals(server)) {
            return url;
        }
        // URI.create throws an unchecked IllegalArgumentException for a malformed url, and callers
        // receive it unwrapped.
        URI uri = URI.create(url);
        String query = uri.getRawQuery();
        return server + uri.getRawPath() + (query == null ? "" : "?" + query);
    }

    private static HttpRequestBase buildRequest(String url, String method, Bundle params,
            Bundle headers) throws IOException {
        // getString gives null for a non-String Bundle value, and a null value is encoded as the
        // bare key with no equals sign.
        List<NameValuePair> fields = new ArrayList<NameValuePair>();
        if (params != null) {
            for (String key : params.keySet()) {
                fields.add(new BasicNameValuePair(key, params.getString(key)));
            }
        }
        HttpRequestBase request;
        // Any other method, null included, builds a GET.
        if ("POST".equalsIgnoreCase(method)) {
            HttpPost post = new HttpPost(serverUrl(url));
            post.setEntity(new UrlEncodedFormEntity(fields, "UTF-8"));
            request = post;
        } else {
            String full = serverUrl(url);
            if (!fields.isEmpty()) {
                // Joined with & when the URL already has a query: path?x=1 with a = "b c" becomes
                // path?x=1&a=b+c.
                full += (full.contains("?") ? "&" : "?") + URLEncodedUtils.format(fields, "UTF-8");
            }
            request = new HttpGet(full);
        }
        addHeaders(request, headers);
        return request;
    }

    private static void addHeaders(HttpRequestBase request, Bundle headers) {
        if (headers != null) {
            for (String key : headers.keySet()) {
                request.addHeader(key, headers.getString(key));
            }
        }
    }

    /**
     * A client whose https sockets come from the JDK's SSLSocketFactory: HttpClient's own
     * org.apache.http.conn.ssl factory clashes with the older classes of that package in the
     * Android runtime jar.
     */
    private static CloseableHttpClient newClient() {
        // Only http and https are registered; any other scheme fails in execute with an
        // IOException, which is wrapped like the rest.
        return HttpClients.custom()
                .setConnectionManager(new BasicHttpClientConnectionManager(
                        RegistryBuilder.<ConnectionSocketFactory>create()
                                .register("http", PlainConnectionSocketFactory.getSocketFactory())
                                .register("https", new TlsSocketFactory())
                                .build()))
                .build();
    }

    /**
     * TLS over a connected plain socket, with the JDK's host name check.
     */
    private static class TlsSocketFactory implements LayeredConnectionSocketFactory {

        /**
         * An unconnected plain socket; TLS goes on top of it only after connectSocket has
         * connected it.
         */
        @Override
        public Socket createSocket(HttpContext context) throws IOException {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket sock, HttpHost host,
                InetSocketAddress remoteAddress, InetSocketAddress localAddress,
                HttpContext context) throws IOException {
            if (localAddress != null) {
                sock.bind(localAddress);
            }
            // A connect timeout of 0 waits without limit; a local address, when given, is bound
            // before connecting.
            sock.connect(remoteAddress, connectTimeout);
            // The URL's host name, not the resolved address, is what the certificate is checked
            // against.
            return createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port,
                HttpContext context) throws IOException {
            SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                    .createSocket(socket, target, port, true);
            SSLParameters parameters = ssl.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            ssl.setSSLParameters(parameters);
            // Handshaking here makes a bad certificate or a host mismatch fail inside execute as
            // an IOException.
            ssl.startHandshake();
            return ssl;
        }
    }

    /**
     * A failure while closing is printed and dropped, so it does not replace the result or the
     * exception from the try block.
     */
    private static void close(CloseableHttpClient client) {
        try {
            client.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
