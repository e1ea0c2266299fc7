/*
 * Stand-in for the unavailable Facebook SDK: only the members this app calls. It signs nobody in
 * by itself; a test may set the signed-in identity with LoginManager.setSignedInUser.
 */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    /**
     * The real SDK reports the app's activation to Facebook; the stand-in reports nothing.
     */
    public static void activateApp(Context context) {
    }
}
