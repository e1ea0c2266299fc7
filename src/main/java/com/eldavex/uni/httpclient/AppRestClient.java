/*
 * Holds the app's single Volley queue and image loader, built by init and then reached through
 * static getters. init must run first: before it, getClient returns null and getImageLoader fails
 * on the null client. getApiUrl rewrites request URLs only when an override address is set.
 */
package com.eldavex.uni.httpclient;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's Volley queue, on AppNetwork, and its image loader.
 */
public class AppRestClient {
	/**
	 * The setting "eldavex.api.url" (a system property, read when the client starts) names another address of the API, such as
	 * its replacement on this machine: requests go there instead of to the scheme and host of their
	 * URL. Unset, nothing changes.
	 */
	private static String apiUrl;
	private static AppRestClient client;
	private final RequestQueue requestQueue;
	private final ImageLoader imageLoader;

	private AppRestClient(Context context) {
		requestQueue = Volley.newRequestQueue(context, new AppNetwork(context));
		imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
			// Android's LruCache counts entries by default, so at most 20 bitmaps stay cached,
			// whatever their size.
			private final LruCache<String, Bitmap> cache = new LruCache<>(20);

			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	public static void init(Context context) {
		apiUrl = System.getProperty("eldavex.api.url");
		client = new AppRestClient(context);
	}

	public static AppRestClient getClient() {
		return client;
	}

	public static ImageLoader getImageLoader() {
		return client.imageLoader;
	}

	public void sendRequest(Request<?> request, String tag) {
		request.setTag(tag);
		requestQueue.add(request);
	}

	static String getApiUrl(String url) {
		if (apiUrl == null) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("//") + 2);
		return apiUrl.replaceAll("/+$", "") + (path < 0 ? "/" : url.substring(path));
	}
}
