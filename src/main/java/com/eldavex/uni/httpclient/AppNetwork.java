/*
 * Acts as the HTTP stack under Volley and splits traffic into two paths by request type. A request
 * that is not an AppHttpRequest is handled as an image fetch: it is marked cacheable, sent through
 * HurlStack, and its response cache headers are overwritten so Volley keeps it. An AppHttpRequest
 * gets IDENTITY, CLIENTID and, when the user is logged in, TOKEN headers. It then goes through
 * HurlStack, or, when it carries file parameters, through a multipart POST built with Apache
 * HttpClient in getResponse.
 */
package com.eldavex.uni.httpclient;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;
import com.eldavex.uni.util.AppFile;
import com.eldavex.uni.util.AppUtil;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.PreferenceKeeper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * class to handle the HTTP request for fecthing image and custom api services
 */
public class AppNetwork extends HurlStack {
	private static final String TAG = AppNetwork.class.getSimpleName();
	final Context context;

	AppNetwork(Context context) {
		this.context = context;
	}

	@Override
	public HttpResponse performRequest(Request<?> request,
			Map<String, String> additionalHeaders) throws IOException,
			AuthFailureError {

		HttpResponse response;

		// Any request that is not an AppHttpRequest, such as an image loader request, takes this
		// caching path.
		if (!(request instanceof AppHttpRequest)) {

			Logger.INFO(TAG, "fetching image: " + request.getUrl());
			request.setShouldCache(true);

			response = super.performRequest(request, additionalHeaders);

			// Both headers are replaced after the response arrives, whatever the server sent;
			// 31557600 seconds is 365.25 days × 86400.
			response.setHeader("expires", "Mon, 04 Apr 2016 03:19:51 GMT");

			response.setHeader("cache-control", "public, max-age=31557600");

			Logger.INFO(TAG,
					"fetched image and set cache headers to fool volley: "
							+ request.getUrl());

		} else {

			AppHttpRequest appHttpRequest = (AppHttpRequest) request;

			// The headers go into the map Volley passed in, and both send paths below forward that
			// map to the server.
			additionalHeaders.put("IDENTITY",
					AppUtil.getEncryptedValue(AppUtil.getTimeFormatForApi()));

			additionalHeaders.put("CLIENTID", "YOUR_CLIENT_ID");

			// TOKEN is added only for a logged-in user; otherwise the call goes out without it.
			if (PreferenceKeeper.isUserLoggedIn()) {
				additionalHeaders.put("TOKEN",
						AppUtil.getEncryptedValue(PreferenceKeeper.getToken()));
			}

			Logger.INFO(TAG, "firing api : " + appHttpRequest.toString());

			// Any non-null file map picks the multipart path, even an empty one, which then posts
			// only the form fields.
			if (appHttpRequest.getFileParams() != null) {

				// Only additionalHeaders reach the server on this path, because getResponse never
				// reads request.getHeaders().
				response = getResponse(appHttpRequest.getFileParams(),
						appHttpRequest.getParams(), additionalHeaders,
						request.getUrl());

			} else {

				response = super.performRequest(request, additionalHeaders);

			}

		}

		return response;
	}

	/**
	 * Builds a multipart POST in which each file becomes a FileBody part under its key, with that
	 * file's MIME type. Each form entry becomes a UTF-8 text part and each header entry a request
	 * header. The files map must be non-null, while formPara and headerPara are skipped when null.
	 */
	public HttpResponse getResponse(Map<String, AppFile> files,
			Map<String, String> formPara, Map<String, String> headerPara,
			String url) throws IOException {
		HttpClient httpclient = new DefaultHttpClient();
		HttpContext localContext = new BasicHttpContext();
		HttpPost httppost = new HttpPost(url);
		AppFile appFile;
		MultipartEntity reqEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);

		Set<String> keys = files.keySet();
		for (String key : keys) {
			appFile = files.get(key);
			reqEntity.addPart(key, new FileBody(appFile.getFile(), appFile
					.getMimeType()));
		}
		if (formPara != null) {
			keys = formPara.keySet();
			for (String key : keys) {
				reqEntity.addPart(key, new StringBody(formPara.get(key), Charset.forName("UTF-8")));
			}
		}
		httppost.setEntity(reqEntity);
		if (headerPara != null) {
			keys = headerPara.keySet();
			for (String key : keys) {
				httppost.addHeader(key, headerPara.get(key));
			}
		}
		// Runs synchronously on the calling thread, which under Volley is its network dispatcher
		// thread.
		return httpclient.execute(httppost, localContext);
	}
}
