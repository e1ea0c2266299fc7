/*
 * Shows the splash layout for 1.5 seconds, then opens LandingActivity or HomeActivity depending on
 * PreferenceKeeper.isUserLoggedIn, and finishes itself so Back does not return to it. Meanwhile it
 * requests the app's local data and saves the raw response string through PreferenceKeeper; any
 * callback hides the progress bar. The timer does not wait for that request.
 */
package com.eldavex.uni.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.eldavex.uni.R;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.StringResponseListener;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.PreferenceKeeper;

public class SplashActivity extends Activity {

    /**
     * Delay in milliseconds before the next screen opens.
     */
    private static final long SPLASH_TIME_OUT = 1500;

    private static final String TAG = SplashActivity.class.getName();

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        getLocalData();
        // Handler() binds to the Looper of the thread that runs onCreate, the main thread, so run
        // executes on the UI thread.
        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

            @Override
            public void run() {
                // This method will be executed once the timer is over
                if (!PreferenceKeeper.isUserLoggedIn()) {
                    SplashActivity.this.startActivity(LandingActivity.class, true);

                } else {
                    SplashActivity.this.startActivity(HomeActivity.class, true);

                }
            }
        }, SPLASH_TIME_OUT);
    }

    public void getLocalData() {
        showProgressBar();
        AppRestClient.getClient().sendRequest(
                AppRequestBuilder
                        .getLocalData(new StringResponseListener<String>(String.class,
                                getApplicationContext()) {


                            @Override
                            public void onSuccess(String response) {
                                Logger.INFO(TAG, response);
                                PreferenceKeeper.saveLocalData(response);
                                hideProgressBar();
                            }

                            @Override
                            public void onError(ErrorObject error) {
                                Logger.INFO(TAG, "local data api error");
                                hideProgressBar();
                            }

                            @Override
                            public void apiFailed(ValidationErrors errors) {
                                hideProgressBar();
                            }
                        }), TAG);
    }

    /**
     * An overload of startActivity that takes a class. Passing true finishes the splash so it
     * leaves the back stack.
     */
    public void startActivity(Class<? extends Activity> className,
                              boolean isCurrentScreenFinished) {
        Intent intent = new Intent(SplashActivity.this, className);
        startActivity(intent);
        if (isCurrentScreenFinished) {
            finish();
        }
    }

    private void hideProgressBar() {
        // The null and visibility checks let each callback call this whatever state the bar is in.
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void showProgressBar() {
        // No null check is needed here: progressBar is assigned in onCreate before getLocalData
        // calls this.
        progressBar.setVisibility(View.VISIBLE);
    }


}
