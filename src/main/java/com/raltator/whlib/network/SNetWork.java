/*
 * Sends a form POST through WeiboHttpRequest and turns a JSON object reply into an instance of a
 * caller-given class. postRequest attaches the session cookie held by App and URL-encodes the
 * parameter map as UTF-8. It supplies a response handler that acts only on status 200. That
 * handler passes each Set-Cookie value back to App, reads the body as UTF-8 text, and hands it to
 * ParseComm.parse when it starts with "{". For other statuses, other bodies or caught exceptions,
 * the handler returns null.
 */
package com.raltator.whlib.network;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.net.httpmethod.IHandleHttpMessage;
import com.sina.weibo.net.httpmethod.WeiboHttpRequest;
import com.raltator.whlib.App;
import com.raltator.whlib.data.parse.ParseComm;
import com.raltator.whlib.tools.LOG;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SNetWork {

	private static final String TAG = "SNetWork";

	public static String getContentAsText(HttpResponse httpResponse) {
		String content = "";

		// Reads in chunks of up to 4096 chars until read returns 0 or -1. An IOException goes out
		// unchecked through sneakyThrow, so callers get it without a throws clause.
		char[] buffer = new char[4096];
		StringBuilder builder = new StringBuilder();
		try {
			InputStreamReader reader = new InputStreamReader(
					httpResponse.getEntity().getContent(), "UTF-8");
			while (true) {
				int read = reader.read(buffer);
				if (read <= 0)
					break;
				builder.append(buffer, 0, read);
			}
			content = builder.toString();

		} catch (IOException e) {
			throw sneakyThrow(e);
		}

		return content;
	}

	public static Object postRequest(Context context, String url,
			HashMap<String, String> params, final Class<?> resultClass) {

		Object object = null;
		try {
			WeiboHttpRequest request = new WeiboHttpRequest();

			Bundle bundle = new Bundle();

			// The stored session cookie is sent as the Cookie header, and only when it is
			// non-empty.
			String cookie = App.getInstance().getCookie();
			if (cookie != null && !"".equals(cookie)) {
				bundle.putString("Cookie", cookie);
			}
			bundle.putString("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");

			// Each map entry becomes one name/value pair. HashMap order is unspecified, so field
			// order can vary. For example, {a=1, b=x y} encodes as a=1&b=x+y in either order.
			List<NameValuePair> fieldList = new ArrayList<NameValuePair>();
			Iterator<String> itParam = params.keySet().iterator();
			String key = null;
			while (itParam.hasNext()) {
				key = itParam.next();
				fieldList.add(new BasicNameValuePair(key, params.get(key)));
			}

			object = request.postStringEntity(context, url,
					URLEncodedUtils.format(fieldList, "UTF-8"), bundle, 0x38a,
					new IHandleHttpMessage() {

						@Override
						public void onRecvHttpRequst(HttpRequest httpRequest) {
							LOG.e(TAG, "paramHttpRequest");
						}

						@Override
						public Object onRecvHttpResponse(HttpResponse httpResponse) {
							if (httpResponse.getStatusLine()
									.getStatusCode() == 200) {
								Header[] headers = httpResponse
										.getHeaders("set-cookie");
								// Each header's text before the first ";" is passed to setCookie
								// in turn, so "sid=abc; Path=/" gives "sid=abc". A value with no
								// ";" is used whole.
								for (int i = 0; i < headers.length; i++) {
									String value = headers[i].getValue();
									int end = value.indexOf(";");
									String cookie = end < 0 ? value : value.substring(0,
											end);
									App.getInstance().setCookie(cookie);

								}

								Object object = null;
								String jsonStr = getContentAsText(httpResponse);

								try {
									// Only a body starting with "{" is parsed. A "[" body or other
									// text leaves object null, and so does a JSON or parse
									// exception, which is only printed.
									if (jsonStr.startsWith("{")) {
										JSONObject jsonObject = new JSONObject(
												jsonStr);
										object = ParseComm
												.parse(jsonObject, resultClass);
									} else if (jsonStr.startsWith("[")) {

									}
								} catch (Exception e) {
									e.printStackTrace();

								}
								return object;
							}
							return null;
						}
					});

		} catch (Exception e) {
			// Any failure while building or sending the request is logged, and the method returns
			// null instead of throwing.
			LOG.e(TAG, "" + e);
		}
		return object;

	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the checked Throwable is thrown unchanged. The
		// RuntimeException return type only lets callers write "throw sneakyThrow(e)".
		throw (T) thrown;
	}
}
