/*
 * Robolectric tests of the start flow: the splash leading to the landing screen on a fresh install
 * or to home when signed in, and the landing screen's two buttons opening login and sign-up.
 */
package com.eldavex.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.eldavex.uni.activity.HomeActivity;
import com.eldavex.uni.activity.LandingActivity;
import com.eldavex.uni.activity.LoginActivity;
import com.eldavex.uni.activity.RegistrationActivity;
import com.eldavex.uni.activity.SplashActivity;
import com.eldavex.uni.util.PreferenceKeeper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    /**
     * Builds the splash, waits for local data, then advances the main looper 1.5 s; the splash
     * must be finishing within that time, or the assertion fails before any next screen is
     * checked.
     */
    private Activity splashRunsOut() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> PreferenceKeeper.getLocalData() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void freshInstallLandsOnLandingWithTheLocalDataStored() {
        // Checking that nothing is stored before the splash runs means the data read afterwards
        // must have been fetched during this test.
        assertNull(PreferenceKeeper.getLocalData());
        LandingActivity landing = next(splashRunsOut(), LandingActivity.class);
        // This depends on the order of the countries list in the fetched data, not just on its
        // contents.
        assertEquals("India", PreferenceKeeper.getLocalData().getCountries().get(0).getTitle());
        ViewPager pager = (ViewPager) landing.findViewById(R.id.landing_pager);
        assertEquals(5, pager.getAdapter().getCount());
    }

    @Test
    public void signedInStudentLandsOnHome() throws Exception {
        signIn("12p");
        next(splashRunsOut(), HomeActivity.class);
    }

    @Test
    public void landingButtonsOpenLoginAndSignUpKeepingLanding() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.login_button).performClick();
        // getNextStartedActivity consumes intents in start order, so the second call below returns
        // the sign-up intent rather than login again.
        Intent login = shadowOf(landing).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        landing.findViewById(R.id.SignUp).performClick();
        Intent signUp = shadowOf(landing).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), signUp.getComponent().getClassName());
        // Both buttons start their screens on top of the landing screen; neither click may finish
        // it.
        assertTrue(!landing.isFinishing());
        assertNotNull(signUp);
    }
}
