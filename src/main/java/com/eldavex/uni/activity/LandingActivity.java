/*
 * Shows the start screen: a banner pager with a page indicator bound to it, and buttons that open
 * login or registration.
 */
package com.eldavex.uni.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.eldavex.uni.R;
import com.eldavex.uni.adapter.LandingPageAdapter;
import com.eldavex.uni.util.PageIndicator;

public class LandingActivity extends Activity {
    private Button login_button;
    private Button signup_button;
    private ViewPager viewPager;
    private PageIndicator pageIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        initViewControls();
    }

    private void initViewControls() {
        login_button = (Button) findViewById(R.id.login_button);
        signup_button = (Button) findViewById(R.id.SignUp);
        viewPager = (ViewPager) findViewById(R.id.landing_pager);
        pageIndicator = (PageIndicator) findViewById(R.id.indicator);

        // The pager gets five banner entries, all the same drawable, so it has five pages for the
        // indicator to track.
        viewPager.setAdapter(new LandingPageAdapter(this, getBannerImages()));
        // The indicator is bound after the pager has its adapter.
        pageIndicator.setViewPager(viewPager);

        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LoginActivity.class, false);
            }
        });

        signup_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RegistrationActivity.class, false);
            }
        });
    }

    private int[] getBannerImages() {
        return new int[]{
                R.drawable.ads_banner,
                R.drawable.ads_banner,
                R.drawable.ads_banner,
                R.drawable.ads_banner,
                R.drawable.ads_banner
        };
    }

    /**
     * Opens classObj and finishes this activity only when isActivityFinish is true. Both buttons
     * pass false, so the landing screen stays on the back stack.
     */
    public void startActivity(Class<? extends Activity> classObj, boolean isActivityFinish) {
        Intent intent = new Intent(this, classObj);
        this.startActivity(intent);
        if (isActivityFinish) {
            this.finish();
        }
    }
}
