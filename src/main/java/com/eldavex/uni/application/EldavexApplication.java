/*
 * Application subclass that, when the process starts, sets up the Volley client and gives the
 * application context to the request builder and preference store.
 */
package com.eldavex.uni.application;

import android.app.Application;

import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.util.PreferenceKeeper;

public class EldavexApplication extends Application {

    private static String LOGTAG = EldavexApplication.class.getSimpleName();
    private static EldavexApplication _instance;

    public static EldavexApplication get() {
        return _instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initializeVolley();
        // Set after Volley init, so get() returns null until onCreate has run.
        _instance = this;
        AppRequestBuilder.setContext(getApplicationContext());
        PreferenceKeeper.setContext(getApplicationContext());
    }

    private void initializeVolley() {
        AppRestClient.init(getBaseContext());
    }
}
