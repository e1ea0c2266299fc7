/*
 * Stand-in for HockeySDK's CrashManager: the served HockeySDK throws on the placeholder app id
 * the app passes, and its crash service is gone. Only the member this app calls.
 */
package net.hockeyapp.android;

import android.content.Context;

public class CrashManager {

    /**
     * The real SDK sends stored crash reports to its service; there is none, so nothing is done.
     */
    public static void register(Context context, String appIdentifier) {
    }
}
