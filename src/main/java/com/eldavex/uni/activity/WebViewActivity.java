/*
 * Shows a web page whose URL comes from the starting intent's extras, loading it into the layout's
 * WebView with JavaScript enabled.
 */
package com.eldavex.uni.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.eldavex.uni.R;
import com.eldavex.uni.constant.AppConstant;

public class WebViewActivity extends Activity {

	private WebView webView;
	private String urlToLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Called before the view is built, so urlToLoad is already set when loadUrl runs.
		getIntentData();

		setContentView(R.layout.webview_layout);

		webView = (WebView)findViewById(R.id.webviewtermsandpolicies);
		webView.loadUrl(urlToLoad);
		webView.getSettings().setJavaScriptEnabled(true);
	}

	private void getIntentData() {

		Intent intent = getIntent();

		if(intent == null) {

			return;
		}

		urlToLoad = (String)intent.getExtras().get(AppConstant.WEB_ACTIVITY_URL);
	}
}
