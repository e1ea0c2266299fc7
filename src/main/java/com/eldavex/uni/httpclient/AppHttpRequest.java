/*
 * Wraps one call to the app's API as a Volley request whose answer is the response body as text. A
 * static factory picks the HTTP method, and the constructor routes the URL through
 * AppRestClient.getApiUrl. Callers then add form fields and files before the request is queued.
 * The listener gets the decoded body through deliverResponse. It also gets any Volley error, since
 * it is handed to the super constructor as the error listener.
 */
package com.eldavex.uni.httpclient;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.util.AppFile;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request of the app's API: its body is handed as text to the AppResponseListener, which is also
 * its error listener. Form fields go in the body; files make AppNetwork send it as a multipart upload.
 */
public class AppHttpRequest extends Request<String> {
	private final AppResponseListener<?> listener;
	/**
	 * Insertion order is kept, so fields are encoded in the order they were added. Adding a key
	 * again replaces its value but keeps its first position.
	 */
	private final Map<String, String> params = new LinkedHashMap<>();
	private Map<String, AppFile> fileParams;

	private AppHttpRequest(int method, String url, AppResponseListener<?> listener) {
		super(method, AppRestClient.getApiUrl(url), listener);
		this.listener = listener;
	}

	public static AppHttpRequest getGetRequest(String url, AppResponseListener<?> listener) {
		return new AppHttpRequest(Method.GET, url, listener);
	}

	public static AppHttpRequest getPostRequest(String url, AppResponseListener<?> listener) {
		return new AppHttpRequest(Method.POST, url, listener);
	}

	public static AppHttpRequest getPutRequest(String url, AppResponseListener<?> listener) {
		return new AppHttpRequest(Method.PUT, url, listener);
	}

	public static AppHttpRequest getDeleteRequest(String url, AppResponseListener<?> listener) {
		return new AppHttpRequest(Method.DELETE, url, listener);
	}

	/**
	 * A null value (an unanswered field) is left out: it is not posted.
	 */
	public void addParam(String key, String value) {
		if (value != null) {
			params.put(key, value);
		}
	}

	public void addParam(String key, int value) {
		params.put(key, String.valueOf(value));
	}

	public void addParam(String key, long value) {
		params.put(key, String.valueOf(value));
	}

	public void addParam(String key, boolean value) {
		params.put(key, String.valueOf(value));
	}

	public void addFile(String key, AppFile file) {
		if (fileParams == null) {
			fileParams = new HashMap<>();
		}
		// A second file under the same key replaces the first, and the HashMap keeps no order
		// among files.
		fileParams.put(key, file);
	}

	@Override
	public Map<String, String> getParams() {
		return params;
	}

	/**
	 * Null when no file was added.
	 */
	public Map<String, AppFile> getFileParams() {
		return fileParams;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String body;
		try {
			// The charset comes from the Content-Type header, falling back to UTF-8 when the
			// header names none.
			body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Reached when the named charset is not supported; the bytes are then decoded with the
			// platform's default charset.
			body = new String(response.data);
		}
		// The answer's cache headers go with the body, so Volley can cache the response by them.
		return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		listener.onResponse(response);
	}
}
